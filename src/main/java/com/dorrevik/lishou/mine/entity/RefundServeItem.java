package com.dorrevik.lishou.mine.entity;

/**
 * An after-sales service type: its code and display text.
 */
public class RefundServeItem {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
