package com.dorrevik.lishou.home.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of activity brands, with the total count in records. Serializable: it is cached
 * inside its BaseResult.
 */
public class HotBrand implements Serializable {
    private int records;
    private List<HotBrandItem> data;

    public int getRecords() {
        return records;
    }

    public List<HotBrandItem> getData() {
        return data;
    }
}
