/*
 * Carries six strings fixed by the constructor; with no setters, every subscriber reads exactly
 * what the poster passed.
 */
package com.dorrevik.lishou.branddetail.event;

/**
 * Posted by a product row's add-to-cart button with the product's ids, name and first picture.
 */
public class AddShoppingCartEvent {
    /**
     * Holds the reference passed in; a null id is stored as is, with no check.
     */
    private String commodityId;
    private String commodityName;
    private String activityId;
    private String commodityImg;
    private String activityCommodityId;
    private String firstImg;

    /**
     * Arguments are assigned in declaration order; since all six are String, swapping two of them,
     * such as commodityImg and firstImg, still compiles and goes unnoticed.
     */
    public AddShoppingCartEvent(String commodityId, String commodityName, String activityId, String commodityImg, String activityCommodityId, String firstImg) {
        this.commodityId = commodityId;
        this.commodityName = commodityName;
        this.activityId = activityId;
        this.commodityImg = commodityImg;
        this.activityCommodityId = activityCommodityId;
        this.firstImg = firstImg;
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

    public String getFirstImg() {
        return firstImg;
    }
}
