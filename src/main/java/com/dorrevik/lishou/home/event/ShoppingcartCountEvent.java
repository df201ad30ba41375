package com.dorrevik.lishou.home.event;

/**
 * Posted when the cart changed, so the cart badge is fetched again. Callers pass "".
 */
public class ShoppingcartCountEvent {
    private String count;

    public ShoppingcartCountEvent(String count) {
        this.count = count;
    }
}
