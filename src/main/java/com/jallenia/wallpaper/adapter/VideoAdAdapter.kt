/*
 * Recycler adapter for wallpaper and video rows built in code. Each row is a vertical layout with
 * a center-cropped picture above a title. Callers feed pages through addData, which replaces the
 * list on a refresh and appends on a load-more, then redraws every row.
 */
package com.jallenia.wallpaper.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jallenia.wallpaper.bean.VideoItemBean
import unnamed.DensityUtils

/** The wallpaper and video lists: a picture (the cover, else the file) and the title. */
class VideoAdAdapter : RecyclerView.Adapter<VideoAdAdapter.Holder>() {
    val data: MutableList<VideoItemBean> = mutableListOf()

    class Holder(val root: LinearLayout, val image: ImageView, val title: TextView) : RecyclerView.ViewHolder(root)

    /** A refresh replaces the rows, a load-more appends them. */
    @SuppressLint("NotifyDataSetChanged")
    fun addData(list: List<VideoItemBean>, isLoadMore: Boolean) {
        if (!isLoadMore) data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val root = LinearLayout(parent.context).apply { 
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val image = ImageView(parent.context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        val title = TextView(parent.context)
        // The picture spans the row width at a fixed 200dp height; the title takes its natural
        // height below it.
        root.addView(image, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(200f)))
        root.addView(title)
        return Holder(root, image, title)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        holder.title.text = item.title
        // An empty coverUrl falls back to url, so a row without a cover shows the file itself.
        Glide.with(holder.image).load(item.coverUrl.ifEmpty { item.url }).into(holder.image)
    }

    override fun getItemCount() = data.size
}
