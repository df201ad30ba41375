/*
 * Holds one product's image and its quantity within this parcel.
 */
package com.dorrevik.lishou.mine.entity;

/**
 * A product in a parcel.
 */
public class LogisticsProductItem {
    private String commodityImg;
    private int qty;

    public String getCommodityImg() {
        return commodityImg;
    }

    public int getQty() {
        return qty;
    }
}
