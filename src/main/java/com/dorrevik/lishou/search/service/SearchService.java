package com.dorrevik.lishou.search.service;

import com.dorrevik.lishou.base.BaseResult;
import com.dorrevik.lishou.search.entity.SearchData;
import com.dorrevik.lishou.search.entity.SearchTagItem;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 描述:   搜索相关API
 */
public interface SearchService {

    /**
     * 按标签id或商品名称分页搜索活动商品
     * params:
     *  currPage: 当前页
     *  count: 每页多少个
     *  tagId: 标签id
     *  commodityName: 内容模糊搜索
     */
    @FormUrlEncoded
    @POST("activity/getActivityCommoditiesTagIdOrCommodityName")
    Observable<BaseResult<SearchData>> getActivityCommoditiesTagIdOrCommodityName(@Field("currPage") int currPage,
                                                                                  @Field("count") int count,
                                                                                  @Field("tagId") String tagId,
                                                                                  @Field("commodityName") String commodityName);

    /**
     * 获取搜索标签
     */
    @POST("data/getActiveTags")
    Observable<BaseResult<List<SearchTagItem>>> getActiveTags();
}
