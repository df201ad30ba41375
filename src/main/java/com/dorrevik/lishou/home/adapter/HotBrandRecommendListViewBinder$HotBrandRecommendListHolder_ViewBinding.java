/*
 * Resolves the single nested RecyclerView of a hot-brand list item into
 * HotBrandRecommendListViewBinder.HotBrandRecommendListHolder, and later releases it. The
 * constructor looks the view up by id in source and fails with an exception naming the field if it
 * is absent or not a RecyclerView. unbind() clears the field and the target, and throws
 * IllegalStateException when called a second time.
 */
package com.dorrevik.lishou.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class HotBrandRecommendListViewBinder$HotBrandRecommendListHolder_ViewBinding implements Unbinder {
  private HotBrandRecommendListViewBinder.HotBrandRecommendListHolder target;

  @UiThread
  public HotBrandRecommendListViewBinder$HotBrandRecommendListHolder_ViewBinding(
      HotBrandRecommendListViewBinder.HotBrandRecommendListHolder target, View source) {
    this.target = target;

    target.rvItemHotBrandRecommendList = Utils.findRequiredViewAsType(source, R.id.rv_item_hot_brand_recommend_list, "field 'rvItemHotBrandRecommendList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotBrandRecommendListViewBinder.HotBrandRecommendListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvItemHotBrandRecommendList = null;
  }
}
