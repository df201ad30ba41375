/*
 * Finds the RecyclerView with id rv_sale_brand_list in the row view and assigns it to the holder's
 * field. Construction fails if that view is absent or is not a RecyclerView. unbind clears the
 * field.
 */
package com.dorrevik.lishou.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class SaleBrandListViewBinder$HottingBrandListHolder_ViewBinding implements Unbinder {
  private SaleBrandListViewBinder.HottingBrandListHolder target;

  @UiThread
  public SaleBrandListViewBinder$HottingBrandListHolder_ViewBinding(SaleBrandListViewBinder.HottingBrandListHolder target,
      View source) {
    this.target = target;

    target.rvSaleBrandList = Utils.findRequiredViewAsType(source, R.id.rv_sale_brand_list, "field 'rvSaleBrandList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaleBrandListViewBinder.HottingBrandListHolder target = this.target;
    // A repeated unbind throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSaleBrandList = null;
  }
}
