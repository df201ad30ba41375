/*
 * Looks up the ten views of a collect-coupon list item, stores them in the fields of a
 * CollectCouponViewBinder.CollectCouponHolder, and clears them again on request. The constructor
 * resolves each view by id from the given root view. unbind() nulls every field and drops the
 * holder reference. A binding is used once: it binds in its constructor and can be unbound only
 * once, so a second unbind() fails.
 */
package com.dorrevik.lishou.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class CollectCouponViewBinder$CollectCouponHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind() sets it to null, which is how a repeated call is detected.
   */
  private CollectCouponViewBinder.CollectCouponHolder target;

  /**
   * Must run on the UI thread. Each lookup is required: if an id is missing from source, or the
   * view is not of the stated class, ButterKnife throws an exception naming the field given in the
   * description string.
   */
  @UiThread
  public CollectCouponViewBinder$CollectCouponHolder_ViewBinding(
      CollectCouponViewBinder.CollectCouponHolder target, View source) {
    this.target = target;

    target.ivCollectCouponBackground = Utils.findRequiredViewAsType(source, R.id.iv_collect_coupon_background, "field 'ivCollectCouponBackground'", ImageView.class);
    target.tvCollectCouponSymbol = Utils.findRequiredViewAsType(source, R.id.tv_collect_coupon_symbol, "field 'tvCollectCouponSymbol'", TextView.class);
    target.tvCollectCouponPrice = Utils.findRequiredViewAsType(source, R.id.tv_collect_coupon_price, "field 'tvCollectCouponPrice'", TextView.class);
    target.tvCollectCouponUseCondition = Utils.findRequiredViewAsType(source, R.id.tv_collect_coupon_use_condition, "field 'tvCollectCouponUseCondition'", TextView.class);
    target.tvCollectCouponUseRange = Utils.findRequiredViewAsType(source, R.id.tv_collect_coupon_use_range, "field 'tvCollectCouponUseRange'", TextView.class);
    target.tvCollectCouponUseTime = Utils.findRequiredViewAsType(source, R.id.tv_collect_coupon_use_time, "field 'tvCollectCouponUseTime'", TextView.class);
    // The separator line is stored as a plain View, so no class check is made for it.
    target.vCouponLine = Utils.findRequiredView(source, R.id.v_coupon_line, "field 'vCouponLine'");
    target.tvCollectCouponOptionOne = Utils.findRequiredViewAsType(source, R.id.tv_collect_coupon_option_one, "field 'tvCollectCouponOptionOne'", TextView.class);
    target.tvCollectCouponOptionTwo = Utils.findRequiredViewAsType(source, R.id.tv_collect_coupon_option_two, "field 'tvCollectCouponOptionTwo'", TextView.class);
    target.llCollectCouponOption = Utils.findRequiredViewAsType(source, R.id.ll_collect_coupon_option, "field 'llCollectCouponOption'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The reference is copied to a local so the field can be cleared before the holder's views are
    // released.
    CollectCouponViewBinder.CollectCouponHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With these fields nulled, the holder no longer keeps the views alive, so they can be
    // collected once nothing else refers to them.
    target.ivCollectCouponBackground = null;
    target.tvCollectCouponSymbol = null;
    target.tvCollectCouponPrice = null;
    target.tvCollectCouponUseCondition = null;
    target.tvCollectCouponUseRange = null;
    target.tvCollectCouponUseTime = null;
    target.vCouponLine = null;
    target.tvCollectCouponOptionOne = null;
    target.tvCollectCouponOptionTwo = null;
    target.llCollectCouponOption = null;
  }
}
