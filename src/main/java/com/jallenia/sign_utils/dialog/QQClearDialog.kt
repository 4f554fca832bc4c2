package com.jallenia.sign_utils.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/** Base dialog: inflates the given layout and hands it to setViewData. */
open class QQClearDialog : DialogFragment {
    private var layoutId = 0

    constructor()

    constructor(layoutId: Int) {
        this.layoutId = layoutId
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (layoutId == 0) return super.onCreateView(inflater, container, savedInstanceState)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view = inflater.inflate(layoutId, container, false)
        setViewData(view)
        return view
    }

    /** Binds the inflated view; subclasses override. */
    open fun setViewData(view: View) {}

    /** Turns the default dialog window animation on or off. */
    fun setWindowAnimations(enable: Boolean) {
        dialog?.window?.setWindowAnimations(if (enable) android.R.style.Animation_Dialog else 0)
    }
}
