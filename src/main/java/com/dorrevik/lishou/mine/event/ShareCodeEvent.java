package com.dorrevik.lishou.mine.event;

/**
 * Posted by an invitation code's share button.
 */
public class ShareCodeEvent {
    private String code;

    public ShareCodeEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
