package com.dorrevik.lishou.mine.entity;

import java.util.List;

/**
 * One page of the dealer's orders.
 */
public class MineOrderData {
    private List<MineOrderItem> data;

    public List<MineOrderItem> getData() {
        return data;
    }
}
