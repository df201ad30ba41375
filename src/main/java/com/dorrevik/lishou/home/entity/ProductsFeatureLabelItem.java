package com.dorrevik.lishou.home.entity;

import java.io.Serializable;

/**
 * A dealer's product tag. Serializable: the list is cached and passed as an Intent extra.
 */
public class ProductsFeatureLabelItem implements Serializable {
    private String uid;
    private String name;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }
}
