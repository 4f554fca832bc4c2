/*
 * Shows one kind of the user's own pictures on the mine page. It is made through newInstance,
 * which stores the kind as an argument. The view and observer hooks are empty.
 */
package com.jallenia.wallpaper.dialog.fragment

import android.os.Bundle
import com.csxm.muchwallpaper.R
import com.jallenia.base.base.BaseLazyFragment
import com.jallenia.base.base.BaseViewModel
import androidx.databinding.ViewDataBinding

/** The mine page's page for one kind (type 4 to 7) of the user's own pictures. */
class MyHistoryFragment : BaseLazyFragment<BaseViewModel<*>, ViewDataBinding>() {

    /**
     * The type is read on each access: -1 when the bundle has no TYPE_KEY, and requireArguments
     * throws when there is no bundle at all.
     */
    val type: Int get() = requireArguments().getInt("TYPE_KEY", -1)

    override fun getLayoutId(): Int = R.layout.fragment_my_history

    override fun initView() {}

    override fun initDataObserver() {}

    companion object {
        fun newInstance(type: Int): MyHistoryFragment {
            val fragment = MyHistoryFragment()
            // The type goes into the arguments, not a field, so it survives when the system
            // recreates the fragment.
            fragment.arguments = Bundle().apply { putInt("TYPE_KEY", type) }
            return fragment
        }
    }
}
