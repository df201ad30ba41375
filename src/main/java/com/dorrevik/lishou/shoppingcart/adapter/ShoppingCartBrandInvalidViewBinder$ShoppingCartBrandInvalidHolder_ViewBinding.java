/*
 * Connects a ShoppingCartBrandInvalidHolder to the views in its row layout. The constructor looks
 * up the name text, the product list and the empty-action text by id and assigns them to the
 * holder's fields, and unbind clears them again.
 */
package com.dorrevik.lishou.shoppingcart.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class ShoppingCartBrandInvalidViewBinder$ShoppingCartBrandInvalidHolder_ViewBinding implements Unbinder {
  private ShoppingCartBrandInvalidViewBinder.ShoppingCartBrandInvalidHolder target;

  @UiThread
  public ShoppingCartBrandInvalidViewBinder$ShoppingCartBrandInvalidHolder_ViewBinding(ShoppingCartBrandInvalidViewBinder.ShoppingCartBrandInvalidHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, with the field name in the message, if the view is missing or of another
    // type, so a layout mismatch shows up when the holder is built.
    target.tvShoppingCartBrandInvalidName = Utils.findRequiredViewAsType(source, R.id.tv_shopping_cart_brand_invalid_name, "field 'tvShoppingCartBrandInvalidName'", TextView.class);
    target.rvShoppingCartProductInvalid = Utils.findRequiredViewAsType(source, R.id.rv_shopping_cart_product_invalid, "field 'rvShoppingCartProductInvalid'", RecyclerView.class);
    target.tvShoppingCartBrandInvalidEmpty = Utils.findRequiredViewAsType(source, R.id.tv_shopping_cart_brand_invalid_empty, "field 'tvShoppingCartBrandInvalidEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingCartBrandInvalidViewBinder.ShoppingCartBrandInvalidHolder target = this.target;
    // A second unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields keeps the holder from holding on to the row views after unbinding.
    target.tvShoppingCartBrandInvalidName = null;
    target.rvShoppingCartProductInvalid = null;
    target.tvShoppingCartBrandInvalidEmpty = null;
  }
}
