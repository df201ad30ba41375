package com.dorrevik.lishou.serve.entity;

/**
 * A notification. category 0 is a plain message, 1 an activity notice (with the activity's
 * picture and whether it is over); createdAt is epoch milliseconds.
 */
public class NotificationItem {
    private String uid;
    private String title;
    private String content;
    private long createdAt;
    private int category;
    private boolean unread;
    private String activityId;
    private String activityPicture;
    private boolean activityDone;

    public String getUid() {
        return uid;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public int getCategory() {
        return category;
    }

    public boolean isUnread() {
        return unread;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getActivityPicture() {
        return activityPicture;
    }

    public boolean isActivityDone() {
        return activityDone;
    }
}
