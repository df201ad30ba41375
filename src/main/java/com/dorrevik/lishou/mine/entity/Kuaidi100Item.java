package com.dorrevik.lishou.mine.entity;

/**
 * One tracking step of a parcel: when, and what happened.
 */
public class Kuaidi100Item {
    private String time;
    private String context;

    public String getTime() {
        return time;
    }

    public String getContext() {
        return context;
    }
}
