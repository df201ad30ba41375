package com.dorrevik.lishou.orderpay.entity;

import java.util.List;

/**
 * One page of payment methods.
 */
public class OrderPayType {
    private List<OrderPayTypeItem> data;

    public List<OrderPayTypeItem> getData() {
        return data;
    }
}
