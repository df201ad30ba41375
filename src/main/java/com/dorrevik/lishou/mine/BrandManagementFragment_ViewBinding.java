/*
 * Connects BrandManagementFragment to its rv_brand_manager RecyclerView under ButterKnife's
 * Unbinder contract. It offers only the two-argument constructor, because a fragment has no window
 * to search. The caller passes the fragment's root view as source.
 */
package com.dorrevik.lishou.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class BrandManagementFragment_ViewBinding implements Unbinder {
  private BrandManagementFragment target;

  @UiThread
  public BrandManagementFragment_ViewBinding(BrandManagementFragment target, View source) {
    this.target = target;

    target.rvBrandManager = Utils.findRequiredViewAsType(source, R.id.rv_brand_manager, "field 'rvBrandManager'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandManagementFragment target = this.target;
    // The first unbind nulls target, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBrandManager = null;
  }
}
