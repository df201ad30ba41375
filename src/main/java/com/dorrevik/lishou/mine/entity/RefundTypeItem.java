package com.dorrevik.lishou.mine.entity;

/**
 * A dictionary entry, such as a refund reason.
 */
public class RefundTypeItem {
    private String uid;
    private String name;
    private String type;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
