/*
 * Connects OrderPayActivity's view fields to the views found by id under a source view, which
 * defaults to the window's decor view, and sends taps on the pay view to tvOrderPayPayOnclick
 * through a debouncing listener. The constructor fills every field in one pass and registers the
 * one click listener. unbind then nulls those fields and removes the listener. After that the
 * binding is spent, and a second unbind throws.
 */
package com.dorrevik.lishou.orderpay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.dorrevik.lishou.R;

public class OrderPayActivity_ViewBinding implements Unbinder {
  /**
   * Nulled as the first step of unbind, so it also marks whether the bindings are still live.
   */
  private OrderPayActivity target;

  /**
   * Kept apart from the activity's tvOrderPayPay field so that unbind can still reach the view to
   * detach its listener after that field is nulled.
   */
  private View tvOrderPayPayView;

  @UiThread
  public OrderPayActivity_ViewBinding(OrderPayActivity target) {
    // Uses the whole window's decor view as the lookup root, so each id must exist somewhere in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderPayActivity_ViewBinding(final OrderPayActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException carrying the quoted description if
    // the id is absent or the view has another type, so a layout change shows up as soon as the
    // binding is built.
    target.tvOrderPayContact = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_contact, "field 'tvOrderPayContact'", TextView.class);
    target.tvOrderPayPhone = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_phone, "field 'tvOrderPayPhone'", TextView.class);
    target.tvOrderPayDefaultAddress = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_default_address, "field 'tvOrderPayDefaultAddress'", TextView.class);
    target.tvAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_address_detail, "field 'tvAddressDetail'", TextView.class);
    target.tvOrderPayCount = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_count, "field 'tvOrderPayCount'", TextView.class);
    target.tvOrderPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_amount, "field 'tvOrderPayAmount'", TextView.class);
    target.tvOrderPayFreight = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_freight, "field 'tvOrderPayFreight'", TextView.class);
    target.tvOrderPayOffer = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_offer, "field 'tvOrderPayOffer'", TextView.class);
    target.tvOrderPayPayable = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_payable, "field 'tvOrderPayPayable'", TextView.class);
    // Looked up once as a plain View and then cast, so the typed field and the click listener
    // share one view instance.
    View view = Utils.findRequiredView(source, R.id.tv_order_pay_pay, "field 'tvOrderPayPay' and method 'tvOrderPayPayOnclick'");
    target.tvOrderPayPay = Utils.castView(view, R.id.tv_order_pay_pay, "field 'tvOrderPayPay'", TextView.class);
    tvOrderPayPayView = view;
    // DebouncingOnClickListener drops further taps that arrive before it resets, so a quick double
    // tap calls the pay handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvOrderPayPayOnclick();
      }
    });
    target.rvOrderPayType = Utils.findRequiredViewAsType(source, R.id.rv_order_pay_type, "field 'rvOrderPayType'", RecyclerView.class);
    target.tvOrderPayIdentifyName = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_identify_name, "field 'tvOrderPayIdentifyName'", TextView.class);
    target.tvOrderPayIdentifyId = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_identify_id, "field 'tvOrderPayIdentifyId'", TextView.class);
    target.llOrderPayIdentify = Utils.findRequiredViewAsType(source, R.id.ll_order_pay_identify, "field 'llOrderPayIdentify'", LinearLayout.class);
    target.cvOrderPayCountdownTip = Utils.findRequiredViewAsType(source, R.id.cv_order_pay_countdown_tip, "field 'cvOrderPayCountdownTip'", CountdownView.class);
    target.llOrderPayCountdownTip = Utils.findRequiredViewAsType(source, R.id.ll_order_pay_countdown_tip, "field 'llOrderPayCountdownTip'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPayActivity target = this.target;
    // A second unbind reaches this check because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderPayContact = null;
    target.tvOrderPayPhone = null;
    target.tvOrderPayDefaultAddress = null;
    target.tvAddressDetail = null;
    target.tvOrderPayCount = null;
    target.tvOrderPayAmount = null;
    target.tvOrderPayFreight = null;
    target.tvOrderPayOffer = null;
    target.tvOrderPayPayable = null;
    target.tvOrderPayPay = null;
    target.rvOrderPayType = null;
    target.tvOrderPayIdentifyName = null;
    target.tvOrderPayIdentifyId = null;
    target.llOrderPayIdentify = null;
    target.cvOrderPayCountdownTip = null;
    target.llOrderPayCountdownTip = null;

    // Removing the listener drops the anonymous listener's hold on the activity it captured.
    tvOrderPayPayView.setOnClickListener(null);
    tvOrderPayPayView = null;
  }
}
