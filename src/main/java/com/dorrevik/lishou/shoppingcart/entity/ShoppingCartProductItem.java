/*
 * Immutable holder for one text string, set once by the constructor and annotated non-null.
 */
package com.dorrevik.lishou.shoppingcart.entity;

import android.support.annotation.NonNull;

public class ShoppingCartProductItem {
    @NonNull
    public final String text;

    public ShoppingCartProductItem(@NonNull String text) {
        this.text = text;
    }
}
