/*
 * Connects a HottingBrandListViewBinder.HottingBrandListHolder to its inflated row by assigning
 * the one RecyclerView it holds, and clears that field again on unbind.
 */
package com.dorrevik.lishou.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class HottingBrandListViewBinder$HottingBrandListHolder_ViewBinding implements Unbinder {
  private HottingBrandListViewBinder.HottingBrandListHolder target;

  @UiThread
  public HottingBrandListViewBinder$HottingBrandListHolder_ViewBinding(HottingBrandListViewBinder.HottingBrandListHolder target,
      View source) {
    this.target = target;

    // Throws an exception that names the field if the row has no rv_hotting_brand_list view or
    // that view is not a RecyclerView.
    target.rvHottingBrandList = Utils.findRequiredViewAsType(source, R.id.rv_hotting_brand_list, "field 'rvHottingBrandList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HottingBrandListViewBinder.HottingBrandListHolder target = this.target;
    // The first unbind sets target to null, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHottingBrandList = null;
  }
}
