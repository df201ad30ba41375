/*
 * Field-less event class; its type alone is the message.
 */
package com.dorrevik.lishou.shoppingcart.event;

public class HideShoppingcartPayEvent {
}
