package com.dorrevik.lishou.serve.entity;

/**
 * How many of the user's notifications are unread.
 */
public class UnreadNotificationCount {
    private int unreadCount;

    public int getUnreadCount() {
        return unreadCount;
    }
}
