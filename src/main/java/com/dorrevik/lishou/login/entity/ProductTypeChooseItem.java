package com.dorrevik.lishou.login.entity;

/**
 * A tag of a product category. selected is set by the app only.
 */
public class ProductTypeChooseItem {
    private String uid;
    private String name;
    private boolean selected;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
