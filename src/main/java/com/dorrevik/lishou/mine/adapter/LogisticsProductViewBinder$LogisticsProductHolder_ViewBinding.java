/*
 * Copies the product image and quantity views of a logistics-product holder into its fields when
 * the binding is built, and nulls them on unbind. Each lookup throws with the field name when the
 * id is absent or has another type. The holder's constructor relies on the quantity view being set
 * here before it touches that view's background.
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

public class LogisticsProductViewBinder$LogisticsProductHolder_ViewBinding implements Unbinder {
  private LogisticsProductViewBinder.LogisticsProductHolder target;

  @UiThread
  public LogisticsProductViewBinder$LogisticsProductHolder_ViewBinding(LogisticsProductViewBinder.LogisticsProductHolder target,
      View source) {
    this.target = target;

    target.ivLogisticsProduct = Utils.findRequiredViewAsType(source, R.id.iv_logistics_product, "field 'ivLogisticsProduct'", ImageView.class);
    target.tvLogisticsProductAmount = Utils.findRequiredViewAsType(source, R.id.tv_logistics_product_amount, "field 'tvLogisticsProductAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogisticsProductViewBinder.LogisticsProductHolder target = this.target;
    // The first unbind sets target to null, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogisticsProduct = null;
    target.tvLogisticsProductAmount = null;
  }
}
