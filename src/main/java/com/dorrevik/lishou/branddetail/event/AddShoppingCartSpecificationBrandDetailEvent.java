package com.dorrevik.lishou.branddetail.event;

/**
 * Posted when a specification is picked in the brand detail cart sheet.
 */
public class AddShoppingCartSpecificationBrandDetailEvent {
    private String itemId;
    private String spec;

    public AddShoppingCartSpecificationBrandDetailEvent(String itemId, String spec) {
        this.itemId = itemId;
        this.spec = spec;
    }

    public String getItemId() {
        return itemId;
    }

    public String getSpec() {
        return spec;
    }
}
