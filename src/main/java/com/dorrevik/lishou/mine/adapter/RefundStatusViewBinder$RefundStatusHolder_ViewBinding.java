/*
 * Attaches the type name text, check box and divider of a refund status row to their holder fields
 * by id; a missing id or wrong view type makes the lookup fail.
 */
package com.dorrevik.lishou.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class RefundStatusViewBinder$RefundStatusHolder_ViewBinding implements Unbinder {
  private RefundStatusViewBinder.RefundStatusHolder target;

  @UiThread
  public RefundStatusViewBinder$RefundStatusHolder_ViewBinding(RefundStatusViewBinder.RefundStatusHolder target,
      View source) {
    this.target = target;

    target.tvRefundTypeName = Utils.findRequiredViewAsType(source, R.id.tv_refund_type_name, "field 'tvRefundTypeName'", TextView.class);
    target.cbRefund = Utils.findRequiredViewAsType(source, R.id.cb_refund, "field 'cbRefund'", CheckBox.class);
    // Only the divider is found as a plain View, matching its untyped field.
    target.vRefundLine = Utils.findRequiredView(source, R.id.v_refund_line, "field 'vRefundLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundStatusViewBinder.RefundStatusHolder target = this.target;
    // Clearing the stored holder before nulling the fields makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRefundTypeName = null;
    target.cbRefund = null;
    target.vRefundLine = null;
  }
}
