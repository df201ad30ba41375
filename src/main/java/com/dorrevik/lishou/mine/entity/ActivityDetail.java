package com.dorrevik.lishou.mine.entity;

/**
 * An activity in the dealer's shop, with its product counts per tab. doneTime is
 * "yyyy-MM-dd HH:mm:ss".
 */
public class ActivityDetail {
    private String uid;
    private String activityName;
    private String activityImage;
    private String doneTime;
    private int hotCount;
    private int downCount;
    private int doneCount;

    public String getUid() {
        return uid;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getActivityImage() {
        return activityImage;
    }

    public String getDoneTime() {
        return doneTime;
    }

    public int getHotCount() {
        return hotCount;
    }

    public int getDownCount() {
        return downCount;
    }

    public int getDoneCount() {
        return doneCount;
    }
}
