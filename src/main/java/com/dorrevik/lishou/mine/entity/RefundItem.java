package com.dorrevik.lishou.mine.entity;

import java.util.List;

/**
 * One page of the dealer's after-sales applications.
 */
public class RefundItem {
    private List<RefundListItem> data;

    public List<RefundListItem> getData() {
        return data;
    }
}
