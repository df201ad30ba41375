/*
 * Connects a ShoppingCartBrandHolder to its row views. The constructor finds the product list, the
 * brand checkbox and the brand name text by id and stores them in the holder, and unbind releases
 * them once.
 */
package com.dorrevik.lishou.shoppingcart.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class ShoppingCartBrandViewBinder$ShoppingCartBrandHolder_ViewBinding implements Unbinder {
  private ShoppingCartBrandViewBinder.ShoppingCartBrandHolder target;

  @UiThread
  public ShoppingCartBrandViewBinder$ShoppingCartBrandHolder_ViewBinding(ShoppingCartBrandViewBinder.ShoppingCartBrandHolder target,
      View source) {
    this.target = target;

    // A missing or wrongly typed view throws here, with the field name in the message.
    target.rvShoppingCartProduct = Utils.findRequiredViewAsType(source, R.id.rv_shopping_cart_product, "field 'rvShoppingCartProduct'", RecyclerView.class);
    target.cbShoppingCartBrand = Utils.findRequiredViewAsType(source, R.id.cb_shopping_cart_brand, "field 'cbShoppingCartBrand'", CheckBox.class);
    target.tvShoppingCartBrandName = Utils.findRequiredViewAsType(source, R.id.tv_shopping_cart_brand_name, "field 'tvShoppingCartBrandName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingCartBrandViewBinder.ShoppingCartBrandHolder target = this.target;
    // Calling unbind twice fails, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the row views be released after unbinding.
    target.rvShoppingCartProduct = null;
    target.cbShoppingCartBrand = null;
    target.tvShoppingCartBrandName = null;
  }
}
