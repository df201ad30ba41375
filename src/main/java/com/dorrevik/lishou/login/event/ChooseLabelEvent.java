package com.dorrevik.lishou.login.event;

/**
 * Posted when a tag is ticked (selected true) or unticked while choosing labels.
 */
public class ChooseLabelEvent {
    private String uId;
    private boolean selected;

    public ChooseLabelEvent(String uId, boolean selected) {
        this.uId = uId;
        this.selected = selected;
    }

    public String getuId() {
        return uId;
    }

    public boolean isSelected() {
        return selected;
    }
}
