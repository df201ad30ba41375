/*
 * Groups a list of ShoppingCartProduct items under a name and an int position. The list is fixed
 * at construction and annotated non-null, but nothing checks it. The name and position stay
 * mutable through public fields and setters, and position starts at zero.
 */
package com.dorrevik.lishou.shoppingcart.entity;

import android.support.annotation.NonNull;

import java.util.List;

public class ShoppingCartBrandInvalidList {
    public int position;
    @NonNull
    public final List<ShoppingCartProduct> mShoppingCartProducts;
    public String name;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @NonNull
    public List<ShoppingCartProduct> getShoppingCartProducts() {
        return mShoppingCartProducts;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ShoppingCartBrandInvalidList(@NonNull List<ShoppingCartProduct> shoppingCartProducts, String name) {
        mShoppingCartProducts = shoppingCartProducts;
        this.name = name;
    }
}
