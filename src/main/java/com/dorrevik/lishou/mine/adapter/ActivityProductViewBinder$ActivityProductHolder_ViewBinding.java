/*
 * Copies the twelve views of one product row into the holder's fields when constructed, and sets
 * those fields back to null on unbind so the holder no longer refers to the row's views. The
 * constructor must run before the holder's view fields are read. unbind may be called only once.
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

public class ActivityProductViewBinder$ActivityProductHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind. A null here marks the bindings as already cleared.
   */
  private ActivityProductViewBinder.ActivityProductHolder target;

  @UiThread
  public ActivityProductViewBinder$ActivityProductHolder_ViewBinding(
      ActivityProductViewBinder.ActivityProductHolder target, View source) {
    this.target = target;

    // Each lookup finds the id inside source. It throws, naming the quoted field, if the view is
    // absent or has another type, so the row layout must contain all twelve ids with matching view
    // types.
    target.ivActivityProductLogo = Utils.findRequiredViewAsType(source, R.id.iv_activity_product_logo, "field 'ivActivityProductLogo'", ImageView.class);
    target.tvActivityProductName = Utils.findRequiredViewAsType(source, R.id.tv_activity_product_name, "field 'tvActivityProductName'", TextView.class);
    target.tvActivityProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_activity_product_price, "field 'tvActivityProductPrice'", TextView.class);
    target.tvActivityProductPurchasingFee = Utils.findRequiredViewAsType(source, R.id.tv_activity_product_purchasing_fee, "field 'tvActivityProductPurchasingFee'", TextView.class);
    target.tvActivityProductSaleAccount = Utils.findRequiredViewAsType(source, R.id.tv_activity_product_sale_account, "field 'tvActivityProductSaleAccount'", TextView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    target.tvTopping = Utils.findRequiredViewAsType(source, R.id.tv_topping, "field 'tvTopping'", TextView.class);
    target.tvObtained = Utils.findRequiredViewAsType(source, R.id.tv_obtained, "field 'tvObtained'", TextView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.cbActivityProduct = Utils.findRequiredViewAsType(source, R.id.cb_activity_product, "field 'cbActivityProduct'", CheckBox.class);
    target.llActivityProductOption = Utils.findRequiredViewAsType(source, R.id.ll_activity_product_option, "field 'llActivityProductOption'", LinearLayout.class);
    target.ivActivityProductPlay = Utils.findRequiredViewAsType(source, R.id.iv_activity_product_play, "field 'ivActivityProductPlay'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is copied into a local before the field is nulled, so its view fields can still
    // be cleared below. A second unbind finds null and throws instead.
    ActivityProductViewBinder.ActivityProductHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same twelve fields the constructor assigned, in the same order.
    target.ivActivityProductLogo = null;
    target.tvActivityProductName = null;
    target.tvActivityProductPrice = null;
    target.tvActivityProductPurchasingFee = null;
    target.tvActivityProductSaleAccount = null;
    target.tvEdit = null;
    target.tvTopping = null;
    target.tvObtained = null;
    target.tvShare = null;
    target.cbActivityProduct = null;
    target.llActivityProductOption = null;
    target.ivActivityProductPlay = null;
  }
}
