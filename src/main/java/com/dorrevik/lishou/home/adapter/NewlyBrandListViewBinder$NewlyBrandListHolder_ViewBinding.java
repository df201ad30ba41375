/*
 * Connects a NewlyBrandListViewBinder.NewlyBrandListHolder to its inflated row by assigning its
 * single RecyclerView, and sets that field back to null on unbind.
 */
package com.dorrevik.lishou.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class NewlyBrandListViewBinder$NewlyBrandListHolder_ViewBinding implements Unbinder {
  private NewlyBrandListViewBinder.NewlyBrandListHolder target;

  @UiThread
  public NewlyBrandListViewBinder$NewlyBrandListHolder_ViewBinding(NewlyBrandListViewBinder.NewlyBrandListHolder target,
      View source) {
    this.target = target;

    // Throws an exception that names the field if the row has no rv_newly_established_brand_list
    // view or that view is not a RecyclerView.
    target.rvNewlyEstablishedBrandList = Utils.findRequiredViewAsType(source, R.id.rv_newly_established_brand_list, "field 'rvNewlyEstablishedBrandList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewlyBrandListViewBinder.NewlyBrandListHolder target = this.target;
    // Only a first unbind finds target set. After it, every further call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvNewlyEstablishedBrandList = null;
  }
}
