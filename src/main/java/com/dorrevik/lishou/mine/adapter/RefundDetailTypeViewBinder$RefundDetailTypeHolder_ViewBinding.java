/*
 * Attaches the two text views of a refund detail row to their holder fields and detaches them
 * again. The constructor looks each view up by id under the given root view. unbind clears the
 * stored holder before nulling its fields, so each instance can be unbound only once.
 */
package com.dorrevik.lishou.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class RefundDetailTypeViewBinder$RefundDetailTypeHolder_ViewBinding implements Unbinder {
  private RefundDetailTypeViewBinder.RefundDetailTypeHolder target;

  @UiThread
  public RefundDetailTypeViewBinder$RefundDetailTypeHolder_ViewBinding(
      RefundDetailTypeViewBinder.RefundDetailTypeHolder target, View source) {
    this.target = target;

    target.tvRefundDetailType = Utils.findRequiredViewAsType(source, R.id.tv_refund_detail_type, "field 'tvRefundDetailType'", TextView.class);
    target.tvRefundDetailAmount = Utils.findRequiredViewAsType(source, R.id.tv_refund_detail_amount, "field 'tvRefundDetailAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundDetailTypeViewBinder.RefundDetailTypeHolder target = this.target;
    // A second unbind finds the holder already cleared and fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRefundDetailType = null;
    target.tvRefundDetailAmount = null;
  }
}
