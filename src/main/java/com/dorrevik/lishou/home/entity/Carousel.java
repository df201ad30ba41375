/*
 * Serializable record of one carousel entry: a picture source, a click URL, an activity id and an
 * int type, each read and written through a plain getter and setter.
 */
package com.dorrevik.lishou.home.entity;

import java.io.Serializable;

public class Carousel implements Serializable {
    private String picSrc;
    private String clickUrl;
    private String activityId;
    /**
     * A primitive int, so it reads 0 when the data never sets it.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPicSrc() {
        return picSrc;
    }

    public void setPicSrc(String picSrc) {
        this.picSrc = picSrc;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }
}
