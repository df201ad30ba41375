package com.dorrevik.lishou.mine.entity;

/**
 * The dealer's shop code image; setting 1 means the shop is open, status 1 that it is activated.
 */
public class CreateShop {
    private String image;
    private int setting;
    private int status;

    public String getImage() {
        return image;
    }

    public int getSetting() {
        return setting;
    }

    public int getStatus() {
        return status;
    }
}
