/*
 * Fills each view field of a CollectCouponHolder from the view with the matching id under a source
 * view, and empties those fields again on unbind. Twelve lookups use Utils.findRequiredViewAsType,
 * which also checks the view's class. vCouponLine uses Utils.findRequiredView, because that field
 * is a plain View and needs no cast. unbind clears the stored target first and then nulls all
 * thirteen fields. The order is construct once, then unbind once; a second unbind throws.
 */
package com.dorrevik.lishou.shoppingcart.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class CouponViewBinder$CollectCouponHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It is null after unbind, which is what makes a repeated unbind fail.
   */
  private CouponViewBinder.CollectCouponHolder target;

  @UiThread
  public CouponViewBinder$CollectCouponHolder_ViewBinding(CouponViewBinder.CollectCouponHolder target,
      View source) {
    this.target = target;

    // Each lookup passes the field's name so that a failure says which view was missing or had the
    // wrong class.
    target.ivCouponBackground = Utils.findRequiredViewAsType(source, R.id.iv_coupon_background, "field 'ivCouponBackground'", ImageView.class);
    target.tvCouponSymbol = Utils.findRequiredViewAsType(source, R.id.tv_coupon_symbol, "field 'tvCouponSymbol'", TextView.class);
    target.tvCouponPrice = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tvCouponPrice'", TextView.class);
    target.tvCouponUseCondition = Utils.findRequiredViewAsType(source, R.id.tv_coupon_use_condition, "field 'tvCouponUseCondition'", TextView.class);
    target.tvCouponUseRange = Utils.findRequiredViewAsType(source, R.id.tv_coupon_use_range, "field 'tvCouponUseRange'", TextView.class);
    target.tvCouponUseTime = Utils.findRequiredViewAsType(source, R.id.tv_coupon_use_time, "field 'tvCouponUseTime'", TextView.class);
    // No class argument is needed here because the field's type is View itself.
    target.vCouponLine = Utils.findRequiredView(source, R.id.v_coupon_line, "field 'vCouponLine'");
    target.tvCouponOptionOne = Utils.findRequiredViewAsType(source, R.id.tv_coupon_option_one, "field 'tvCouponOptionOne'", TextView.class);
    target.tvCouponOptionTwo = Utils.findRequiredViewAsType(source, R.id.tv_coupon_option_two, "field 'tvCouponOptionTwo'", TextView.class);
    target.llCouponOption = Utils.findRequiredViewAsType(source, R.id.ll_coupon_option, "field 'llCouponOption'", LinearLayout.class);
    target.ivCouponExpired = Utils.findRequiredViewAsType(source, R.id.iv_coupon_expired, "field 'ivCouponExpired'", ImageView.class);
    target.cbCouponSelect = Utils.findRequiredViewAsType(source, R.id.cb_coupon_select, "field 'cbCouponSelect'", CheckBox.class);
    target.llCouponSelect = Utils.findRequiredViewAsType(source, R.id.ll_coupon_select, "field 'llCouponSelect'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponViewBinder.CollectCouponHolder target = this.target;
    // Reached on a second unbind, since the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the holder's hold on the row's views.
    target.ivCouponBackground = null;
    target.tvCouponSymbol = null;
    target.tvCouponPrice = null;
    target.tvCouponUseCondition = null;
    target.tvCouponUseRange = null;
    target.tvCouponUseTime = null;
    target.vCouponLine = null;
    target.tvCouponOptionOne = null;
    target.tvCouponOptionTwo = null;
    target.llCouponOption = null;
    target.ivCouponExpired = null;
    target.cbCouponSelect = null;
    target.llCouponSelect = null;
  }
}
