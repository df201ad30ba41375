package com.dorrevik.lishou.branddetail.entity;

/**
 * One specification of a product with its remaining stock. selected is set by the app only.
 */
public class BrandDetailSpecificationItem {
    private String itemId;
    private String spec;
    private int residualQty;
    private boolean selected;

    public String getItemId() {
        return itemId;
    }

    public String getSpec() {
        return spec;
    }

    public int getResidualQty() {
        return residualQty;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
