/*
 * Wraps a list of CommonBrand in a final public field; @NonNull is a lint hint and adds no runtime
 * null check.
 */
package com.dorrevik.lishou.home.entity;

import android.support.annotation.NonNull;

import java.util.List;

public class HottingBrandList {
    @NonNull
    public final List<CommonBrand> mCommonBrands;

    public HottingBrandList(@NonNull List<CommonBrand> commonBrands){
        mCommonBrands = commonBrands;
    }
}
