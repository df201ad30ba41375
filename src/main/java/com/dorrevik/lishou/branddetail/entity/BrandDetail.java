package com.dorrevik.lishou.branddetail.entity;

import java.util.List;

/**
 * One page of an activity's products, with the activity's total product count in records.
 */
public class BrandDetail {
    private int records;
    private List<BrandDetailProductItem> data;

    public int getRecords() {
        return records;
    }

    public List<BrandDetailProductItem> getData() {
        return data;
    }
}
