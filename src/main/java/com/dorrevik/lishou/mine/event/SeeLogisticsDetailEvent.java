/*
 * Wraps one LogisticsItem, given at construction and replaceable through the setter. The getter
 * returns that same stored reference, not a copy.
 */
package com.dorrevik.lishou.mine.event;

import com.dorrevik.lishou.mine.entity.LogisticsItem;

public class SeeLogisticsDetailEvent {

    private LogisticsItem mLogisticsItem;

    public LogisticsItem getLogisticsItem() {
        return mLogisticsItem;
    }

    public void setLogisticsItem(LogisticsItem logisticsItem) {
        mLogisticsItem = logisticsItem;
    }

    public SeeLogisticsDetailEvent(LogisticsItem logisticsItem) {
        mLogisticsItem = logisticsItem;
    }
}
