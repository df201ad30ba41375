/*
 * Event carrying one int tab index, set by the constructor and changeable afterwards through
 * setSelectTab.
 */
package com.dorrevik.lishou.home.event;

public class GoToTopEvent {
    private int selectTab;

    public int getSelectTab() {
        return selectTab;
    }

    public void setSelectTab(int selectTab) {
        this.selectTab = selectTab;
    }

    public GoToTopEvent(int selectTab) {
        this.selectTab = selectTab;
    }
}
