/*
 * Fills the view fields of a BeforeCreateOrderInvalidProductListAdapter.ViewHolder from an
 * inflated row, and later clears them. The constructor looks up seven views by id in the source
 * view and writes each into the holder's package-visible field. unbind drops the holder reference
 * and nulls those same seven fields. Each instance binds once, at construction, and can be unbound
 * at most once after that.
 */
package com.dorrevik.lishou.shoppingcart.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class BeforeCreateOrderInvalidProductListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder whose fields are filled. unbind sets it to null, and that null is how a
   * second unbind call is detected.
   */
  private BeforeCreateOrderInvalidProductListAdapter.ViewHolder target;

  @UiThread
  public BeforeCreateOrderInvalidProductListAdapter$ViewHolder_ViewBinding(BeforeCreateOrderInvalidProductListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source view or the view is not of the given
    // class. The quoted field name is only used in that error message.
    target.ivBeforeCreateOrderProductIcon = Utils.findRequiredViewAsType(source, R.id.iv_before_create_order_product_icon, "field 'ivBeforeCreateOrderProductIcon'", ImageView.class);
    target.tvBeforeCreateOrderProductName = Utils.findRequiredViewAsType(source, R.id.tv_before_create_order_product_name, "field 'tvBeforeCreateOrderProductName'", TextView.class);
    target.tvBeforeCreateOrderProductSpecification = Utils.findRequiredViewAsType(source, R.id.tv_before_create_order_product_specification, "field 'tvBeforeCreateOrderProductSpecification'", TextView.class);
    target.tvBeforeCreateOrderProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_before_create_order_product_price, "field 'tvBeforeCreateOrderProductPrice'", TextView.class);
    target.tvBeforeCreateOrderProductAmount = Utils.findRequiredViewAsType(source, R.id.tv_before_create_order_product_amount, "field 'tvBeforeCreateOrderProductAmount'", TextView.class);
    target.tvBeforeCreateOrderProductRemarks = Utils.findRequiredViewAsType(source, R.id.tv_before_create_order_product_remarks, "field 'tvBeforeCreateOrderProductRemarks'", TextView.class);
    target.llBeforeCreateOrderProductRemarks = Utils.findRequiredViewAsType(source, R.id.ll_before_create_order_product_remarks, "field 'llBeforeCreateOrderProductRemarks'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BeforeCreateOrderInvalidProductListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is nulled before the fields, so any later unbind call fails the check above
    // instead of clearing the fields twice.
    this.target = null;

    target.ivBeforeCreateOrderProductIcon = null;
    target.tvBeforeCreateOrderProductName = null;
    target.tvBeforeCreateOrderProductSpecification = null;
    target.tvBeforeCreateOrderProductPrice = null;
    target.tvBeforeCreateOrderProductAmount = null;
    target.tvBeforeCreateOrderProductRemarks = null;
    target.llBeforeCreateOrderProductRemarks = null;
  }
}
