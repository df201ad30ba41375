package com.dorrevik.lishou.home.event;

/**
 * Posted when a home list scrolls far enough to show (or hide) the go-to-top button.
 */
public class ShowGoTopButtonEvent {
    private boolean show;

    public ShowGoTopButtonEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
