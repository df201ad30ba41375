package com.dorrevik.lishou.shoppingcart.entity;

/**
 * Reply of createOrder: the batch number the new orders are paid under.
 */
public class CreateOrderResponse {
    private String batchNo;

    public String getBatchNo() {
        return batchNo;
    }
}
