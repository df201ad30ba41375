/*
 * Read-only shop settings with getters only; unassigned text fields stay null.
 */
package com.dorrevik.lishou.mine.entity;

/**
 * The dealer's shop settings; setting 1 means shop sharing is on.
 */
public class Store {
    private String storeName;
    private String logo;
    private String image;
    private String announcement;
    private String wx;
    private String mobile;
    /**
     * An unset setting reads 0, which is not the value 1 that turns sharing on.
     */
    private int setting;

    public String getStoreName() {
        return storeName;
    }

    public String getLogo() {
        return logo;
    }

    public String getImage() {
        return image;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public String getWx() {
        return wx;
    }

    public String getMobile() {
        return mobile;
    }

    public int getSetting() {
        return setting;
    }
}
