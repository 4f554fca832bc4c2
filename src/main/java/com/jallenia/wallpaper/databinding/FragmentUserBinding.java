/*
 * Abstract binding for the user page. It keeps each view as a final field, all assigned once by
 * the constructor, so none can be swapped after binding. Views whose text or image is set are
 * typed TextView or ImageView, the history pager is a ViewPager2, and the rest are plain View,
 * usable only through View methods such as click listeners.
 */
package com.jallenia.wallpaper.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

/** Binding of fragment_user (the mine page): a field for each view with an id. */
public abstract class FragmentUserBinding extends ViewDataBinding {
  public final TextView tvSharedMessage;
  public final ViewPager2 vpMyHistory;
  public final View tvDeviceDetails;
  public final View tvWhatEatToday;
  public final View layoutUserHeader;
  public final ImageView ivUserHead;
  public final View tvSettings;
  public final View layoutMyCollect;
  public final View layoutMyDownload;
  public final View layoutMyHistory;
  public final View layoutMyCount;
  public final TextView tvCollectCount;
  public final TextView tvDownloadCount;
  public final TextView tvHistoryCount;
  public final TextView tvMyCount1;
  public final TextView tvMyCount2;
  public final TextView tvMyCount3;
  public final TextView tvMyCount4;
  public final View tvEditUser;
  public final TextView tvUserSign;
  public final TextView tvUserName;

  /**
   * Takes the views in the same order as the fields, and passes 0 to ViewDataBinding as the count
   * of observed local fields.
   */
  protected FragmentUserBinding(Object component, View root, TextView tvSharedMessage,
      ViewPager2 vpMyHistory, View tvDeviceDetails, View tvWhatEatToday, View layoutUserHeader,
      ImageView ivUserHead, View tvSettings, View layoutMyCollect, View layoutMyDownload,
      View layoutMyHistory, View layoutMyCount, TextView tvCollectCount, TextView tvDownloadCount,
      TextView tvHistoryCount, TextView tvMyCount1, TextView tvMyCount2, TextView tvMyCount3,
      TextView tvMyCount4, View tvEditUser, TextView tvUserSign, TextView tvUserName) {
    super(component, root, 0);
    // Each argument is stored as given; nothing here checks for null.
    this.tvSharedMessage = tvSharedMessage;
    this.vpMyHistory = vpMyHistory;
    this.tvDeviceDetails = tvDeviceDetails;
    this.tvWhatEatToday = tvWhatEatToday;
    this.layoutUserHeader = layoutUserHeader;
    this.ivUserHead = ivUserHead;
    this.tvSettings = tvSettings;
    this.layoutMyCollect = layoutMyCollect;
    this.layoutMyDownload = layoutMyDownload;
    this.layoutMyHistory = layoutMyHistory;
    this.layoutMyCount = layoutMyCount;
    this.tvCollectCount = tvCollectCount;
    this.tvDownloadCount = tvDownloadCount;
    this.tvHistoryCount = tvHistoryCount;
    this.tvMyCount1 = tvMyCount1;
    this.tvMyCount2 = tvMyCount2;
    this.tvMyCount3 = tvMyCount3;
    this.tvMyCount4 = tvMyCount4;
    this.tvEditUser = tvEditUser;
    this.tvUserSign = tvUserSign;
    this.tvUserName = tvUserName;
  }
}
