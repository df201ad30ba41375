/*
 * Wires the seven view fields of a product row holder (five text views, a RecyclerView and a
 * LinearLayout) to views found by id in the row view, and clears them on unbind. Each lookup goes
 * through ButterKnife's Utils.findRequiredViewAsType, which fails when the id is missing from the
 * row or the view has another type. unbind reads and drops the holder reference first, then nulls
 * the fields in the order they were set.
 */
package com.dorrevik.lishou.fastforwarding.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class FastForwardProductViewBinder$FastForwardProductHolder_ViewBinding implements Unbinder {
  private FastForwardProductViewBinder.FastForwardProductHolder target;

  @UiThread
  public FastForwardProductViewBinder$FastForwardProductHolder_ViewBinding(FastForwardProductViewBinder.FastForwardProductHolder target,
      View source) {
    this.target = target;

    target.tvFastFrowardProductName = Utils.findRequiredViewAsType(source, R.id.tv_fast_froward_product_name, "field 'tvFastFrowardProductName'", TextView.class);
    target.tvFastFrowardProductPlatformPrice = Utils.findRequiredViewAsType(source, R.id.tv_fast_froward_product_platform_price, "field 'tvFastFrowardProductPlatformPrice'", TextView.class);
    target.tvFastFrowardProductOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_fast_froward_product_original_price, "field 'tvFastFrowardProductOriginalPrice'", TextView.class);
    target.tvFastFrowardPurchasingFee = Utils.findRequiredViewAsType(source, R.id.tv_fast_froward_purchasing_fee, "field 'tvFastFrowardPurchasingFee'", TextView.class);
    // The holder's constructor sets an adapter and a decoration on this RecyclerView right after
    // binding, so this lookup must succeed before that.
    target.rvFastFrowardProductImg = Utils.findRequiredViewAsType(source, R.id.rv_fast_froward_product_img, "field 'rvFastFrowardProductImg'", RecyclerView.class);
    target.tvFastFrowardProductIntro = Utils.findRequiredViewAsType(source, R.id.tv_fast_froward_product_intro, "field 'tvFastFrowardProductIntro'", TextView.class);
    target.llFastForwardPurse = Utils.findRequiredViewAsType(source, R.id.ll_fast_forward_purse, "field 'llFastForwardPurse'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FastForwardProductViewBinder.FastForwardProductHolder target = this.target;
    // Calling unbind a second time throws, because target was already set to null by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFastFrowardProductName = null;
    target.tvFastFrowardProductPlatformPrice = null;
    target.tvFastFrowardProductOriginalPrice = null;
    target.tvFastFrowardPurchasingFee = null;
    target.rvFastFrowardProductImg = null;
    target.tvFastFrowardProductIntro = null;
    target.llFastForwardPurse = null;
  }
}
