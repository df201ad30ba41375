package com.dorrevik.lishou.home.entity;

/**
 * A recommended brand: its logo and the activity it opens.
 */
public class HotBrandRecommend {
    private String activityId;
    private String brandLogo;

    public String getActivityId() {
        return activityId;
    }

    public String getBrandLogo() {
        return brandLogo;
    }
}
