/*
 * Fills the view fields of a ProductsFeatureViewBinder.ProductsFeatureHolder from its inflated
 * item layout, and clears them later. The constructor looks up eleven views under source by id.
 * Each view is required and must be of a fixed class, and each is written straight into the
 * holder's package-private fields. unbind then sets those fields and its own target reference to
 * null. The calls pair up: construct once per holder, then unbind at most once, because a second
 * unbind finds target already null and throws.
 */
package com.dorrevik.lishou.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProductsFeatureViewBinder$ProductsFeatureHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder from construction until unbind; a null value afterwards is what marks the
   * bindings as cleared.
   */
  private ProductsFeatureViewBinder.ProductsFeatureHolder target;

  @UiThread
  public ProductsFeatureViewBinder$ProductsFeatureHolder_ViewBinding(
      ProductsFeatureViewBinder.ProductsFeatureHolder target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType fails with an exception naming the quoted field when the id is
    // absent under source or the view is not of the given class, so a layout missing any of these
    // ids cannot be bound.
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.civProductBrandIcon = Utils.findRequiredViewAsType(source, R.id.civ_product_brand_icon, "field 'civProductBrandIcon'", CircleImageView.class);
    target.ivProductOne = Utils.findRequiredViewAsType(source, R.id.iv_product_one, "field 'ivProductOne'", ImageView.class);
    target.ivProductTwo = Utils.findRequiredViewAsType(source, R.id.iv_product_two, "field 'ivProductTwo'", ImageView.class);
    target.ivProductThree = Utils.findRequiredViewAsType(source, R.id.iv_product_three, "field 'ivProductThree'", ImageView.class);
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tvProductPrice'", TextView.class);
    target.tvProductOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_original_price, "field 'tvProductOriginalPrice'", TextView.class);
    target.tvProductPurchasingPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_purchasing_price, "field 'tvProductPurchasingPrice'", TextView.class);
    target.tvAddToShoppingCart = Utils.findRequiredViewAsType(source, R.id.tv_add_to_shopping_cart, "field 'tvAddToShoppingCart'", TextView.class);
    target.tvForwardBaby = Utils.findRequiredViewAsType(source, R.id.tv_forward_baby, "field 'tvForwardBaby'", TextView.class);
    target.llProductPurchase = Utils.findRequiredViewAsType(source, R.id.ll_product_purchase, "field 'llProductPurchase'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductsFeatureViewBinder.ProductsFeatureHolder target = this.target;
    // A second unbind reaches this check with target already null and fails, rather than silently
    // clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the holder's views, while the local copy keeps the holder
    // reachable for the assignments below.
    this.target = null;

    target.tvProductName = null;
    target.civProductBrandIcon = null;
    target.ivProductOne = null;
    target.ivProductTwo = null;
    target.ivProductThree = null;
    target.tvProductPrice = null;
    target.tvProductOriginalPrice = null;
    target.tvProductPurchasingPrice = null;
    target.tvAddToShoppingCart = null;
    target.tvForwardBaby = null;
    target.llProductPurchase = null;
  }
}
