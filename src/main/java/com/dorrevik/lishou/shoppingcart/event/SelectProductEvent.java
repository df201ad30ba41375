package com.dorrevik.lishou.shoppingcart.event;

/**
 * Posted when a cart entry is ticked (selected true) or unticked.
 */
public class SelectProductEvent {
    private String uid;
    private boolean selected;

    public SelectProductEvent(String uid, boolean selected) {
        this.uid = uid;
        this.selected = selected;
    }

    public String getUid() {
        return uid;
    }

    public boolean isSelected() {
        return selected;
    }
}
