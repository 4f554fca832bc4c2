/*
 * Base of the picture list fragments: it fixes the view model type and leaves the binding type to
 * subclasses.
 */
package com.jallenia.wallpaper.dialog.fragment

import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jallenia.base.base.BaseLazyFragment
import com.jallenia.base.base.BaseViewModel
import com.jallenia.wallpaper.model.BaseWallpaperModel
import unnamed.DensityUtils

/** Base of the pages that list pictures. */
abstract class BaseWallpaperFragment<DB : ViewDataBinding> : BaseLazyFragment<BaseViewModel<*>, DB>() {

    /** One picture a row, from the list it is given. */
    class BaseWallpaperAdapter(private val list: MutableList<BaseWallpaperModel>) :
        RecyclerView.Adapter<BaseWallpaperAdapter.Holder>() {

        /**
         * The holder's only view is the image, created in code, so no layout is inflated per row.
         */
        class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val image = ImageView(parent.context).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                // The row is full-width and 160 dp tall, so its pixel height depends on the screen
                // density; DensityUtils needs AppContext initialised first.
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(160f))
            }
            return Holder(image)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            // Glide ties the load to the view, and loading again into a recycled holder replaces
            // the earlier request for that view.
            Glide.with(holder.image).load(list[position].imageUrl).into(holder.image)
        }

        /**
         * The adapter reads the list it was given, so changes to that list show only after a
         * notify call.
         */
        override fun getItemCount() = list.size
    }
}
