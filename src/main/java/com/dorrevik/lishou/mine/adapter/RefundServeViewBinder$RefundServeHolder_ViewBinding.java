/*
 * Attaches the type name text, the check box and the divider view of a refund type row to their
 * holder fields by id. unbind clears the holder reference before nulling all three fields.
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

public class RefundServeViewBinder$RefundServeHolder_ViewBinding implements Unbinder {
  private RefundServeViewBinder.RefundServeHolder target;

  @UiThread
  public RefundServeViewBinder$RefundServeHolder_ViewBinding(RefundServeViewBinder.RefundServeHolder target,
      View source) {
    this.target = target;

    target.tvRefundTypeName = Utils.findRequiredViewAsType(source, R.id.tv_refund_type_name, "field 'tvRefundTypeName'", TextView.class);
    target.cbRefund = Utils.findRequiredViewAsType(source, R.id.cb_refund, "field 'cbRefund'", CheckBox.class);
    // The divider is looked up without a type, since its field is a plain View and any view class
    // fits.
    target.vRefundLine = Utils.findRequiredView(source, R.id.v_refund_line, "field 'vRefundLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundServeViewBinder.RefundServeHolder target = this.target;
    // A repeat unbind throws here because the first call already cleared the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRefundTypeName = null;
    target.cbRefund = null;
    target.vRefundLine = null;
  }
}
