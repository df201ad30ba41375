/*
 * Connects each view field of a ShoppingCartAddressHolder to the view with the matching id under a
 * given root view, and clears those fields again. The constructor stores the holder as target and
 * fills all thirteen fields through Utils.findRequiredViewAsType, which checks both that the view
 * exists and that it has the expected type. unbind clears target first and then nulls the same
 * thirteen fields, so each binding object can be unbound only once.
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

import com.dorrevik.lishou.R;

public class ShoppingCartAddressViewBinder$ShoppingCartAddressHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled here. It is null after unbind, and that is how a second
   * unbind is detected.
   */
  private ShoppingCartAddressViewBinder.ShoppingCartAddressHolder target;

  @UiThread
  public ShoppingCartAddressViewBinder$ShoppingCartAddressHolder_ViewBinding(ShoppingCartAddressViewBinder.ShoppingCartAddressHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has another type, naming
    // the field through the given string. So the inflated layout must contain every one of these
    // ids with these widget types.
    target.ivShoppingCartTipClose = Utils.findRequiredViewAsType(source, R.id.iv_shopping_cart_tip_close, "field 'ivShoppingCartTipClose'", ImageView.class);
    target.llGoAddAddress = Utils.findRequiredViewAsType(source, R.id.ll_go_add_address, "field 'llGoAddAddress'", LinearLayout.class);
    target.tvShoppingCartName = Utils.findRequiredViewAsType(source, R.id.tv_shopping_cart_name, "field 'tvShoppingCartName'", TextView.class);
    target.tvShoppingCartPhone = Utils.findRequiredViewAsType(source, R.id.tv_shopping_cart_phone, "field 'tvShoppingCartPhone'", TextView.class);
    target.tvShoppingCartDefault = Utils.findRequiredViewAsType(source, R.id.tv_shopping_cart_default, "field 'tvShoppingCartDefault'", TextView.class);
    target.tvShoppingCartAddress = Utils.findRequiredViewAsType(source, R.id.tv_shopping_cart_address, "field 'tvShoppingCartAddress'", TextView.class);
    target.llShoppingCartHaveAddress = Utils.findRequiredViewAsType(source, R.id.ll_shopping_cart_have_address, "field 'llShoppingCartHaveAddress'", LinearLayout.class);
    target.llShoppingCartNoAddress = Utils.findRequiredViewAsType(source, R.id.ll_shopping_cart_no_address, "field 'llShoppingCartNoAddress'", LinearLayout.class);
    target.llShoppingCartTip = Utils.findRequiredViewAsType(source, R.id.ll_shopping_cart_tip, "field 'llShoppingCartTip'", LinearLayout.class);
    // The field llNoAdd is filled from id tv_no_address_add and cast to LinearLayout, so the view
    // at that id must be a LinearLayout for this lookup to pass.
    target.llNoAdd = Utils.findRequiredViewAsType(source, R.id.tv_no_address_add, "field 'llNoAdd'", LinearLayout.class);
    target.tvShoppingCartIdentifyName = Utils.findRequiredViewAsType(source, R.id.tv_shopping_cart_identify_name, "field 'tvShoppingCartIdentifyName'", TextView.class);
    target.tvShoppingCartIdentifyId = Utils.findRequiredViewAsType(source, R.id.tv_shopping_cart_identify_id, "field 'tvShoppingCartIdentifyId'", TextView.class);
    target.llShoppingCartIdentify = Utils.findRequiredViewAsType(source, R.id.ll_shopping_cart_identify, "field 'llShoppingCartIdentify'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingCartAddressViewBinder.ShoppingCartAddressHolder target = this.target;
    // A second call finds target already null and throws here, rather than writing to the holder
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the holder no longer references any of its views, so no code may use these
    // fields until they are bound again.
    target.ivShoppingCartTipClose = null;
    target.llGoAddAddress = null;
    target.tvShoppingCartName = null;
    target.tvShoppingCartPhone = null;
    target.tvShoppingCartDefault = null;
    target.tvShoppingCartAddress = null;
    target.llShoppingCartHaveAddress = null;
    target.llShoppingCartNoAddress = null;
    target.llShoppingCartTip = null;
    target.llNoAdd = null;
    target.tvShoppingCartIdentifyName = null;
    target.tvShoppingCartIdentifyId = null;
    target.llShoppingCartIdentify = null;
  }
}
