/*
 * Fills the eight view fields of ShoppingCartBrandInvalidListAdapter.ViewHolder from views found
 * by id under a source view, and clears them again. Construction stores the holder and runs a
 * required, type-checked lookup for each field. unbind nulls target first, so a second call
 * throws, and then nulls the same eight fields.
 */
package com.dorrevik.lishou.shoppingcart.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.dorrevik.lishou.R;

public class ShoppingCartBrandInvalidListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. It is null after unbind, which marks the binding as cleared.
   */
  private ShoppingCartBrandInvalidListAdapter.ViewHolder target;

  @UiThread
  public ShoppingCartBrandInvalidListAdapter$ViewHolder_ViewBinding(ShoppingCartBrandInvalidListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type, so the row layout
    // must provide all eight ids with matching widgets.
    target.tvShoppingCartProductInvalid = Utils.findRequiredViewAsType(source, R.id.tv_shopping_cart_product_invalid, "field 'tvShoppingCartProductInvalid'", TextView.class);
    target.ivShoppingCartProductInvalidIcon = Utils.findRequiredViewAsType(source, R.id.iv_shopping_cart_product_invalid_icon, "field 'ivShoppingCartProductInvalidIcon'", ImageView.class);
    target.tvShoppingCartProductInvalidName = Utils.findRequiredViewAsType(source, R.id.tv_shopping_cart_product_invalid_name, "field 'tvShoppingCartProductInvalidName'", TextView.class);
    target.tvShoppingCartProductInvalidSpecification = Utils.findRequiredViewAsType(source, R.id.tv_shopping_cart_product_invalid_specification, "field 'tvShoppingCartProductInvalidSpecification'", TextView.class);
    target.tvShoppingCartProductInvalidReason = Utils.findRequiredViewAsType(source, R.id.tv_shopping_cart_product_invalid_reason, "field 'tvShoppingCartProductInvalidReason'", TextView.class);
    target.ivChooseTrash = Utils.findRequiredViewAsType(source, R.id.iv_choose_trash, "field 'ivChooseTrash'", ImageView.class);
    target.llChooseWrapper = Utils.findRequiredViewAsType(source, R.id.ll_choose_wrapper, "field 'llChooseWrapper'", LinearLayout.class);
    // The view at this id must be a SwipeLayout, because onBindViewHolder configures swiping on
    // it.
    target.slShoppingCartProductInvalid = Utils.findRequiredViewAsType(source, R.id.sl_shopping_cart_product_invalid, "field 'slShoppingCartProductInvalid'", SwipeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingCartBrandInvalidListAdapter.ViewHolder target = this.target;
    // Nulling target before the fields means a repeated unbind stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the holder's view fields can no longer be used until the views are
    // bound again.
    target.tvShoppingCartProductInvalid = null;
    target.ivShoppingCartProductInvalidIcon = null;
    target.tvShoppingCartProductInvalidName = null;
    target.tvShoppingCartProductInvalidSpecification = null;
    target.tvShoppingCartProductInvalidReason = null;
    target.ivChooseTrash = null;
    target.llChooseWrapper = null;
    target.slShoppingCartProductInvalid = null;
  }
}
