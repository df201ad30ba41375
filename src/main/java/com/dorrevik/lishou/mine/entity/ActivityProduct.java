/*
 * Holds one activity product with its image and video, three prices, a count and an app-side
 * selection flag; only selected has a setter.
 */
package com.dorrevik.lishou.mine.entity;

/**
 * A product of an activity in the dealer's shop. selected is set by the app only.
 */
public class ActivityProduct {
    private String uid;
    private String image;
    private String video;
    private String commodityName;
    /**
     * Prices are double, so values such as 0.1 are binary approximations; format them for display,
     * and do not compare them with ==.
     */
    private double sellPrice;
    private double purchaseFee;
    private double salePrice;
    private int count;
    private boolean selected;

    public String getUid() {
        return uid;
    }

    public String getImage() {
        return image;
    }

    public String getVideo() {
        return video;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public double getSellPrice() {
        return sellPrice;
    }

    public double getPurchaseFee() {
        return purchaseFee;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public int getCount() {
        return count;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
