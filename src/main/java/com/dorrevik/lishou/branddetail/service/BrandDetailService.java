package com.dorrevik.lishou.branddetail.service;

import com.dorrevik.lishou.base.BaseResult;
import com.dorrevik.lishou.branddetail.entity.BrandDetail;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 查看品牌commodities
 */
public interface BrandDetailService {

    /**
     * 获取有效的活动商品
     *
     * @param activityId 活动Id
     * @param currPage   要展示的当前页
     * @param count      一页显示的条数
     */
    @FormUrlEncoded
    @POST("activity/getEnabledActivityCommodities")
    Observable<BaseResult<BrandDetail>> getEnabledActivityCommodities(@Field("activityId") String activityId, @Field("currPage") String currPage, @Field("count") String count);
}
