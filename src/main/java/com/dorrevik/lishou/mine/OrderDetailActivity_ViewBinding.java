/*
 * Looks up each order-detail view by id under a root view and stores it in the matching field of
 * an OrderDetailActivity, then releases those fields again on unbind. The one-argument constructor
 * uses the activity's window decor view as the root and delegates to the two-argument one, which
 * does every lookup. unbind nulls the same fields the constructor filled and may run only once per
 * binding. The reference to the activity in target is the only state the binding keeps between the
 * two calls.
 */
package com.dorrevik.lishou.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.dorrevik.lishou.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {

	 /**
	  * Set by the constructor and cleared by unbind; a null value marks the bindings as already
	  * released, which is how a second unbind call is detected.
	  */
	 private OrderDetailActivity target;

	 /**
	  * Binds against the whole window content, so it should only be called after the activity's
	  * layout has been inflated; otherwise the required lookups below fail.
	  */
	 @UiThread
	 public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
		  this(target, target.getWindow().getDecorView());
	 }

	 /**
	  * Fills each view field from source in order. Each lookup throws if the id is absent or the
	  * view is not of the requested class, and the quoted text names the field in that error. A
	  * layout change that drops or retypes one of these views therefore fails here at bind time
	  * rather than later on use.
	  */
	 @UiThread
	 public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
		  this.target = target;

		  target.tvOrderDetailStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_status, "field 'tvOrderDetailStatus'", TextView.class);
		  target.tvOrderDetailName = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_name, "field 'tvOrderDetailName'", TextView.class);
		  target.tvOrderDetailPhone = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_phone, "field 'tvOrderDetailPhone'", TextView.class);
		  target.tvOrderDetailAddressDefault = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_address_default, "field 'tvOrderDetailAddressDefault'", TextView.class);
		  target.tvOrderDetailAddress = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_address, "field 'tvOrderDetailAddress'", TextView.class);
		  target.tvOrderDetailBrandName = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_brand_name, "field 'tvOrderDetailBrandName'", TextView.class);
		  target.rvOrderDetailProduct = Utils.findRequiredViewAsType(source, R.id.rv_order_detail_product, "field 'rvOrderDetailProduct'", RecyclerView.class);
		  target.tvOrderDetailAllPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_all_price, "field 'tvOrderDetailAllPrice'", TextView.class);
		  target.tvOrderDetailFreight = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_freight, "field 'tvOrderDetailFreight'", TextView.class);
		  target.tvOrderDetailOfferPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_offer_price, "field 'tvOrderDetailOfferPrice'", TextView.class);
		  target.tvOrderDetailActualPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_actual_price, "field 'tvOrderDetailActualPrice'", TextView.class);
		  target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
		  target.tvCopyOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_copy_order_no, "field 'tvCopyOrderNo'", TextView.class);
		  target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
		  target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
		  target.tvOrderDetailOptionOne = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_option_one, "field 'tvOrderDetailOptionOne'", TextView.class);
		  target.tvOrderDetailOptionTwo = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_option_two, "field 'tvOrderDetailOptionTwo'", TextView.class);
		  target.cvOrderDetailCountdown = Utils.findRequiredViewAsType(source, R.id.cv_order_detail_countdown, "field 'cvOrderDetailCountdown'", CountdownView.class);
		  target.llOrderDetailOptionTwo = Utils.findRequiredViewAsType(source, R.id.ll_order_detail_option_two, "field 'llOrderDetailOptionTwo'", LinearLayout.class);
		  target.tvOrderDetailIdentifyName = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_identify_name, "field 'tvOrderDetailIdentifyName'", TextView.class);
		  target.tvOrderDetailIdentifyId = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_identify_id, "field 'tvOrderDetailIdentifyId'", TextView.class);
		  target.llOrderDetailIdentify = Utils.findRequiredViewAsType(source, R.id.ll_order_detail_identify, "field 'llOrderDetailIdentify'", LinearLayout.class);
		  target.cvOrderDetailCountdownTip = Utils.findRequiredViewAsType(source, R.id.cv_order_detail_countdown_tip, "field 'cvOrderDetailCountdownTip'", CountdownView.class);
		  target.llOrderDetailCountdownTip = Utils.findRequiredViewAsType(source, R.id.ll_order_detail_countdown_tip, "field 'llOrderDetailCountdownTip'", LinearLayout.class);
		  target.tvOrderDetailConfirmReceipt = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_confirm_receipt, "field 'tvOrderDetailConfirmReceipt'", TextView.class);
	 }

	 @Override
	 @CallSuper
	 public void unbind() {
		  // Copies target to a local before clearing it, so the fields can still be nulled after
		  // the binding itself has let go of the activity.
		  OrderDetailActivity target = this.target;
		  // A second call finds target already null and throws, so callers must unbind at most
		  // once.
		  if (target == null) throw new IllegalStateException("Bindings already cleared.");
		  this.target = null;

		  // Every field set in the constructor is reset here so the activity no longer references
		  // the views after unbinding. A field added to the constructor needs a matching line in
		  // this list.
		  target.tvOrderDetailStatus = null;
		  target.tvOrderDetailName = null;
		  target.tvOrderDetailPhone = null;
		  target.tvOrderDetailAddressDefault = null;
		  target.tvOrderDetailAddress = null;
		  target.tvOrderDetailBrandName = null;
		  target.rvOrderDetailProduct = null;
		  target.tvOrderDetailAllPrice = null;
		  target.tvOrderDetailFreight = null;
		  target.tvOrderDetailOfferPrice = null;
		  target.tvOrderDetailActualPrice = null;
		  target.tvOrderNo = null;
		  target.tvCopyOrderNo = null;
		  target.tvOrderTime = null;
		  target.tvPayTime = null;
		  target.tvOrderDetailOptionOne = null;
		  target.tvOrderDetailOptionTwo = null;
		  target.cvOrderDetailCountdown = null;
		  target.llOrderDetailOptionTwo = null;
		  target.tvOrderDetailIdentifyName = null;
		  target.tvOrderDetailIdentifyId = null;
		  target.llOrderDetailIdentify = null;
		  target.cvOrderDetailCountdownTip = null;
		  target.llOrderDetailCountdownTip = null;
		  target.tvOrderDetailConfirmReceipt = null;
	 }
}
