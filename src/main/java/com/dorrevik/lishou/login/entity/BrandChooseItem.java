/*
 * Holds a category name and its list of tags, whose selected flags the app toggles.
 */
package com.dorrevik.lishou.login.entity;

import java.util.List;

/**
 * A product category with its tags.
 */
public class BrandChooseItem {
    private String name;
    private List<ProductTypeChooseItem> tags;

    public String getName() {
        return name;
    }

    public List<ProductTypeChooseItem> getTags() {
        return tags;
    }
}
