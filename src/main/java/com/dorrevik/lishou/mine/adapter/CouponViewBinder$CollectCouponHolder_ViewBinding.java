/*
 * Fills the view fields of a CollectCouponHolder from its item layout, and clears them again on
 * unbind. The constructor looks up each id under source, casting where the field has a view
 * subtype. unbind nulls the same thirteen fields in the same order, and may run only once per
 * binding.
 */
package com.dorrevik.lishou.mine.adapter;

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
   * Holds the holder until unbind; a null value marks the bindings as already cleared.
   */
  private CouponViewBinder.CollectCouponHolder target;

  @UiThread
  public CouponViewBinder$CollectCouponHolder_ViewBinding(CouponViewBinder.CollectCouponHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view has another
    // type. The quoted field name is only used in that error message.
    target.ivCouponBackground = Utils.findRequiredViewAsType(source, R.id.iv_coupon_background, "field 'ivCouponBackground'", ImageView.class);
    target.tvCouponSymbol = Utils.findRequiredViewAsType(source, R.id.tv_coupon_symbol, "field 'tvCouponSymbol'", TextView.class);
    target.tvCouponPrice = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tvCouponPrice'", TextView.class);
    target.tvCouponUseCondition = Utils.findRequiredViewAsType(source, R.id.tv_coupon_use_condition, "field 'tvCouponUseCondition'", TextView.class);
    target.tvCouponUseRange = Utils.findRequiredViewAsType(source, R.id.tv_coupon_use_range, "field 'tvCouponUseRange'", TextView.class);
    target.tvCouponUseTime = Utils.findRequiredViewAsType(source, R.id.tv_coupon_use_time, "field 'tvCouponUseTime'", TextView.class);
    // vCouponLine is declared as a plain View, so it is looked up without a type cast.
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
    // A second unbind call fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binder no longer reaches the
    // holder.
    this.target = null;

    // Nulling each field drops the holder's references to its views, so a holder that outlives its
    // layout does not keep them alive.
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
