/*
 * Recycler adapter for the group list, over a group list supplied by the caller, with row views
 * built in code against the given activity. Each row shows the group's name with its picture count
 * in full-width brackets, then a horizontal strip of up to three pictures loaded through Glide.
 */
package com.jallenia.wallpaper.adapter

import android.app.Activity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jallenia.wallpaper.model.BaseWallpaperGroupModel
import unnamed.DensityUtils

/** The group list: each group's name and count, then its first three pictures. */
class WallpaperGroupAdapter(
    private val groupList: MutableList<BaseWallpaperGroupModel>,
    private val activity: Activity
) : RecyclerView.Adapter<WallpaperGroupAdapter.Holder>() {

    class Holder(val root: LinearLayout, val title: TextView, val pictures: LinearLayout) : RecyclerView.ViewHolder(root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val root = LinearLayout(activity).apply { 
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val title = TextView(activity)
        val pictures = LinearLayout(activity)
        root.addView(title)
        root.addView(pictures)
        return Holder(root, title, pictures)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val group = groupList[position]
        holder.title.text = "${group.name}（${group.picNum}）"
        // Rows are recycled, so the previous group's pictures are cleared first. A group with
        // fewer than three urls shows just those.
        holder.pictures.removeAllViews()
        group.picList.take(3).forEach { url ->
            val image = ImageView(activity).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
            // Zero width with weight 1 splits the strip evenly, e.g. three pictures at a third of
            // the width each, all 110dp high.
            holder.pictures.addView(image, LinearLayout.LayoutParams(0, DensityUtils.dp2px(110f), 1f))
            Glide.with(activity).load(url).into(image)
        }
    }

    override fun getItemCount() = groupList.size
}
