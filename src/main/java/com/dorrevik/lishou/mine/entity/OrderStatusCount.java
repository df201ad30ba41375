package com.dorrevik.lishou.mine.entity;

/**
 * How many of the dealer's orders are in one status.
 */
public class OrderStatusCount {
    private int status;
    private int count;

    public int getStatus() {
        return status;
    }

    public int getCount() {
        return count;
    }
}
