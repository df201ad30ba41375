/*
 * Fills the view fields of a BeforeCreateOrderActivityHolder from its row view and clears them
 * again. ButterKnife.bind in the holder's constructor reaches this constructor, which finds each
 * of the ten ids in the root, checks its type and assigns it to the matching field. unbind sets
 * those fields and the stored target to null, so a second call throws IllegalStateException. No
 * listeners are attached here; taps on this row are handled by
 * BeforeCreateOrderActivityViewBinder.
 */
package com.dorrevik.lishou.shoppingcart.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class BeforeCreateOrderActivityViewBinder$BeforeCreateOrderActivityHolder_ViewBinding implements Unbinder {
  /**
   * Holder that receives the views; it becomes null after unbind, and that null marks the binding
   * as spent.
   */
  private BeforeCreateOrderActivityViewBinder.BeforeCreateOrderActivityHolder target;

  @UiThread
  public BeforeCreateOrderActivityViewBinder$BeforeCreateOrderActivityHolder_ViewBinding(
      BeforeCreateOrderActivityViewBinder.BeforeCreateOrderActivityHolder target,
      View source) {
    this.target = target;

    // Each lookup throws with the quoted field name when the id is absent from the root or the
    // view has another type, so a layout mismatch shows up as soon as the row is created rather
    // than at first use.
    target.tvBeforeCreateOrderBrandName = Utils.findRequiredViewAsType(source, R.id.tv_before_create_order_brand_name, "field 'tvBeforeCreateOrderBrandName'", TextView.class);
    target.rvBeforeCreateOrderProduct = Utils.findRequiredViewAsType(source, R.id.rv_before_create_order_product, "field 'rvBeforeCreateOrderProduct'", RecyclerView.class);
    target.tvBeforeCreateOrderProductCouponName = Utils.findRequiredViewAsType(source, R.id.tv_before_create_order_product_coupon_name, "field 'tvBeforeCreateOrderProductCouponName'", TextView.class);
    target.llBeforeCreateOrderSelectProductCoupon = Utils.findRequiredViewAsType(source, R.id.ll_before_create_order_select_product_coupon, "field 'llBeforeCreateOrderSelectProductCoupon'", LinearLayout.class);
    target.tvBeforeCreateOrderCouponName = Utils.findRequiredViewAsType(source, R.id.tv_before_create_order_coupon_name, "field 'tvBeforeCreateOrderCouponName'", TextView.class);
    target.llBeforeCreateOrderSelectCoupon = Utils.findRequiredViewAsType(source, R.id.ll_before_create_order_select_coupon, "field 'llBeforeCreateOrderSelectCoupon'", LinearLayout.class);
    target.tvBeforeCreateOrderFreight = Utils.findRequiredViewAsType(source, R.id.tv_before_create_order_freight, "field 'tvBeforeCreateOrderFreight'", TextView.class);
    target.llBeforeCreateOrderFreight = Utils.findRequiredViewAsType(source, R.id.ll_before_create_order_freight, "field 'llBeforeCreateOrderFreight'", LinearLayout.class);
    target.tvBeforeCreateOrderProductAmount = Utils.findRequiredViewAsType(source, R.id.tv_before_create_order_product_amount, "field 'tvBeforeCreateOrderProductAmount'", TextView.class);
    target.tvBeforeCreateOrderProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_before_create_order_product_price, "field 'tvBeforeCreateOrderProductPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local first so the null check and the clearing below act on the
    // same holder.
    BeforeCreateOrderActivityViewBinder.BeforeCreateOrderActivityHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the holder from keeping views after unbind; any use of a field
    // after this point throws a NullPointerException.
    target.tvBeforeCreateOrderBrandName = null;
    target.rvBeforeCreateOrderProduct = null;
    target.tvBeforeCreateOrderProductCouponName = null;
    target.llBeforeCreateOrderSelectProductCoupon = null;
    target.tvBeforeCreateOrderCouponName = null;
    target.llBeforeCreateOrderSelectCoupon = null;
    target.tvBeforeCreateOrderFreight = null;
    target.llBeforeCreateOrderFreight = null;
    target.tvBeforeCreateOrderProductAmount = null;
    target.tvBeforeCreateOrderProductPrice = null;
  }
}
