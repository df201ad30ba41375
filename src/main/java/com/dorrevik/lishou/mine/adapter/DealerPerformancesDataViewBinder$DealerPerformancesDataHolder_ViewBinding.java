/*
 * Fills the five TextView fields of a DealerPerformancesDataHolder from its row layout, and clears
 * them on unbind. The constructor looks each id up under source. unbind nulls the same fields and
 * refuses a second call.
 */
package com.dorrevik.lishou.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class DealerPerformancesDataViewBinder$DealerPerformancesDataHolder_ViewBinding implements Unbinder {
  /**
   * Kept until unbind. Null means the bindings were already cleared.
   */
  private DealerPerformancesDataViewBinder.DealerPerformancesDataHolder target;

  @UiThread
  public DealerPerformancesDataViewBinder$DealerPerformancesDataHolder_ViewBinding(
      DealerPerformancesDataViewBinder.DealerPerformancesDataHolder target, View source) {
    this.target = target;

    // Throws if the id is missing or is not a TextView. The quoted name only feeds the error
    // message.
    target.tvSalePerformanceDate = Utils.findRequiredViewAsType(source, R.id.tv_sale_performance_date, "field 'tvSalePerformanceDate'", TextView.class);
    target.tvSalePerformanceSales = Utils.findRequiredViewAsType(source, R.id.tv_sale_performance_sales, "field 'tvSalePerformanceSales'", TextView.class);
    target.tvSalePerformancePurchasingFee = Utils.findRequiredViewAsType(source, R.id.tv_sale_performance_purchasing_fee, "field 'tvSalePerformancePurchasingFee'", TextView.class);
    target.tvSalePerformanceSalesBack = Utils.findRequiredViewAsType(source, R.id.tv_sale_performance_sales_back, "field 'tvSalePerformanceSalesBack'", TextView.class);
    target.tvSalePerformancePurchasingFeeBack = Utils.findRequiredViewAsType(source, R.id.tv_sale_performance_purchasing_fee_back, "field 'tvSalePerformancePurchasingFeeBack'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealerPerformancesDataViewBinder.DealerPerformancesDataHolder target = this.target;
    // A repeated unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSalePerformanceDate = null;
    target.tvSalePerformanceSales = null;
    target.tvSalePerformancePurchasingFee = null;
    target.tvSalePerformanceSalesBack = null;
    target.tvSalePerformancePurchasingFeeBack = null;
  }
}
