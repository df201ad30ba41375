/*
 * Fills the two view fields of a PlatformCouponHolder, the name text and the clickable row, from
 * the item layout, and clears them in unbind. Each lookup throws if its id is absent or the view
 * has another type. Nulling target first makes a second unbind fail with IllegalStateException.
 */
package com.dorrevik.lishou.shoppingcart.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class PlatformCouponViewBinder$PlatformCouponHolder_ViewBinding implements Unbinder {
  private PlatformCouponViewBinder.PlatformCouponHolder target;

  @UiThread
  public PlatformCouponViewBinder$PlatformCouponHolder_ViewBinding(PlatformCouponViewBinder.PlatformCouponHolder target,
      View source) {
    this.target = target;

    target.tvPlatformCouponName = Utils.findRequiredViewAsType(source, R.id.tv_platform_coupon_name, "field 'tvPlatformCouponName'", TextView.class);
    target.llPlatformCoupon = Utils.findRequiredViewAsType(source, R.id.ll_platform_coupon, "field 'llPlatformCoupon'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlatformCouponViewBinder.PlatformCouponHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the null check above catches any later call.
    this.target = null;

    target.tvPlatformCouponName = null;
    target.llPlatformCoupon = null;
  }
}
