package com.dorrevik.lishou.mine.entity;

import java.util.List;

/**
 * A goods status of an after-sales application, with the refund reasons that go with it.
 */
public class RefundStatusItem {
    private String code;
    private String msg;
    private List<RefundTypeItem> dictEntries;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<RefundTypeItem> getDictEntries() {
        return dictEntries;
    }
}
