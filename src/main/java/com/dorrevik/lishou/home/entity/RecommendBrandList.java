/*
 * Holds a list of CommonBrand in a final public field, so the reference cannot be reassigned after
 * construction.
 */
package com.dorrevik.lishou.home.entity;

import android.support.annotation.NonNull;

import java.util.List;

public class RecommendBrandList {

    @NonNull
    public final List<CommonBrand> mCommonBrands;

    public RecommendBrandList(@NonNull List<CommonBrand> commonBrands){
        mCommonBrands = commonBrands;
    }
}
