package com.dorrevik.lishou.shoppingcart.event;

/**
 * Field-less event class; its type alone is the message.
 */
public class ShoppingCartAllSelectedEvent {
}
