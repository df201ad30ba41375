package com.dorrevik.lishou.fastforwarding.entity;

/**
 * A brand with an activity or a notice. selected is set by the app only.
 */
public class FastForwardBrandIem {
    private String brandId;
    private String brandNameCN;
    private String brandLogo;
    private boolean selected;

    public String getBrandId() {
        return brandId;
    }

    public String getBrandNameCN() {
        return brandNameCN;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
