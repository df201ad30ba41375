/*
 * Connects a BeforeCreateOrderActivity to its layout by looking up six required views by id,
 * checking each against its field type and storing it on the activity; no listeners are attached.
 * unbind nulls the same fields and throws if called a second time.
 */
package com.dorrevik.lishou.shoppingcart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class BeforeCreateOrderActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind so the fields can be cleared; null afterwards marks this binding as used up.
   */
  private BeforeCreateOrderActivity target;

  @UiThread
  public BeforeCreateOrderActivity_ViewBinding(BeforeCreateOrderActivity target) {
    // Uses the window's decor view as the search root, so the content view has to be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BeforeCreateOrderActivity_ViewBinding(BeforeCreateOrderActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, naming the field in the
    // message, so a layout change fails here rather than later on a null field.
    target.ablBeforeCreateOrder = Utils.findRequiredViewAsType(source, R.id.abl_before_create_order, "field 'ablBeforeCreateOrder'", AppBarLayout.class);
    target.rvBeforeCreateOrder = Utils.findRequiredViewAsType(source, R.id.rv_before_create_order, "field 'rvBeforeCreateOrder'", RecyclerView.class);
    target.tvBeforeCreateOrderTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_before_create_order_total_price, "field 'tvBeforeCreateOrderTotalPrice'", TextView.class);
    target.tvBeforeCreateOrderSettlement = Utils.findRequiredViewAsType(source, R.id.tv_before_create_order_settlement, "field 'tvBeforeCreateOrderSettlement'", TextView.class);
    target.llBeforeCreateOrderSettlement = Utils.findRequiredViewAsType(source, R.id.ll_before_create_order_settlement, "field 'llBeforeCreateOrderSettlement'", LinearLayout.class);
    target.llBeforeCreateOrderTotalPrice = Utils.findRequiredViewAsType(source, R.id.ll_before_create_order_total_price, "field 'llBeforeCreateOrderTotalPrice'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BeforeCreateOrderActivity target = this.target;
    // After the first call target is null, so repeating unbind throws rather than silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ablBeforeCreateOrder = null;
    target.rvBeforeCreateOrder = null;
    target.tvBeforeCreateOrderTotalPrice = null;
    target.tvBeforeCreateOrderSettlement = null;
    target.llBeforeCreateOrderSettlement = null;
    target.llBeforeCreateOrderTotalPrice = null;
  }
}
