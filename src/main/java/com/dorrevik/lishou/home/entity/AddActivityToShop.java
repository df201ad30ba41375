package com.dorrevik.lishou.home.entity;

/**
 * Request body of addActivityToShop: the activity to put in the dealer's shop.
 */
public class AddActivityToShop {
    private String activityId;

    public AddActivityToShop(String activityId) {
        this.activityId = activityId;
    }
}
