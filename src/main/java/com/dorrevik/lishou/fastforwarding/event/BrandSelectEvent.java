package com.dorrevik.lishou.fastforwarding.event;

/**
 * Posted when a brand is picked in fast forwarding.
 */
public class BrandSelectEvent {
    private String brandId;

    public BrandSelectEvent(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandId() {
        return brandId;
    }
}
