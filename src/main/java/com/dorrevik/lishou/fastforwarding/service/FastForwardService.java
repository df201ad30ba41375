/*
 * Declares the HTTP calls for the forward-sale screens as a Retrofit interface. Each method maps
 * to a POST path, and each result arrives as an RxJava Observable of a BaseResult wrapper around
 * the decoded payload.
 */
package com.dorrevik.lishou.fastforwarding.service;

import com.dorrevik.lishou.base.BaseResult;
import com.dorrevik.lishou.fastforwarding.entity.BrandDetail;
import com.dorrevik.lishou.fastforwarding.entity.FastForwardBrandIem;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The brand query sends its three arguments as form fields; page and count are strings, so callers
 * must format the numbers before passing them.
 */
public interface FastForwardService {
    /**
     * 获取所有活动品牌
     */
    @POST("activity/getActivityAndNoticeBrands")
    Observable<BaseResult<List<FastForwardBrandIem>>> getAllActivityBrand();


    /**
     * 获取品牌商品
     *
     * @param brandId
     * @param currPage
     * @param count
     */
    @FormUrlEncoded
    @POST("activity/getEnabledActivitiesByBrandId")
    Observable<BaseResult<BrandDetail>> getEnabledActivitiesByBrandId(@Field("brandId") String brandId,
                                                                      @Field("currPage") String currPage,
                                                                      @Field("count") String count);
}
