/*
 * Declares the home-screen HTTP calls as a Retrofit interface; every method is a POST that returns
 * an RxJava Observable, so no request goes out until it is subscribed. Methods marked
 * @FormUrlEncoded send their @Field arguments as form fields, and the two taking @Body send an
 * object serialized by the configured converter. The rest send no parameters. Most responses are
 * wrapped in BaseResult, whose type argument gives the payload shape, such as BroadcastData for
 * getBroadcastBrands or a list of Carousel for getMobileHeadPic, while collectCoupons and
 * userLoginHistory use BaseCouponResult instead.
 */
package com.dorrevik.lishou.home.service;

import com.dorrevik.lishou.base.BaseCouponResult;
import com.dorrevik.lishou.base.BaseResult;
import com.dorrevik.lishou.home.entity.AddActivityToShop;
import com.dorrevik.lishou.home.entity.AddShoppingCartOptionItem;
import com.dorrevik.lishou.home.entity.BroadcastData;
import com.dorrevik.lishou.home.entity.Carousel;
import com.dorrevik.lishou.home.entity.HotBrand;
import com.dorrevik.lishou.home.entity.HotBrandRecommend;
import com.dorrevik.lishou.home.entity.ProductsFeatureItem;
import com.dorrevik.lishou.home.entity.ProductsFeatureLabelItem;
import com.dorrevik.lishou.home.event.ShareH5;
import com.dorrevik.lishou.home.event.ShareH5Request;
import com.dorrevik.lishou.mine.entity.ResultCoupon;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface HomeService {

    /***
     *    获取首页轮播图数据
     */
    @POST("activity/getMobileHeadPic")
    Observable<BaseResult<List<Carousel>>> getMobileHeadPic();

    /***
     *    特卖品牌列表
     */
    @FormUrlEncoded
    @POST("activity/getActivityBrand")
    Observable<BaseResult<HotBrand>> getActivityBrand(@Field("flag") String flag, @Field("currPage") String currPage, @Field("count")String count);


    /***
     *    优惠券领取接口
     */
    @POST("mobile/coupons")
    Observable<BaseCouponResult<ResultCoupon>> collectCoupons();

    /***
     * 获取推荐商品数据
     */
    @FormUrlEncoded
    @POST("activity/getRecommendCommodities")
    Observable<BaseResult<List<ProductsFeatureItem>>> getRecommendCommodities(@Field("tagIds") List<String> tagIds);

    /***
     * 关注/取消接口
     */
    @FormUrlEncoded
    @POST("activity/attentionOrNo")
    Observable<BaseResult> attentionOrNo(@Field("type") String type, @Field("brandId") String brandId);

    /***
     * 加入购物车接口
     */
    @FormUrlEncoded
    @POST("cart/saveCart")
    Observable<BaseResult> saveCart(@Field("commodityId") String commodityId, @Field("commodityName") String commodityName,@Field("commodityImg") String commodityImg,@Field("activityId")String activityId,
                                    @Field("activityCommodityId") String activityCommodityId,@Field("itemId") String itemId, @Field("spec") String spec,
                                     @Field("qty") int qty);
    /***
     * 商品加入购物车选项接口
     */
    @FormUrlEncoded
    @POST("activity/getCommodityItemAndQty")
    Observable<BaseResult<List<AddShoppingCartOptionItem>>> getCommodityItemAndQty(@Field("commodityId") String commodityId);

    /***
     * 获取经销商标签列表
     */
    @POST("data/getTagsByDealerId")
    Observable<BaseResult<List<ProductsFeatureLabelItem>>> getTagsByDealerId();

    /***
     * 添加活动到店铺接口
     */
    @POST("mobile/dealer/activities")
    Observable<BaseResult> addActivityToShop(@Body AddActivityToShop addActivityToShop);


    /***
     * 获取推荐品牌数据
     */
    @FormUrlEncoded
    @POST("activity/getRecommendBrands")
    Observable<BaseResult<List<HotBrandRecommend>>> getRecommendBrands(@Field("flag") String flag);


    /***
     * 获取播报品牌数据
     */
    @POST("activity/getBroadcastBrands")
    Observable<BaseResult<BroadcastData>> getBroadcastBrands();

    /***
     * 记录用户登录历史
     */
    @POST("mobile/userLoginHistory")
    Observable<BaseCouponResult>userLoginHistory();

    /***
     * 分享H5
     */
    @POST("h5/activity/saveShareActivity")
    Observable<BaseResult<ShareH5>>shareH5Activity(@Body ShareH5Request request);

}
