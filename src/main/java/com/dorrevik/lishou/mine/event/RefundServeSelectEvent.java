package com.dorrevik.lishou.mine.event;

/**
 * Posted when an after-sales service type is picked.
 */
public class RefundServeSelectEvent {
    private String code;
    private String msg;

    public RefundServeSelectEvent(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
