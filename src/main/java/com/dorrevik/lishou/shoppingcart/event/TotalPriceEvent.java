package com.dorrevik.lishou.shoppingcart.event;

import com.dorrevik.lishou.shoppingcart.entity.ShoppingCartProduct;

import java.math.BigDecimal;

/**
 * Posted when a cart entry enters (add true) or leaves the selection, with the amount the callers
 * add to the shown total.
 */
public class TotalPriceEvent {
    private boolean add;
    private String cardId;
    private BigDecimal price;
    private ShoppingCartProduct shoppingCartProduct;

    public TotalPriceEvent(boolean add, String cardId, BigDecimal price, ShoppingCartProduct shoppingCartProduct) {
        this.add = add;
        this.cardId = cardId;
        this.price = price;
        this.shoppingCartProduct = shoppingCartProduct;
    }

    public boolean isAdd() {
        return add;
    }

    public String getCardId() {
        return cardId;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public ShoppingCartProduct getShoppingCartProduct() {
        return shoppingCartProduct;
    }
}
