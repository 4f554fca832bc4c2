/*
 * Gives every RecyclerView item the same fixed offsets on each side. Offsets of neighbouring items
 * add up, so top=8 and bottom=8 put 16 pixels between two stacked items.
 */
package com.jallenia.wallpaper.config

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 自定义Decoration,实现RecyclerView的四边留白
 */
class CustomDecoration( private val top:Int =0,
    private val bottom:Int =0,
    private val left:Int =0,
    private val right:Int=0):RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.left = left
        outRect.right = right
        outRect.top = top
        outRect.bottom = bottom

    }


}
