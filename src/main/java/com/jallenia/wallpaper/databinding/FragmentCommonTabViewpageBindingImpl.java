package com.jallenia.wallpaper.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of a layout whose views no code here reads. */
public class FragmentCommonTabViewpageBindingImpl extends ViewDataBinding {
  public FragmentCommonTabViewpageBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
  }
}
