package com.dorrevik.lishou.mine.entity;

/**
 * Request body of changeTopActivity: pin or unpin one of the shop's activities.
 */
public class RequestChangeTopActivity {
    private String uid;
    private boolean top;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setTop(boolean top) {
        this.top = top;
    }
}
