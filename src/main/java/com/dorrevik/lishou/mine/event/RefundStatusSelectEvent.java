package com.dorrevik.lishou.mine.event;

import com.dorrevik.lishou.mine.entity.RefundTypeItem;

import java.util.List;

/**
 * Posted when a goods status is picked, with the refund reasons that go with it.
 */
public class RefundStatusSelectEvent {
    private String code;
    private String msg;
    private List<RefundTypeItem> dictEntries;

    public RefundStatusSelectEvent(String code, String msg, List<RefundTypeItem> dictEntries) {
        this.code = code;
        this.msg = msg;
        this.dictEntries = dictEntries;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
