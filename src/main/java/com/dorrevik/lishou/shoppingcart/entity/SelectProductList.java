/*
 * Serializable holder for a list of selected product strings. The list starts as an empty
 * ArrayList, and the setter can replace it, even with null.
 */
package com.dorrevik.lishou.shoppingcart.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectProductList implements Serializable {
    private List<String> mSelectPoducts = new ArrayList<>();

    public List<String> getSelectPoducts() {
        return mSelectPoducts;
    }

    public void setSelectPoducts(List<String> selectPoducts) {
        mSelectPoducts = selectPoducts;
    }
}
