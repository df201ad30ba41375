package com.dorrevik.lishou.serve.entity;

import java.util.List;

/**
 * One page of the user's notifications.
 */
public class NotificationResult {
    private List<NotificationItem> data;

    public List<NotificationItem> getData() {
        return data;
    }
}
