/*
 * Mutable bean wrapping a list of ProductsFeatureLabelItem as data, which stays null until setData
 * is called.
 */
package com.dorrevik.lishou.home.entity;

import java.util.List;

public class ProductsFeatureLabel {
    private List<ProductsFeatureLabelItem> data;

    public List<ProductsFeatureLabelItem> getData() {
        return data;
    }

    public void setData(List<ProductsFeatureLabelItem> data) {
        this.data = data;
    }
}
