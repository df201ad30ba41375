package com.dorrevik.lishou.mine.entity;

/**
 * The user's stored real name and identity number.
 */
public class UserVerified {
    private String name;
    private String no;

    public String getName() {
        return name;
    }

    public String getNo() {
        return no;
    }
}
