/*
 * Connects a RefundTypeHolder to its row layout. The constructor looks up three child views in the
 * given root and stores them in the holder's fields, and unbind sets those fields back to null.
 * Each instance can be unbound once; a second call throws.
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

public class RefundTypeViewBinder$RefundTypeHolder_ViewBinding implements Unbinder {
  private RefundTypeViewBinder.RefundTypeHolder target;

  @UiThread
  public RefundTypeViewBinder$RefundTypeHolder_ViewBinding(RefundTypeViewBinder.RefundTypeHolder target,
      View source) {
    this.target = target;

    // Each lookup requires the view to exist. The quoted field name goes into the error thrown
    // when the id is absent or has the wrong type.
    target.tvRefundTypeName = Utils.findRequiredViewAsType(source, R.id.tv_refund_type_name, "field 'tvRefundTypeName'", TextView.class);
    target.cbRefund = Utils.findRequiredViewAsType(source, R.id.cb_refund, "field 'cbRefund'", CheckBox.class);
    target.vRefundLine = Utils.findRequiredView(source, R.id.v_refund_line, "field 'vRefundLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundTypeViewBinder.RefundTypeHolder target = this.target;
    // target is cleared on the first call, so this check makes any later call fail instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRefundTypeName = null;
    target.cbRefund = null;
    target.vRefundLine = null;
  }
}
