package com.dorrevik.lishou.shoppingcart.entity;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * The cart entries of one brand, under the brand's name. isChecked is whether the whole brand is
 * ticked.
 */
public class ShoppingCartBrandList {
    @NonNull
    public final List<ShoppingCartProduct> mShoppingCartProducts;
    public String name;
    public boolean isChecked;

    public ShoppingCartBrandList(@NonNull List<ShoppingCartProduct> shoppingCartProducts, String name, boolean isChecked) {
        mShoppingCartProducts = shoppingCartProducts;
        this.name = name;
        this.isChecked = isChecked;
    }

    @NonNull
    public List<ShoppingCartProduct> getShoppingCartProducts() {
        return mShoppingCartProducts;
    }

    public String getName() {
        return name;
    }
}
