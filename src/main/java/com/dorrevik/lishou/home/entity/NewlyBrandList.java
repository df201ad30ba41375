/*
 * Holds a list of CommonBrand in a final field, assigned once by the constructor and never copied.
 */
package com.dorrevik.lishou.home.entity;

import android.support.annotation.NonNull;

import java.util.List;

public class NewlyBrandList {
    @NonNull
    public final List<CommonBrand> mCommonBrands;

    public NewlyBrandList(@NonNull List<CommonBrand> commonBrands){
        mCommonBrands = commonBrands;
    }
}
