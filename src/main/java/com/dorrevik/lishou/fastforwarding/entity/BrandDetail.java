package com.dorrevik.lishou.fastforwarding.entity;

import java.util.List;

/**
 * One page of the products of a brand's enabled activities.
 */
public class BrandDetail {
    private List<FastForwardProductIem> data;

    public List<FastForwardProductIem> getData() {
        return data;
    }
}
