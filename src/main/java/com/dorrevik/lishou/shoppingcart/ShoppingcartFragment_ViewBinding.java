/*
 * Connects a ShoppingcartFragment's view fields to the views of its layout and later releases
 * them. The constructor looks up each required view by id in the given root, casts it to the
 * field's type and stores it on the fragment. It also gives the back image a click listener that
 * calls the fragment's ivShoppingCartBackOnclick. unbind nulls every field and detaches that
 * listener, so it must follow construction and may run only once per instance.
 */
package com.dorrevik.lishou.shoppingcart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorrevik.lishou.R;

public class ShoppingcartFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; it is set to null by unbind, and that null is how a repeated
   * unbind is detected.
   */
  private ShoppingcartFragment target;

  /**
   * Keeps the back view after binding so unbind can still remove its listener once the fragment's
   * own field has been cleared.
   */
  private View view7f080165;

  @UiThread
  public ShoppingcartFragment_ViewBinding(final ShoppingcartFragment target, View source) {
    this.target = target;

    View view;
    target.tbShoppingCart = Utils.findRequiredViewAsType(source, R.id.tb_shopping_cart, "field 'tbShoppingCart'", Toolbar.class);
    target.ablShoppingCart = Utils.findRequiredViewAsType(source, R.id.abl_shopping_cart, "field 'ablShoppingCart'", AppBarLayout.class);
    target.rvShoppingCart = Utils.findRequiredViewAsType(source, R.id.rv_shopping_cart, "field 'rvShoppingCart'", RecyclerView.class);
    target.srlShoppingCart = Utils.findRequiredViewAsType(source, R.id.srl_shopping_cart, "field 'srlShoppingCart'", SmartRefreshLayout.class);
    target.cbSelectAllProduct = Utils.findRequiredViewAsType(source, R.id.cb_select_all_product, "field 'cbSelectAllProduct'", CheckBox.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.llShoppingCartSettlement = Utils.findRequiredViewAsType(source, R.id.ll_shopping_cart_settlement, "field 'llShoppingCartSettlement'", LinearLayout.class);
    // The back view is fetched without a type first because it serves two uses: it is cast into
    // the ImageView field and it receives the click listener.
    view = Utils.findRequiredView(source, R.id.iv_shopping_cart_back, "field 'ivShoppingCartBack' and method 'ivShoppingCartBackOnclick'");
    target.ivShoppingCartBack = Utils.castView(view, R.id.iv_shopping_cart_back, "field 'ivShoppingCartBack'", ImageView.class);
    view7f080165 = view;
    // DebouncingOnClickListener ignores clicks that follow an accepted click in quick succession,
    // so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivShoppingCartBackOnclick();
      }
    });
    target.tvShoppingCartSettlement = Utils.findRequiredViewAsType(source, R.id.tv_shopping_cart_settlement, "field 'tvShoppingCartSettlement'", TextView.class);
    target.llShoppingCartPay = Utils.findRequiredViewAsType(source, R.id.ll_shopping_cart_pay, "field 'llShoppingCartPay'", LinearLayout.class);
    target.tvShoppingCartBabyCount = Utils.findRequiredViewAsType(source, R.id.tv_shopping_cart_baby_count, "field 'tvShoppingCartBabyCount'", TextView.class);
    target.tvShoppingCartAllCount = Utils.findRequiredViewAsType(source, R.id.tv_shopping_cart_all_count, "field 'tvShoppingCartAllCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingcartFragment target = this.target;
    // A second unbind throws instead of passing silently, which exposes a doubled lifecycle call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored reference is dropped before the fields are cleared, so any later unbind call
    // fails the check above.
    this.target = null;

    target.tbShoppingCart = null;
    target.ablShoppingCart = null;
    target.rvShoppingCart = null;
    target.srlShoppingCart = null;
    target.cbSelectAllProduct = null;
    target.tvTotalPrice = null;
    target.llShoppingCartSettlement = null;
    target.ivShoppingCartBack = null;
    target.tvShoppingCartSettlement = null;
    target.llShoppingCartPay = null;
    target.tvShoppingCartBabyCount = null;
    target.tvShoppingCartAllCount = null;

    // Removing the listener drops the anonymous class, which captured the fragment, so the back
    // view no longer holds a path back to it.
    view7f080165.setOnClickListener(null);
    view7f080165 = null;
  }
}
