/*
 * Looks up the eleven views of a search result row by resource id and assigns each to the matching
 * SearchDataHolder field, then sets them back to null on unbind. ButterKnife.bind in
 * SearchDataHolder's constructor creates one of these per holder, with the row's root view as
 * source. The views are therefore found once per inflated row rather than on every bind. Each
 * instance can be unbound only once, because the first unbind nulls target and a second call
 * throws.
 */
package com.dorrevik.lishou.search.adapter;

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

public class SearchDataViewBinder$SearchDataHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is null after unbind, which is how a repeated unbind is detected.
   */
  private SearchDataViewBinder.SearchDataHolder target;

  @UiThread
  public SearchDataViewBinder$SearchDataHolder_ViewBinding(SearchDataViewBinder.SearchDataHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent from the layout or the view is not of the
    // given class. The quoted field name is used in that error message.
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
    // Reads target into a local and nulls the field before clearing the views, so a repeat call
    // reaches the IllegalStateException rather than clearing twice.
    SearchDataViewBinder.SearchDataHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the row's views be released even while the holder object is
    // still reachable.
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
