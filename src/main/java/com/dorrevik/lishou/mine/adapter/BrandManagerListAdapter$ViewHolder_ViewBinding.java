/*
 * Wires a BrandManagerListAdapter.ViewHolder to its row layout: the constructor finds each of the
 * nine child views of the given source view by resource id and assigns them to the holder's
 * fields. unbind later clears those fields and the stored holder, so calling unbind a second time
 * fails.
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

public class BrandManagerListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, and that is how a repeated unbind is detected.
   */
  private BrandManagerListAdapter.ViewHolder target;

  @UiThread
  public BrandManagerListAdapter$ViewHolder_ViewBinding(BrandManagerListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // requested class, and the quoted field description goes into that error message, so a layout
    // change shows up here at construction time.
    target.ivBrandManager = Utils.findRequiredViewAsType(source, R.id.iv_brand_manager, "field 'ivBrandManager'", ImageView.class);
    target.tvBrandManagerName = Utils.findRequiredViewAsType(source, R.id.tv_brand_manager_name, "field 'tvBrandManagerName'", TextView.class);
    target.tvBrandManagerObtainedRemaining = Utils.findRequiredViewAsType(source, R.id.tv_brand_manager_obtained_remaining, "field 'tvBrandManagerObtainedRemaining'", TextView.class);
    target.tvBrandManagerObtainedCount = Utils.findRequiredViewAsType(source, R.id.tv_brand_manager_obtained_count, "field 'tvBrandManagerObtainedCount'", TextView.class);
    target.tvBrandManagerSoldOut = Utils.findRequiredViewAsType(source, R.id.tv_brand_manager_sold_out, "field 'tvBrandManagerSoldOut'", TextView.class);
    target.tvBrandManagerOverTimeRemaining = Utils.findRequiredViewAsType(source, R.id.tv_brand_manager_over_time_remaining, "field 'tvBrandManagerOverTimeRemaining'", TextView.class);
    target.tvBrandManagerOverTime = Utils.findRequiredViewAsType(source, R.id.tv_brand_manager_over_time, "field 'tvBrandManagerOverTime'", TextView.class);
    target.tvBrandManagerTopping = Utils.findRequiredViewAsType(source, R.id.tv_brand_manager_topping, "field 'tvBrandManagerTopping'", TextView.class);
    target.tvBrandManagerObtained = Utils.findRequiredViewAsType(source, R.id.tv_brand_manager_obtained, "field 'tvBrandManagerObtained'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandManagerListAdapter.ViewHolder target = this.target;
    // Unbinding twice is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views.
    target.ivBrandManager = null;
    target.tvBrandManagerName = null;
    target.tvBrandManagerObtainedRemaining = null;
    target.tvBrandManagerObtainedCount = null;
    target.tvBrandManagerSoldOut = null;
    target.tvBrandManagerOverTimeRemaining = null;
    target.tvBrandManagerOverTime = null;
    target.tvBrandManagerTopping = null;
    target.tvBrandManagerObtained = null;
  }
}
