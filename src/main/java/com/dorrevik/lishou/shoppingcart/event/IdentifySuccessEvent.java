/*
 * Carries no data; subscribers recognise it only by its class.
 */
package com.dorrevik.lishou.shoppingcart.event;

public class IdentifySuccessEvent {
}
