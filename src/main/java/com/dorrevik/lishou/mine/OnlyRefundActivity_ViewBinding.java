/*
 * Binds twelve OnlyRefundActivity fields to views found by id under a root view. Clicks on the
 * reason row, the minus button, the plus button and the submit button are sent to the activity's
 * matching handlers. The binding keeps those four clickable views so that unbind can remove their
 * listeners after clearing every field. Unbind may run only once, because a second call throws.
 */
package com.dorrevik.lishou.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class OnlyRefundActivity_ViewBinding implements Unbinder {
  private OnlyRefundActivity target;

  /**
   * Keeps the reason row for listener removal. The next three fields keep the minus button, the
   * plus button and the submit button, in that order.
   */
  private View view2131231170;

  private View view2131231058;

  private View view2131231051;

  private View view2131231769;

  @UiThread
  public OnlyRefundActivity_ViewBinding(OnlyRefundActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnlyRefundActivity_ViewBinding(final OnlyRefundActivity target, View source) {
    this.target = target;

    View view;
    // If a view with this id is missing or is not an ImageView, an exception naming the field is
    // thrown when the screen is bound.
    target.ivRefundProductIcon = Utils.findRequiredViewAsType(source, R.id.iv_refund_product_icon, "field 'ivRefundProductIcon'", ImageView.class);
    target.tvRefundProductName = Utils.findRequiredViewAsType(source, R.id.tv_refund_product_name, "field 'tvRefundProductName'", TextView.class);
    target.tvRefundProductSpecification = Utils.findRequiredViewAsType(source, R.id.tv_refund_product_specification, "field 'tvRefundProductSpecification'", TextView.class);
    // The reason row is looked up once and serves both as the llRefundReason field and as the
    // click source.
    view = Utils.findRequiredView(source, R.id.ll_refund_reason, "field 'llRefundReason' and method 'llRefundReasonOnClick'");
    target.llRefundReason = Utils.castView(view, R.id.ll_refund_reason, "field 'llRefundReason'", LinearLayout.class);
    view2131231170 = view;
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled, so a double tap opens one sheet.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llRefundReasonOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_refund_reduce, "field 'ivRefundReduce' and method 'ivRefundReduceOnClick'");
    target.ivRefundReduce = Utils.castView(view, R.id.iv_refund_reduce, "field 'ivRefundReduce'", ImageView.class);
    view2131231058 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivRefundReduceOnClick();
      }
    });
    target.tvRefundCount = Utils.findRequiredViewAsType(source, R.id.tv_refund_count, "field 'tvRefundCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_refund_add, "field 'ivRefundAdd' and method 'ivRefundAddOnClick'");
    target.ivRefundAdd = Utils.castView(view, R.id.iv_refund_add, "field 'ivRefundAdd'", ImageView.class);
    view2131231051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivRefundAddOnClick();
      }
    });
    target.tvRefundAmount = Utils.findRequiredViewAsType(source, R.id.tv_refund_amount, "field 'tvRefundAmount'", TextView.class);
    target.etRefundReasonDetails = Utils.findRequiredViewAsType(source, R.id.et_refund_reason_details, "field 'etRefundReasonDetails'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_refund_submit, "field 'tvRefundSubmit' and method 'tvRefundSubmitOnClick'");
    target.tvRefundSubmit = Utils.castView(view, R.id.tv_refund_submit, "field 'tvRefundSubmit'", TextView.class);
    view2131231769 = view;
    // A debounced tap on submit calls tvRefundSubmitOnClick, which also disables the button while
    // its request is running.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvRefundSubmitOnClick();
      }
    });
    // These two text views get no listener. The activity writes the chosen reason id and name into
    // them.
    target.tvRefundReasonType = Utils.findRequiredViewAsType(source, R.id.tv_refund_reason_type, "field 'tvRefundReasonType'", TextView.class);
    target.tvRefundReasonName = Utils.findRequiredViewAsType(source, R.id.tv_refund_reason_name, "field 'tvRefundReasonName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlyRefundActivity target = this.target;
    // target is cleared first, so a second unbind fails here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRefundProductIcon = null;
    target.tvRefundProductName = null;
    target.tvRefundProductSpecification = null;
    target.llRefundReason = null;
    target.ivRefundReduce = null;
    target.tvRefundCount = null;
    target.ivRefundAdd = null;
    target.tvRefundAmount = null;
    target.etRefundReasonDetails = null;
    target.tvRefundSubmit = null;
    target.tvRefundReasonType = null;
    target.tvRefundReasonName = null;

    // Removing the four listeners means the views no longer hold the anonymous listeners, or the
    // activity they reference.
    view2131231170.setOnClickListener(null);
    view2131231170 = null;
    view2131231058.setOnClickListener(null);
    view2131231058 = null;
    view2131231051.setOnClickListener(null);
    view2131231051 = null;
    view2131231769.setOnClickListener(null);
    view2131231769 = null;
  }
}
