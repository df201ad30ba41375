/*
 * Wraps a list of CommonBrand, stored by reference in a final field set by the constructor.
 */
package com.dorrevik.lishou.home.entity;

import android.support.annotation.NonNull;

import java.util.List;

public class SaleBrandList {
    @NonNull
    public final List<CommonBrand> mCommonBrands;

    public SaleBrandList(@NonNull List<CommonBrand> commonBrands){
        mCommonBrands = commonBrands;
    }
}
