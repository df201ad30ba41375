package com.dorrevik.lishou.search.entity;

import java.util.List;

/**
 * One page of products found by tag or name.
 */
public class SearchData {
    private List<SearchDataItem> data;

    public List<SearchDataItem> getData() {
        return data;
    }
}
