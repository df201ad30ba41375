/*
 * Fills the three view fields of a RecommendBrandListAdapter.ViewHolder from a brand item view and
 * clears them again; the holder's mView field is not touched here. Construction looks up each view
 * by id as required and typed, and unbind nulls them once.
 */
package com.dorrevik.lishou.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class RecommendBrandListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; a null value signals that the bindings were cleared.
   */
  private RecommendBrandListAdapter.ViewHolder target;

  @UiThread
  public RecommendBrandListAdapter$ViewHolder_ViewBinding(RecommendBrandListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a wrong view class makes the lookup throw with the quoted field name.
    target.ivRecommendBrand = Utils.findRequiredViewAsType(source, R.id.iv_recommend_brand, "field 'ivRecommendBrand'", ImageView.class);
    target.tvRecommendBrand = Utils.findRequiredViewAsType(source, R.id.tv_recommend_brand, "field 'tvRecommendBrand'", TextView.class);
    target.tvRecommendBrandCrossBorder = Utils.findRequiredViewAsType(source, R.id.tv_recommend_brand_cross_border, "field 'tvRecommendBrandCrossBorder'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendBrandListAdapter.ViewHolder target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRecommendBrand = null;
    target.tvRecommendBrand = null;
    target.tvRecommendBrandCrossBorder = null;
  }
}
