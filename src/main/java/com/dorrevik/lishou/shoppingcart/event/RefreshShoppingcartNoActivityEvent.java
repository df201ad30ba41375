package com.dorrevik.lishou.shoppingcart.event;

/**
 * Carries no data; subscribers recognise it only by its class.
 */
public class RefreshShoppingcartNoActivityEvent {
}
