/*
 * Fills and clears the single RecyclerView field of a BeforeCreateOrderInvalidProductHolder. The
 * constructor finds the view by id in the source view and throws if it is absent or not a
 * RecyclerView. unbind nulls the holder reference and the field, and throws if called a second
 * time.
 */
package com.dorrevik.lishou.shoppingcart.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class BeforeCreateOrderInvalidProductViewBinder$BeforeCreateOrderInvalidProductHolder_ViewBinding implements Unbinder {
  private BeforeCreateOrderInvalidProductViewBinder.BeforeCreateOrderInvalidProductHolder target;

  @UiThread
  public BeforeCreateOrderInvalidProductViewBinder$BeforeCreateOrderInvalidProductHolder_ViewBinding(BeforeCreateOrderInvalidProductViewBinder.BeforeCreateOrderInvalidProductHolder target, View source) {
    this.target = target;

    target.rvBeforeCreateOrderInvalidProduct = Utils.findRequiredViewAsType(source, R.id.rv_before_create_order_invalid_product, "field 'rvBeforeCreateOrderInvalidProduct'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BeforeCreateOrderInvalidProductViewBinder.BeforeCreateOrderInvalidProductHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the field makes a repeat unbind fail the null check above.
    this.target = null;

    target.rvBeforeCreateOrderInvalidProduct = null;
  }
}
