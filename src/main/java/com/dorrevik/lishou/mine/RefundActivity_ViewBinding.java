/*
 * Finds each view field of the refund form by id, casts it to its declared widget type, and wires
 * six of those views to the activity's click handlers through debouncing listeners. Each clickable
 * view is also kept in a field of its own so unbind can detach its listener later. Unbind nulls
 * the activity's view fields, removes the six listeners and can run only once.
 */
package com.dorrevik.lishou.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class RefundActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; null afterwards marks the bindings as cleared.
   */
  private RefundActivity target;

  /**
   * These six fields exist only so unbind can remove each listener; the activity's matching view
   * fields are nulled separately.
   */
  private View refundReasonClickView;
  private View refundReduceClickView;
  private View refundAddClickView;
  private View refundSubmitClickView;
  private View refundServeClickView;
  private View refundGoodsClickView;

  @UiThread
  public RefundActivity_ViewBinding(RefundActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundActivity_ViewBinding(final RefundActivity target, View source) {
    this.target = target;

    // Reused as a temporary for each view that needs both a field assignment and a click listener.
    View view;
    target.ivRefundProductIcon = Utils.findRequiredViewAsType(source, R.id.iv_refund_product_icon, "field 'ivRefundProductIcon'", ImageView.class);
    target.tvRefundProductName = Utils.findRequiredViewAsType(source, R.id.tv_refund_product_name, "field 'tvRefundProductName'", TextView.class);
    target.tvRefundProductSpecification = Utils.findRequiredViewAsType(source, R.id.tv_refund_product_specification, "field 'tvRefundProductSpecification'", TextView.class);
    // The lookup fails if the id is absent and the cast fails if the type is wrong; the
    // description text names both the field and the handler so the failure message points at the
    // right binding.
    view = Utils.findRequiredView(source, R.id.ll_refund_reason, "field 'llRefundReason' and method 'llRefundReasonOnClick'");
    target.llRefundReason = Utils.castView(view, R.id.ll_refund_reason, "field 'llRefundReason'", LinearLayout.class);
    refundReasonClickView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap calls the handler
    // once instead of twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llRefundReasonOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_refund_reduce, "field 'ivRefundReduce' and method 'ivRefundReduceOnClick'");
    target.ivRefundReduce = Utils.castView(view, R.id.iv_refund_reduce, "field 'ivRefundReduce'", ImageView.class);
    refundReduceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivRefundReduceOnClick();
      }
    });
    // A plain lookup with no listener, so no extra field is kept for it in unbind.
    target.tvRefundCount = Utils.findRequiredViewAsType(source, R.id.tv_refund_count, "field 'tvRefundCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_refund_add, "field 'ivRefundAdd' and method 'ivRefundAddOnClick'");
    target.ivRefundAdd = Utils.castView(view, R.id.iv_refund_add, "field 'ivRefundAdd'", ImageView.class);
    refundAddClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivRefundAddOnClick();
      }
    });
    // Both text inputs are bound by type only; reading their contents is left to the activity.
    target.etRefundAmount = Utils.findRequiredViewAsType(source, R.id.et_refund_amount, "field 'etRefundAmount'", EditText.class);
    target.etRefundReasonDetails = Utils.findRequiredViewAsType(source, R.id.et_refund_reason_details, "field 'etRefundReasonDetails'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_refund_submit, "field 'tvRefundSubmit' and method 'tvRefundSubmitOnClick'");
    target.tvRefundSubmit = Utils.castView(view, R.id.tv_refund_submit, "field 'tvRefundSubmit'", TextView.class);
    refundSubmitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvRefundSubmitOnClick();
      }
    });
    // The reason, serve and goods rows each bind a type label and a name label, while the row
    // layouts around them carry the click handlers.
    target.tvRefundReasonType = Utils.findRequiredViewAsType(source, R.id.tv_refund_reason_type, "field 'tvRefundReasonType'", TextView.class);
    target.tvRefundReasonName = Utils.findRequiredViewAsType(source, R.id.tv_refund_reason_name, "field 'tvRefundReasonName'", TextView.class);
    target.tvRefundServeType = Utils.findRequiredViewAsType(source, R.id.tv_refund_serve_type, "field 'tvRefundServeType'", TextView.class);
    target.tvRefundServeName = Utils.findRequiredViewAsType(source, R.id.tv_refund_serve_name, "field 'tvRefundServeName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_refund_serve, "field 'llRefundServe' and method 'llRefundServeOnClick'");
    target.llRefundServe = Utils.castView(view, R.id.ll_refund_serve, "field 'llRefundServe'", LinearLayout.class);
    refundServeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llRefundServeOnClick();
      }
    });
    target.tvRefundGoodsType = Utils.findRequiredViewAsType(source, R.id.tv_refund_goods_type, "field 'tvRefundGoodsType'", TextView.class);
    target.tvRefundGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_refund_goods_name, "field 'tvRefundGoodsName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_refund_goods, "field 'llRefundGoods' and method 'llRefundGoodsOnClick'");
    target.llRefundGoods = Utils.castView(view, R.id.ll_refund_goods, "field 'llRefundGoods'", LinearLayout.class);
    refundGoodsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llRefundGoodsOnClick();
      }
    });
    // This is the last lookup; if any earlier required view is missing, the constructor throws
    // before reaching it and later fields stay unassigned.
    target.rvRefundImg = Utils.findRequiredViewAsType(source, R.id.rv_refund_img, "field 'rvRefundImg'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy is taken and this.target cleared before the fields are nulled, so a second
    // call hits the throw.
    RefundActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references into the view hierarchy; any field
    // added to the constructor needs a matching line here.
    target.ivRefundProductIcon = null;
    target.tvRefundProductName = null;
    target.tvRefundProductSpecification = null;
    target.llRefundReason = null;
    target.ivRefundReduce = null;
    target.tvRefundCount = null;
    target.ivRefundAdd = null;
    target.etRefundAmount = null;
    target.etRefundReasonDetails = null;
    target.tvRefundSubmit = null;
    target.tvRefundReasonType = null;
    target.tvRefundReasonName = null;
    target.tvRefundServeType = null;
    target.tvRefundServeName = null;
    target.llRefundServe = null;
    target.tvRefundGoodsType = null;
    target.tvRefundGoodsName = null;
    target.llRefundGoods = null;
    target.rvRefundImg = null;

    // Each listener is removed before its view reference is dropped, because the listener still
    // calls into target and would run a handler on the unbound activity. None of the six can be
    // null here, since the constructor sets each through a required lookup.
    refundReasonClickView.setOnClickListener(null);
    refundReasonClickView = null;
    refundReduceClickView.setOnClickListener(null);
    refundReduceClickView = null;
    refundAddClickView.setOnClickListener(null);
    refundAddClickView = null;
    refundSubmitClickView.setOnClickListener(null);
    refundSubmitClickView = null;
    refundServeClickView.setOnClickListener(null);
    refundServeClickView = null;
    refundGoodsClickView.setOnClickListener(null);
    refundGoodsClickView = null;
  }
}
