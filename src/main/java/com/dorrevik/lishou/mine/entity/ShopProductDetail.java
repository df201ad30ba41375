/*
 * Read-only product detail. images holds picture paths in list order and is null when unassigned.
 */
package com.dorrevik.lishou.mine.entity;

import java.util.List;

/**
 * A shop product's name, description and picture paths.
 */
public class ShopProductDetail {
    private String name;
    private String description;
    private List<String> images;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getImages() {
        return images;
    }
}
