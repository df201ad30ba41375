/*
 * Finds the group row's date TextView and its nested RecyclerView by id and stores both into a
 * BrandManagerListHolder; unbind clears them, and a second unbind throws IllegalStateException.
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

public class BrandManagerListViewBinder$BrandManagerListHolder_ViewBinding implements Unbinder {
  private BrandManagerListViewBinder.BrandManagerListHolder target;

  @UiThread
  public BrandManagerListViewBinder$BrandManagerListHolder_ViewBinding(BrandManagerListViewBinder.BrandManagerListHolder target,
      View source) {
    this.target = target;

    // Construction fails here if the layout lacks either id or the view has another class, and the
    // error names the field.
    target.tvBrandManagerTime = Utils.findRequiredViewAsType(source, R.id.tv_brand_manager_time, "field 'tvBrandManagerTime'", TextView.class);
    target.rvBrandManagerActivity = Utils.findRequiredViewAsType(source, R.id.rv_brand_manager_activity, "field 'rvBrandManagerActivity'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandManagerListViewBinder.BrandManagerListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above.
    this.target = null;

    target.tvBrandManagerTime = null;
    target.rvBrandManagerActivity = null;
  }
}
