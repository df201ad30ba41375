/*
 * Single-field holder for a monthly invitation count, which defaults to 0 when never set.
 */
package com.dorrevik.lishou.mine.entity;

public class InviteMonthAmount {
    /**
     * 本月可用邀请次数
     */
    private int availableCount;

    public int getAvailableCount() {
        return availableCount;
    }

    public void setAvailableCount(int availableCount) {
        this.availableCount = availableCount;
    }
}
