/*
 * One product line of an order, read through getters. comments is the only field with a setter, so
 * it is the only one that code can change on an existing object.
 */
package com.dorrevik.lishou.mine.entity;

/**
 * A product line of an order. status is its refund state; returnQty how many were returned.
 */
public class MineOrderProductItem {
    private String uid;
    private String orderId;
    private String brandNameCn;
    private String commodityImg;
    private String commodityName;
    private String spec;
    private double unitPrice;
    /**
     * qty and returnQty are separate counts; nothing here keeps returnQty at or below qty.
     */
    private int qty;
    private int returnQty;
    private String comments;
    private int crossBorder;
    private int status;

    public String getUid() {
        return uid;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getBrandNameCn() {
        return brandNameCn;
    }

    public String getCommodityImg() {
        return commodityImg;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getSpec() {
        return spec;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public int getQty() {
        return qty;
    }

    public int getReturnQty() {
        return returnQty;
    }

    public String getComments() {
        return comments;
    }

    /**
     * Writes straight into this instance, so any list holding the item, such as MineOrderItem's
     * orderItems, sees the new text.
     */
    public void setComments(String comments) {
        this.comments = comments;
    }

    public int getCrossBorder() {
        return crossBorder;
    }

    public int getStatus() {
        return status;
    }
}
