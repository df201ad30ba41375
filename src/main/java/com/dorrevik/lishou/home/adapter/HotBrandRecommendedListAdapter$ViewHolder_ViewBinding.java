/*
 * Fills and clears the four logo ImageView fields of a HotBrandRecommendedListAdapter.ViewHolder.
 * The constructor looks up each view by id inside the source view and stores it on the holder.
 * unbind nulls those fields and may run only once.
 */
package com.dorrevik.lishou.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class HotBrandRecommendedListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null afterwards marks the bindings as cleared.
   */
  private HotBrandRecommendedListAdapter.ViewHolder target;

  @UiThread
  public HotBrandRecommendedListAdapter$ViewHolder_ViewBinding(
      HotBrandRecommendedListAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view is not an
    // ImageView, and the quoted text names the field in that error.
    target.ivBrandOne = Utils.findRequiredViewAsType(source, R.id.iv_brand_one, "field 'ivBrandOne'", ImageView.class);
    target.ivBrandTwo = Utils.findRequiredViewAsType(source, R.id.iv_brand_two, "field 'ivBrandTwo'", ImageView.class);
    target.ivBrandThree = Utils.findRequiredViewAsType(source, R.id.iv_brand_three, "field 'ivBrandThree'", ImageView.class);
    target.ivBrandFour = Utils.findRequiredViewAsType(source, R.id.iv_brand_four, "field 'ivBrandFour'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotBrandRecommendedListAdapter.ViewHolder target = this.target;
    // A second unbind call ends here with an exception instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBrandOne = null;
    target.ivBrandTwo = null;
    target.ivBrandThree = null;
    target.ivBrandFour = null;
  }
}
