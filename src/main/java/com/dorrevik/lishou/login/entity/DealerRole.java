package com.dorrevik.lishou.login.entity;

/**
 * A dealer role a new user can pick.
 */
public class DealerRole {
    private String uid;

    public String getUid() {
        return uid;
    }
}
