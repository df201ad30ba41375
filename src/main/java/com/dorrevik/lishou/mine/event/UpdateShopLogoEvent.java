package com.dorrevik.lishou.mine.event;

/**
 * Posted after a new shop logo was uploaded, with its URL.
 */
public class UpdateShopLogoEvent {
    private String logoUrl;

    public UpdateShopLogoEvent(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }
}
