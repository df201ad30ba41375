package com.dorrevik.lishou.mine.event;

/**
 * Posted by an order's pay button with the order's batch number and the amount to pay.
 */
public class MineOrderPayEvent {
    private String batchNo;
    private double amount;

    public MineOrderPayEvent(String batchNo, double amount) {
        this.batchNo = batchNo;
        this.amount = amount;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public double getAmount() {
        return amount;
    }
}
