package com.dorrevik.lishou.home.event;

/**
 * Posted when a specification is picked in the add-to-cart sheet.
 */
public class AddShoppingCartSpecificationEvent {
    private String itemId;
    private String spec;

    public AddShoppingCartSpecificationEvent(String itemId, String spec) {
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
