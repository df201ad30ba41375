/*
 * Wraps a list of HotBrandRecommend in a public final field set once by the constructor, which
 * stores the reference as given.
 */
package com.dorrevik.lishou.home.entity;

import android.support.annotation.NonNull;

import java.util.List;

public class HotBrandRecommendedList {
    @NonNull
    public final List<HotBrandRecommend> mHotBrandRecommendList;

    public HotBrandRecommendedList(@NonNull List<HotBrandRecommend> hotBrandRecommendList){
        mHotBrandRecommendList = hotBrandRecommendList;
    }
}
