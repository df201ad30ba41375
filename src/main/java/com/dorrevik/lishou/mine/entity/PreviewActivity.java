package com.dorrevik.lishou.mine.entity;

/**
 * An activity announced for the dealer's shop, with its status code (0 not started); the
 * times are "yyyy-MM-dd HH:mm:ss".
 */
public class PreviewActivity {
    private String uid;
    private String brandName;
    private String brandImage;
    private int commoditiesCount;
    private int status;
    private String activityStart;
    private String activityEnd;

    public String getUid() {
        return uid;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getBrandImage() {
        return brandImage;
    }

    public int getCommoditiesCount() {
        return commoditiesCount;
    }

    public int getStatus() {
        return status;
    }

    public String getActivityStart() {
        return activityStart;
    }

    public String getActivityEnd() {
        return activityEnd;
    }
}
