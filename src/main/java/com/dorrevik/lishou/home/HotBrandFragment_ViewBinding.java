/*
 * Assigns HotBrandFragment's rvHotBrand from the view with id rv_hot_brand, and clears it again on
 * unbind.
 */
package com.dorrevik.lishou.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class HotBrandFragment_ViewBinding implements Unbinder {
  private HotBrandFragment target;

  @UiThread
  public HotBrandFragment_ViewBinding(HotBrandFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a RecyclerView.
    target.rvHotBrand = Utils.findRequiredViewAsType(source, R.id.rv_hot_brand, "field 'rvHotBrand'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotBrandFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHotBrand = null;
  }
}
