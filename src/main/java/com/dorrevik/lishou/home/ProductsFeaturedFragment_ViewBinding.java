/*
 * Fills and clears the rvProductsFeature field of a ProductsFeaturedFragment. The constructor
 * looks up R.id.rv_products_feature in the given view and fails if that view is missing or is not
 * a RecyclerView. unbind nulls the field and drops the fragment reference, so it can run only
 * once.
 */
package com.dorrevik.lishou.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class ProductsFeaturedFragment_ViewBinding implements Unbinder {
  private ProductsFeaturedFragment target;

  @UiThread
  public ProductsFeaturedFragment_ViewBinding(ProductsFeaturedFragment target, View source) {
    this.target = target;

    target.rvProductsFeature = Utils.findRequiredViewAsType(source, R.id.rv_products_feature, "field 'rvProductsFeature'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductsFeaturedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvProductsFeature = null;
  }
}
