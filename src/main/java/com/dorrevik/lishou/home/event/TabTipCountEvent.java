/*
 * Event pairing an int record count with the int tab position it belongs to.
 */
package com.dorrevik.lishou.home.event;

public class TabTipCountEvent {

    private int records;
    private int tabPosition;

    public int getRecords() {
        return records;
    }

    public void setRecords(int records) {
        this.records = records;
    }

    public int getTabPosition() {
        return tabPosition;
    }

    public void setTabPosition(int tabPosition) {
        this.tabPosition = tabPosition;
    }

    /**
     * Records comes first, then tabPosition; both are ints, so swapping the two arguments still
     * compiles and goes unnoticed.
     */
    public TabTipCountEvent(int records, int tabPosition) {
        this.records = records;
        this.tabPosition = tabPosition;
    }
}
