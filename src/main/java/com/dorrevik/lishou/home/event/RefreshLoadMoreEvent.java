package com.dorrevik.lishou.home.event;

/**
 * Posted (sticky) when the home list of tab selectPosition asks for its next page.
 */
public class RefreshLoadMoreEvent {
    private int selectPosition;

    public RefreshLoadMoreEvent(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public int getSelectPosition() {
        return selectPosition;
    }
}
