/*
 * Fills and clears the six view fields of a BeforeCreateOrderListAdapter.ViewHolder. The
 * constructor looks up each view by id in the inflated row and stores it in the holder. unbind
 * drops the holder reference and nulls the same six fields. Unlike the invalid-list binding, this
 * class binds only the remarks text view, not the remarks container.
 */
package com.dorrevik.lishou.shoppingcart.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class BeforeCreateOrderListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BeforeCreateOrderListAdapter.ViewHolder target;

  @UiThread
  public BeforeCreateOrderListAdapter$ViewHolder_ViewBinding(BeforeCreateOrderListAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id, or a view of another class, makes the lookup throw, so the row layout must
    // contain all six ids.
    target.ivBeforeCreateOrderProductIcon = Utils.findRequiredViewAsType(source, R.id.iv_before_create_order_product_icon, "field 'ivBeforeCreateOrderProductIcon'", ImageView.class);
    target.tvBeforeCreateOrderProductName = Utils.findRequiredViewAsType(source, R.id.tv_before_create_order_product_name, "field 'tvBeforeCreateOrderProductName'", TextView.class);
    target.tvBeforeCreateOrderProductSpecification = Utils.findRequiredViewAsType(source, R.id.tv_before_create_order_product_specification, "field 'tvBeforeCreateOrderProductSpecification'", TextView.class);
    target.tvBeforeCreateOrderProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_before_create_order_product_price, "field 'tvBeforeCreateOrderProductPrice'", TextView.class);
    target.tvBeforeCreateOrderProductAmount = Utils.findRequiredViewAsType(source, R.id.tv_before_create_order_product_amount, "field 'tvBeforeCreateOrderProductAmount'", TextView.class);
    target.tvBeforeCreateOrderProductRemarks = Utils.findRequiredViewAsType(source, R.id.tv_before_create_order_product_remarks, "field 'tvBeforeCreateOrderProductRemarks'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BeforeCreateOrderListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference first turns a second unbind into the IllegalStateException above
    // instead of a silent repeat.
    this.target = null;

    target.ivBeforeCreateOrderProductIcon = null;
    target.tvBeforeCreateOrderProductName = null;
    target.tvBeforeCreateOrderProductSpecification = null;
    target.tvBeforeCreateOrderProductPrice = null;
    target.tvBeforeCreateOrderProductAmount = null;
    target.tvBeforeCreateOrderProductRemarks = null;
  }
}
