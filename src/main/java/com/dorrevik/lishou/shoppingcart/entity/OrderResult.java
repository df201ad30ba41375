package com.dorrevik.lishou.shoppingcart.entity;

/**
 * Reply of OrderPayService.createOrder, which nothing calls; no member is used.
 */
public class OrderResult {
}
