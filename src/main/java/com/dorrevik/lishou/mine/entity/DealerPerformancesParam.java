/*
 * Builds the getDealerPerformances request body through setters only; the boxed Byte fields stay
 * null until set, where a primitive byte would default to 0.
 */
package com.dorrevik.lishou.mine.entity;

/**
 * Request body of getDealerPerformances. The times are epoch milliseconds as text, or "".
 */
public class DealerPerformancesParam {
    private Byte billType;
    private Byte storeType;
    /**
     * For example, a Date whose getTime() is 1500000000000 is passed as the text "1500000000000".
     */
    private String transTimeStart;
    private String transTimeEnd;

    public void setBillType(Byte billType) {
        this.billType = billType;
    }

    public void setStoreType(Byte storeType) {
        this.storeType = storeType;
    }

    public void setTransTimeStart(String transTimeStart) {
        this.transTimeStart = transTimeStart;
    }

    public void setTransTimeEnd(String transTimeEnd) {
        this.transTimeEnd = transTimeEnd;
    }
}
