/*
 * Fills the pay-type row holder's view fields with views looked up by id under a given root view,
 * and nulls them again on unbind. The constructor uses ButterKnife's required-view helpers for all
 * five fields, so a layout lacking one of these ids fails at bind time rather than later. unbind
 * works once only: a second call finds no stored target and throws IllegalStateException.
 */
package com.dorrevik.lishou.orderpay.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class OrderPayTypeViewBinder$OrderPayTypeHolder_ViewBinding implements Unbinder {
  private OrderPayTypeViewBinder.OrderPayTypeHolder target;

  @UiThread
  public OrderPayTypeViewBinder$OrderPayTypeHolder_ViewBinding(
      OrderPayTypeViewBinder.OrderPayTypeHolder target, View source) {
    this.target = target;

    target.ivOrderPayType = Utils.findRequiredViewAsType(source, R.id.iv_order_pay_type, "field 'ivOrderPayType'", ImageView.class);
    target.ivOrderPayTypeName = Utils.findRequiredViewAsType(source, R.id.iv_order_pay_type_name, "field 'ivOrderPayTypeName'", TextView.class);
    target.cbOrderPay = Utils.findRequiredViewAsType(source, R.id.cb_order_pay, "field 'cbOrderPay'", CheckBox.class);
    target.ivOrderPayGo = Utils.findRequiredViewAsType(source, R.id.iv_order_pay_go, "field 'ivOrderPayGo'", ImageView.class);
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPayTypeViewBinder.OrderPayTypeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the stored target before nulling the fields is what makes any repeated unbind reach
    // the exception above.
    this.target = null;

    target.ivOrderPayType = null;
    target.ivOrderPayTypeName = null;
    target.cbOrderPay = null;
    target.ivOrderPayGo = null;
    target.vLine = null;
  }
}
