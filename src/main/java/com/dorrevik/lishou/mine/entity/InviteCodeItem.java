package com.dorrevik.lishou.mine.entity;

/**
 * An invitation code; status 1 means it has been activated.
 */
public class InviteCodeItem {
    private String code;
    private int status;

    public String getCode() {
        return code;
    }

    public int getStatus() {
        return status;
    }
}
