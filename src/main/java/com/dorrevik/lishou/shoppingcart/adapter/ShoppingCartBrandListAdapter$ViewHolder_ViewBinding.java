/*
 * Connects the twelve view fields of ShoppingCartBrandListAdapter.ViewHolder to the views of an
 * inflated row and later releases them, as a butterknife Unbinder. The constructor fills every
 * field from the source view by resource id, and unbind, which may be called only once, sets each
 * of those fields back to null.
 */
package com.dorrevik.lishou.shoppingcart.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.dorrevik.lishou.R;

public class ShoppingCartBrandListAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields were filled. It becomes null after unbind, which is how a second
     * call to unbind is detected.
     */
    private ShoppingCartBrandListAdapter.ViewHolder target;

    /**
     * Looks up each view by its id under source and casts it to the field's type. The quoted field
     * name is used in the exception message if a view is absent or has another type, so a layout
     * that lacks one of these ids fails here rather than later.
     */
    @UiThread
    public ShoppingCartBrandListAdapter$ViewHolder_ViewBinding(ShoppingCartBrandListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.cbShoppingCartProduct = Utils.findRequiredViewAsType(source, R.id.cb_shopping_cart_product, "field 'cbShoppingCartProduct'", CheckBox.class);
        target.ivShoppingCartProductIcon = Utils.findRequiredViewAsType(source, R.id.iv_shopping_cart_product_icon, "field 'ivShoppingCartProductIcon'", ImageView.class);
        target.tvShoppingCartProductName = Utils.findRequiredViewAsType(source, R.id.tv_shopping_cart_product_name, "field 'tvShoppingCartProductName'", TextView.class);
        target.tvShoppingCartProductSpecification = Utils.findRequiredViewAsType(source, R.id.tv_shopping_cart_product_specification, "field 'tvShoppingCartProductSpecification'", TextView.class);
        target.tvShoppingCartProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_shopping_cart_product_price, "field 'tvShoppingCartProductPrice'", TextView.class);
        target.ivShoppingCartProductReduce = Utils.findRequiredViewAsType(source, R.id.iv_shopping_cart_product_reduce, "field 'ivShoppingCartProductReduce'", ImageView.class);
        target.tvShoppingCartProductCount = Utils.findRequiredViewAsType(source, R.id.tv_shopping_cart_product_count, "field 'tvShoppingCartProductCount'", TextView.class);
        target.ivShoppingCartProductAdd = Utils.findRequiredViewAsType(source, R.id.iv_shopping_cart_product_add, "field 'ivShoppingCartProductAdd'", ImageView.class);
        target.tvShoppingCartProductRemarks = Utils.findRequiredViewAsType(source, R.id.tv_shopping_cart_product_remarks, "field 'tvShoppingCartProductRemarks'", TextView.class);
        target.ivChooseTrash = Utils.findRequiredViewAsType(source, R.id.iv_choose_trash, "field 'ivChooseTrash'", ImageView.class);
        target.llChooseWrapper = Utils.findRequiredViewAsType(source, R.id.ll_choose_wrapper, "field 'llChooseWrapper'", LinearLayout.class);
        target.slShoppingCartProduct = Utils.findRequiredViewAsType(source, R.id.sl_shopping_cart_product, "field 'slShoppingCartProduct'", SwipeLayout.class);
    }

    /**
     * Clears the target reference before the fields, so a repeated call finds null and throws
     * IllegalStateException instead of silently doing nothing.
     */
    @Override
    @CallSuper
    public void unbind() {
        ShoppingCartBrandListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each view field is nulled, so the holder no longer refers to the row's views once unbind
        // returns.
        target.cbShoppingCartProduct = null;
        target.ivShoppingCartProductIcon = null;
        target.tvShoppingCartProductName = null;
        target.tvShoppingCartProductSpecification = null;
        target.tvShoppingCartProductPrice = null;
        target.ivShoppingCartProductReduce = null;
        target.tvShoppingCartProductCount = null;
        target.ivShoppingCartProductAdd = null;
        target.tvShoppingCartProductRemarks = null;
        target.ivChooseTrash = null;
        target.llChooseWrapper = null;
        target.slShoppingCartProduct = null;
    }
}
