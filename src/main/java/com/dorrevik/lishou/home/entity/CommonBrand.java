package com.dorrevik.lishou.home.entity;

/**
 * A brand in the drawer's broadcast lists. crossBorder is 1 for a cross-border brand.
 */
public class CommonBrand {
    private String activityId;
    private String brandNameCN;
    private String brandLogo;
    private int crossBorder;

    public String getActivityId() {
        return activityId;
    }

    public String getBrandNameCN() {
        return brandNameCN;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public int getCrossBorder() {
        return crossBorder;
    }
}
