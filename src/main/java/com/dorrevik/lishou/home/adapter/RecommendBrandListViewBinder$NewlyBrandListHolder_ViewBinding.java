/*
 * Looks up the RecyclerView with id rv_recommend_brand_list in the holder's row view and stores it
 * in the holder's field. Construction fails if that view is missing or has another type. unbind
 * drops the reference again.
 */
package com.dorrevik.lishou.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class RecommendBrandListViewBinder$NewlyBrandListHolder_ViewBinding implements Unbinder {
  private RecommendBrandListViewBinder.NewlyBrandListHolder target;

  @UiThread
  public RecommendBrandListViewBinder$NewlyBrandListHolder_ViewBinding(RecommendBrandListViewBinder.NewlyBrandListHolder target,
      View source) {
    this.target = target;

    target.rvRecommendBrandList = Utils.findRequiredViewAsType(source, R.id.rv_recommend_brand_list, "field 'rvRecommendBrandList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendBrandListViewBinder.NewlyBrandListHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecommendBrandList = null;
  }
}
