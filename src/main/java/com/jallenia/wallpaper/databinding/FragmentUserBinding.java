package com.jallenia.wallpaper.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

/** Binding of fragment_user (the mine page), under the field names the page reads. */
public abstract class FragmentUserBinding extends ViewDataBinding {
  public final TextView A;
  public final ViewPager2 B;
  public final View c;
  public final View d;
  public final View e;
  public final ImageView f;
  public final View g;
  public final View k;
  public final View l;
  public final View m;
  public final View o;
  public final TextView q;
  public final TextView r;
  public final TextView s;
  public final TextView t;
  public final TextView u;
  public final TextView v;
  public final TextView w;
  public final View x;
  public final TextView y;
  public final TextView z;

  protected FragmentUserBinding(Object component, View root, TextView A, ViewPager2 B, View c, View d,
      View e, ImageView f, View g, View k, View l, View m, View o, TextView q, TextView r,
      TextView s, TextView t, TextView u, TextView v, TextView w, View x, TextView y, TextView z) {
    super(component, root, 0);
    this.A = A;
    this.B = B;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.k = k;
    this.l = l;
    this.m = m;
    this.o = o;
    this.q = q;
    this.r = r;
    this.s = s;
    this.t = t;
    this.u = u;
    this.v = v;
    this.w = w;
    this.x = x;
    this.y = y;
    this.z = z;
  }
}
