/*
 * Resolves the thirteen views a product row needs and stores them in the holder's fields. They are
 * the name, three price texts, the image and specification lists, the expandable intro with its
 * toggle, the cart and forward buttons, a stock text and two layouts. Unbinding nulls every one of
 * those fields and drops the target.
 */
package com.dorrevik.lishou.branddetail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;
import com.dorrevik.lishou.view.expandtextview.ExpandableTextView;

public class BrandDetailProductViewBinder$BrandDetailProductHolder_ViewBinding implements Unbinder {
  private BrandDetailProductViewBinder.BrandDetailProductHolder target;

  @UiThread
  public BrandDetailProductViewBinder$BrandDetailProductHolder_ViewBinding(
      BrandDetailProductViewBinder.BrandDetailProductHolder target, View source) {
    this.target = target;

    // Lookups run in declaration order, and the first id missing from the row layout throws,
    // leaving the later fields unset. The description string passed with each id names the field
    // in that exception's message.
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvProductPlatformPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_platform_price, "field 'tvProductPlatformPrice'", TextView.class);
    target.tvProductOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_original_price, "field 'tvProductOriginalPrice'", TextView.class);
    target.tvPurchasingFee = Utils.findRequiredViewAsType(source, R.id.tv_purchasing_fee, "field 'tvPurchasingFee'", TextView.class);
    target.rvBrandDetailProductImg = Utils.findRequiredViewAsType(source, R.id.rv_brand_detail_product_img, "field 'rvBrandDetailProductImg'", RecyclerView.class);
    target.etvBrandDetailProductIntro = Utils.findRequiredViewAsType(source, R.id.etv_brand_detail_product_intro, "field 'etvBrandDetailProductIntro'", ExpandableTextView.class);
    target.tvBrandDetailProductFullText = Utils.findRequiredViewAsType(source, R.id.tv_brand_detail_product_full_text, "field 'tvBrandDetailProductFullText'", TextView.class);
    target.rvBrandDetailProductSpecification = Utils.findRequiredViewAsType(source, R.id.rv_brand_detail_product_specification, "field 'rvBrandDetailProductSpecification'", RecyclerView.class);
    target.tvBrandDetailAddToShoppingCart = Utils.findRequiredViewAsType(source, R.id.tv_brand_detail_add_to_shopping_cart, "field 'tvBrandDetailAddToShoppingCart'", TextView.class);
    target.tvBrandDetailForwardBaby = Utils.findRequiredViewAsType(source, R.id.tv_brand_detail_forward_baby, "field 'tvBrandDetailForwardBaby'", TextView.class);
    target.llBrandDetailPurse = Utils.findRequiredViewAsType(source, R.id.ll_brand_detail_purse, "field 'llBrandDetailPurse'", LinearLayout.class);
    target.tvBrandDetailStock = Utils.findRequiredViewAsType(source, R.id.tv_brand_detail_stock, "field 'tvBrandDetailStock'", TextView.class);
    target.llBrandDetailGrabbedTheLight = Utils.findRequiredViewAsType(source, R.id.ll_brand_detail_grabbed_the_light, "field 'llBrandDetailGrabbedTheLight'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandDetailProductViewBinder.BrandDetailProductHolder target = this.target;
    // A binding that has already been cleared rejects a second unbind with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here, so the holder keeps no view references
    // after unbinding. A field added to one list must also be added to the other.
    target.tvProductName = null;
    target.tvProductPlatformPrice = null;
    target.tvProductOriginalPrice = null;
    target.tvPurchasingFee = null;
    target.rvBrandDetailProductImg = null;
    target.etvBrandDetailProductIntro = null;
    target.tvBrandDetailProductFullText = null;
    target.rvBrandDetailProductSpecification = null;
    target.tvBrandDetailAddToShoppingCart = null;
    target.tvBrandDetailForwardBaby = null;
    target.llBrandDetailPurse = null;
    target.tvBrandDetailStock = null;
    target.llBrandDetailGrabbedTheLight = null;
  }
}
