package com.dorrevik.lishou.home.event;

/**
 * Posted (sticky) when the home list of tab selectPosition is pulled to refresh.
 */
public class RefreshEvent {
    private int selectPosition;

    public RefreshEvent(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public int getSelectPosition() {
        return selectPosition;
    }
}
