/*
 * Builds the binding of the user page: it looks up each view of the inflated root by id and hands
 * them all to the FragmentUserBinding constructor in one call.
 */
package com.jallenia.wallpaper.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.csxm.muchwallpaper.R;

public class FragmentUserBindingImpl extends FragmentUserBinding {
  public FragmentUserBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The views are passed by position, so each lookup must stay in the slot of the matching
    // parent parameter; an id that root lacks gives null for that field.
    super(bindingComponent, root,
        root.findViewById(R.id.tv_shared_message),
        root.findViewById(R.id.vp_my_history),
        root.findViewById(R.id.tv_device_details),
        root.findViewById(R.id.tv_what_eat_today),
        root.findViewById(R.id.layout_user_header),
        root.findViewById(R.id.iv_user_head),
        root.findViewById(R.id.tv_settings),
        root.findViewById(R.id.layout_my_collect),
        root.findViewById(R.id.layout_my_download),
        root.findViewById(R.id.layout_my_history),
        root.findViewById(R.id.layout_my_count),
        root.findViewById(R.id.tv_collect_count),
        root.findViewById(R.id.tv_download_count),
        root.findViewById(R.id.tv_history_count),
        root.findViewById(R.id.tvMyCount1),
        root.findViewById(R.id.tvMyCount2),
        root.findViewById(R.id.tvMyCount3),
        root.findViewById(R.id.tvMyCount4),
        root.findViewById(R.id.tv_edit_user),
        root.findViewById(R.id.tv_user_sign),
        root.findViewById(R.id.tv_user_name));
  }
}
