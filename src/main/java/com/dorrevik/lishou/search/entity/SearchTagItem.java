package com.dorrevik.lishou.search.entity;

/**
 * A tag to search products by.
 */
public class SearchTagItem {
    private String uid;
    private String name;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }
}
