/*
 * Attaches the product icon and four text views of a refund list row to their holder fields by id.
 * Each lookup fails if its id is absent under the given root or has a different view type. unbind
 * clears the holder reference before nulling all five fields.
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

public class RefundListViewBinder$RefundListHolder_ViewBinding implements Unbinder {
  private RefundListViewBinder.RefundListHolder target;

  @UiThread
  public RefundListViewBinder$RefundListHolder_ViewBinding(RefundListViewBinder.RefundListHolder target, View source) {
    this.target = target;

    // The quoted field description is the text used in the failure message if this lookup finds
    // nothing.
    target.ivRefundListProductIcon = Utils.findRequiredViewAsType(source, R.id.iv_refund_list_product_icon, "field 'ivRefundListProductIcon'", ImageView.class);
    target.tvRefundListName = Utils.findRequiredViewAsType(source, R.id.tv_refund_list_name, "field 'tvRefundListName'", TextView.class);
    target.tvRefundListSpecification = Utils.findRequiredViewAsType(source, R.id.tv_refund_list_specification, "field 'tvRefundListSpecification'", TextView.class);
    target.tvRefundListReason = Utils.findRequiredViewAsType(source, R.id.tv_refund_list_reason, "field 'tvRefundListReason'", TextView.class);
    target.refundListSeeDetail = Utils.findRequiredViewAsType(source, R.id.refund_list_see_detail, "field 'refundListSeeDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundListViewBinder.RefundListHolder target = this.target;
    // The holder reference doubles as the bound flag, so a repeat unbind throws instead of
    // returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRefundListProductIcon = null;
    target.tvRefundListName = null;
    target.tvRefundListSpecification = null;
    target.tvRefundListReason = null;
    target.refundListSeeDetail = null;
  }
}
