package com.dorrevik.lishou.mine.entity;

import java.util.List;

/**
 * One parcel of an order: the courier, its tracking number and the products in it.
 */
public class LogisticsItem {
    private String logisticsName;
    private String trackingNumber;
    private int qty;
    private List<LogisticsProductItem> deliveryDetails;

    public String getLogisticsName() {
        return logisticsName;
    }

    public String getTrackingNumber() {
        return trackingNumber;
    }

    public int getQty() {
        return qty;
    }

    public List<LogisticsProductItem> getDeliveryDetails() {
        return deliveryDetails;
    }
}
