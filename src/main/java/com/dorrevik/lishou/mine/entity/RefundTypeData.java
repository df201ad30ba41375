/*
 * Holds the two lists a refund form chooses from: goods-status items and service-type items. Both
 * are null until set, and the setters keep the given list rather than a copy.
 */
package com.dorrevik.lishou.mine.entity;

import java.util.List;

public class RefundTypeData {

    private List<RefundStatusItem> goodsStatus;
    private List<RefundServeItem> type;

    public List<RefundStatusItem> getGoodsStatus() {
        return goodsStatus;
    }

    public void setGoodsStatus(List<RefundStatusItem> goodsStatus) {
        this.goodsStatus = goodsStatus;
    }

    public List<RefundServeItem> getType() {
        return type;
    }

    public void setType(List<RefundServeItem> type) {
        this.type = type;
    }
}
