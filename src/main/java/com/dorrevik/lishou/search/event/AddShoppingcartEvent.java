/*
 * Carries one product's cart-addition data: three ids, a name, one image and a quantity, all fixed
 * by the constructor since there are no setters.
 */
package com.dorrevik.lishou.search.event;

/**
 * Posted by a found product's add-to-cart button, with the product's stock as qty.
 */
public class AddShoppingcartEvent {
    private String commodityId;
    private String commodityName;
    private String activityId;
    private String commodityImg;
    private String activityCommodityId;
    private int qty;

    /**
     * Stores its arguments in order without checks, so nulls and a zero or negative qty pass
     * through; the three id strings share one type, so swapping them still compiles.
     */
    public AddShoppingcartEvent(String commodityId, String commodityName, String activityId, String commodityImg, String activityCommodityId, int qty) {
        this.commodityId = commodityId;
        this.commodityName = commodityName;
        this.activityId = activityId;
        this.commodityImg = commodityImg;
        this.activityCommodityId = activityCommodityId;
        this.qty = qty;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getCommodityImg() {
        return commodityImg;
    }

    public String getActivityCommodityId() {
        return activityCommodityId;
    }

    public int getQty() {
        return qty;
    }
}
