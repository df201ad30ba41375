package com.dorrevik.lishou.mine.event;

/**
 * Posted when a shop product is ticked (selected true) or unticked.
 */
public class ProductSelectedEvent {
    private boolean selected;
    private String uid;

    public ProductSelectedEvent(boolean selected, String uid) {
        this.selected = selected;
        this.uid = uid;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getUid() {
        return uid;
    }
}
