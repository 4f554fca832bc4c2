/*
 * Fills the group list binding by looking up its refresh layout, list and empty-state view in the
 * inflated root.
 */
package com.jallenia.wallpaper.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.csxm.muchwallpaper.R;

public class FragmentWallpaperGroupBindingImpl extends FragmentWallpaperGroupBinding {
  public FragmentWallpaperGroupBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Argument order must match the parent constructor.
    super(bindingComponent, root,
        root.findViewById(R.id.refreshLayout),
        root.findViewById(R.id.recyclerView),
        root.findViewById(R.id.nullData));
  }
}
