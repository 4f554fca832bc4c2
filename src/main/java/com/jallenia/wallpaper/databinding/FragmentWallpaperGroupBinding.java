/*
 * Holds the three views of the group list page as final fields, which the Impl subclass fills from
 * the inflated root. The layout binds no variables, so the base constructor gets no local fields.
 */
package com.jallenia.wallpaper.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** Binding of fragment_wallpaper_group (a list page). */
public abstract class FragmentWallpaperGroupBinding extends ViewDataBinding {
  public final SmartRefreshLayout refreshLayout;
  public final RecyclerView recyclerView;
  /** The included null_data_layout. */
  public final View nullData;

  protected FragmentWallpaperGroupBinding(Object component, View root,
      SmartRefreshLayout refreshLayout, RecyclerView recyclerView, View nullData) {
    // The 0 is the count of observed local fields; this layout has none.
    super(component, root, 0);
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    // The empty-state view is kept as a plain View, so callers can toggle its visibility but not
    // reach its children by type.
    this.nullData = nullData;
  }
}
