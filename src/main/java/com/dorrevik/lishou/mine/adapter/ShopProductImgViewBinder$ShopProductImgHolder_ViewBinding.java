/*
 * Connects a ShopProductImgHolder to its layout. The constructor finds the required image view in
 * the given root and stores it in ivShopProduct, and unbind clears that field.
 */
package com.dorrevik.lishou.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class ShopProductImgViewBinder$ShopProductImgHolder_ViewBinding implements Unbinder {
  private ShopProductImgViewBinder.ShopProductImgHolder target;

  @UiThread
  public ShopProductImgViewBinder$ShopProductImgHolder_ViewBinding(
      ShopProductImgViewBinder.ShopProductImgHolder target, View source) {
    this.target = target;

    target.ivShopProduct = Utils.findRequiredViewAsType(source, R.id.iv_shop_product, "field 'ivShopProduct'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopProductImgViewBinder.ShopProductImgHolder target = this.target;
    // Only the first unbind succeeds; since target is nulled on that call, a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivShopProduct = null;
  }
}
