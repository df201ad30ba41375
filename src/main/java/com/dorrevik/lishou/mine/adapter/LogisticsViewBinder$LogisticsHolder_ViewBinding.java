/*
 * Copies the status, order and amount views and the nested product list of a logistics holder into
 * its fields when the binding is built, and nulls all four on unbind. A lookup throws, naming the
 * field, when an id is missing or the view has another type. The holder's constructor needs the
 * nested list set here, because it attaches an adapter and a layout manager right after binding. A
 * second unbind throws.
 */
package com.dorrevik.lishou.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class LogisticsViewBinder$LogisticsHolder_ViewBinding implements Unbinder {
  private LogisticsViewBinder.LogisticsHolder target;

  @UiThread
  public LogisticsViewBinder$LogisticsHolder_ViewBinding(LogisticsViewBinder.LogisticsHolder target,
      View source) {
    this.target = target;

    target.tvLogisticsStatus = Utils.findRequiredViewAsType(source, R.id.tv_logistics_status, "field 'tvLogisticsStatus'", TextView.class);
    target.tvLogisticsOrder = Utils.findRequiredViewAsType(source, R.id.tv_logistics_order, "field 'tvLogisticsOrder'", TextView.class);
    target.tvLogisticsAmount = Utils.findRequiredViewAsType(source, R.id.tv_logistics_amount, "field 'tvLogisticsAmount'", TextView.class);
    target.rvLogistics = Utils.findRequiredViewAsType(source, R.id.rv_logistics, "field 'rvLogistics'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogisticsViewBinder.LogisticsHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLogisticsStatus = null;
    target.tvLogisticsOrder = null;
    target.tvLogisticsAmount = null;
    target.rvLogistics = null;
  }
}
