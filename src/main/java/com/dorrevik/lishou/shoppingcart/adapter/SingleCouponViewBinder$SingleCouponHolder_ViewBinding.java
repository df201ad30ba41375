/*
 * Connects a SingleCouponHolder's three views to its fields when the binding is constructed, and
 * clears them in unbind. The constructor finds each view by resource id inside the source view and
 * casts it to the expected type. unbind nulls the three fields and then drops the held target.
 */
package com.dorrevik.lishou.shoppingcart.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class SingleCouponViewBinder$SingleCouponHolder_ViewBinding implements Unbinder {
  private SingleCouponViewBinder.SingleCouponHolder target;

  @UiThread
  public SingleCouponViewBinder$SingleCouponHolder_ViewBinding(SingleCouponViewBinder.SingleCouponHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or the view has another type.
    // The quoted string names the field in that error.
    target.tvSingleCouponSelectPrice = Utils.findRequiredViewAsType(source, R.id.tv_single_coupon_select_price, "field 'tvSingleCouponSelectPrice'", TextView.class);
    target.tvSingleCouponSelectName = Utils.findRequiredViewAsType(source, R.id.tv_single_coupon_select_name, "field 'tvSingleCouponSelectName'", TextView.class);
    target.cbSingleCouponSelect = Utils.findRequiredViewAsType(source, R.id.cb_single_coupon_select, "field 'cbSingleCouponSelect'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleCouponViewBinder.SingleCouponHolder target = this.target;
    // After the first unbind, target is null, so any later call throws. This makes unbind a
    // one-time operation per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSingleCouponSelectPrice = null;
    target.tvSingleCouponSelectName = null;
    target.cbSingleCouponSelect = null;
  }
}
