/*
 * Wires the order card holder's ten view fields to views found by id under a source view, and sets
 * them back to null on unbind. Every lookup is a required one, so a layout that lacks any of these
 * ids makes construction fail rather than leave a field null. unbind can run only once; after that
 * the target is gone and it throws IllegalStateException.
 */
package com.dorrevik.lishou.mine.adapter;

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

public class MineOrderViewBinder$MineOrderHolder_ViewBinding implements Unbinder {
  private MineOrderViewBinder.MineOrderHolder target;

  @UiThread
  public MineOrderViewBinder$MineOrderHolder_ViewBinding(MineOrderViewBinder.MineOrderHolder target,
      View source) {
    this.target = target;

    target.tvMineOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_mine_order_time, "field 'tvMineOrderTime'", TextView.class);
    target.tvMineOrderReceiver = Utils.findRequiredViewAsType(source, R.id.tv_mine_order_receiver, "field 'tvMineOrderReceiver'", TextView.class);
    target.tvMineOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_mine_order_status, "field 'tvMineOrderStatus'", TextView.class);
    // The holder's constructor calls the bind and then configures this nested list at once, so the
    // list has to be found here first or that setup would fail.
    target.rvMineOrderProduct = Utils.findRequiredViewAsType(source, R.id.rv_mine_order_product, "field 'rvMineOrderProduct'", RecyclerView.class);
    target.tvMineOrderAllCount = Utils.findRequiredViewAsType(source, R.id.tv_mine_order_all_count, "field 'tvMineOrderAllCount'", TextView.class);
    target.tvMineOrderAllPrice = Utils.findRequiredViewAsType(source, R.id.tv_mine_order_all_price, "field 'tvMineOrderAllPrice'", TextView.class);
    target.tvMineOrderOptionOne = Utils.findRequiredViewAsType(source, R.id.tv_mine_order_option_one, "field 'tvMineOrderOptionOne'", TextView.class);
    target.tvMineOrderOptionTwo = Utils.findRequiredViewAsType(source, R.id.tv_mine_order_option_two, "field 'tvMineOrderOptionTwo'", TextView.class);
    // This field holds the countdown view from the countdown library. The holder starts it only
    // for orders that are awaiting payment and have time left.
    target.cvMineOrderCountdown = Utils.findRequiredViewAsType(source, R.id.cv_mine_order_countdown, "field 'cvMineOrderCountdown'", CountdownView.class);
    target.llMineOrderOptionTwo = Utils.findRequiredViewAsType(source, R.id.ll_mine_order_option_two, "field 'llMineOrderOptionTwo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the target to a local and clearing the field before nulling the views makes a second
    // unbind hit the exception rather than clear the views again.
    MineOrderViewBinder.MineOrderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMineOrderTime = null;
    target.tvMineOrderReceiver = null;
    target.tvMineOrderStatus = null;
    target.rvMineOrderProduct = null;
    target.tvMineOrderAllCount = null;
    target.tvMineOrderAllPrice = null;
    target.tvMineOrderOptionOne = null;
    target.tvMineOrderOptionTwo = null;
    target.cvMineOrderCountdown = null;
    target.llMineOrderOptionTwo = null;
  }
}
