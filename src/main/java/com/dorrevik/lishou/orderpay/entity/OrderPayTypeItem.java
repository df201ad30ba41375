package com.dorrevik.lishou.orderpay.entity;

/**
 * A payment method ("06" is the account balance). enable and selected are set by the app only.
 */
public class OrderPayTypeItem {
    private String uid;
    private String code;
    private String name;
    private boolean enable;
    private boolean selected;

    public String getUid() {
        return uid;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
