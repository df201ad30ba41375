/*
 * Connects a MineOrderProductHolder to the seven views of one product row and releases them again.
 * The constructor looks up each view in the source by its id and stores it, typed, in the matching
 * holder field. unbind nulls the same fields. The holder's ButterKnife.bind call is what creates
 * this object, so both must list the same fields.
 */
package com.dorrevik.lishou.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class OrderDetailProductViewBinder$MineOrderProductHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder being filled. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private OrderDetailProductViewBinder.MineOrderProductHolder target;

  @UiThread
  public OrderDetailProductViewBinder$MineOrderProductHolder_ViewBinding(
      OrderDetailProductViewBinder.MineOrderProductHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field when the id is missing or the view
    // has another type, so a layout lacking any of these ids cannot be bound.
    target.ivOrderDetailProductImg = Utils.findRequiredViewAsType(source, R.id.iv_order_detail_product_img, "field 'ivOrderDetailProductImg'", ImageView.class);
    target.tvOrderDetailProductName = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_product_name, "field 'tvOrderDetailProductName'", TextView.class);
    target.tvOrderDetailProductSpecification = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_product_specification, "field 'tvOrderDetailProductSpecification'", TextView.class);
    target.tvOrderDetailProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_product_price, "field 'tvOrderDetailProductPrice'", TextView.class);
    target.tvOrderDetailProductCount = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_product_count, "field 'tvOrderDetailProductCount'", TextView.class);
    target.tvOrderDetailProductRemarks = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_product_remarks, "field 'tvOrderDetailProductRemarks'", TextView.class);
    target.tvOrderDetailProductRefund = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_product_refund, "field 'tvOrderDetailProductRefund'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailProductViewBinder.MineOrderProductHolder target = this.target;
    // A second unbind is rejected with an exception rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references means the holder no longer keeps the row's views alive.
    target.ivOrderDetailProductImg = null;
    target.tvOrderDetailProductName = null;
    target.tvOrderDetailProductSpecification = null;
    target.tvOrderDetailProductPrice = null;
    target.tvOrderDetailProductCount = null;
    target.tvOrderDetailProductRemarks = null;
    target.tvOrderDetailProductRefund = null;
  }
}
