/*
 * Describes, as Retrofit annotations, the server calls for orders and after-sales refunds,
 * logistics and parcel queries, coupons, invitation codes and teams, balances and withdrawals,
 * identity and payout accounts, the dealer store and its activity products, the user profile and
 * feedback. Each method maps to one HTTP call and returns an RxJava Observable, so nothing is sent
 * until a subscriber subscribes, and each subscription sends the request again. Most responses are
 * wrapped in BaseResult; the coupon calls use BaseCouponResult, and the parcel query returns its
 * result type bare. The order/payment/usr/mina endpoints are POSTs with form fields or a @Body
 * object serialized by the configured converter, while the mobile endpoints also use GET, PUT and
 * DELETE with path and query parameters.
 */
package com.dorrevik.lishou.mine.service;

import com.dorrevik.lishou.base.BaseCouponResult;
import com.dorrevik.lishou.base.BaseResult;
import com.dorrevik.lishou.mine.entity.AccountAmount;
import com.dorrevik.lishou.mine.entity.AccountDetailData;
import com.dorrevik.lishou.mine.entity.AccountInfo;
import com.dorrevik.lishou.mine.entity.ActivityDetail;
import com.dorrevik.lishou.mine.entity.ActivityProduct;
import com.dorrevik.lishou.mine.entity.Attention;
import com.dorrevik.lishou.mine.entity.CreateShop;
import com.dorrevik.lishou.mine.entity.DealerPerformancesData;
import com.dorrevik.lishou.mine.entity.DealerPerformancesParam;
import com.dorrevik.lishou.mine.entity.DealerSale;
import com.dorrevik.lishou.mine.entity.InviteCodeItem;
import com.dorrevik.lishou.mine.entity.InviteHumanResult;
import com.dorrevik.lishou.mine.entity.InviteMonthAmount;
import com.dorrevik.lishou.mine.entity.KuaiDi100Result;
import com.dorrevik.lishou.mine.entity.LogisticsItem;
import com.dorrevik.lishou.mine.entity.MineAttentionBrandResult;
import com.dorrevik.lishou.mine.entity.MineOrderData;
import com.dorrevik.lishou.mine.entity.MineOrderItem;
import com.dorrevik.lishou.mine.entity.OSSResult;
import com.dorrevik.lishou.mine.entity.OrderCostAndQty;
import com.dorrevik.lishou.mine.entity.OrderReturnAndRefundInfo;
import com.dorrevik.lishou.mine.entity.OrderReturnApplySaveParam;
import com.dorrevik.lishou.mine.entity.OrderReturnApplySaveParamRefund;
import com.dorrevik.lishou.mine.entity.OrderStatusCount;
import com.dorrevik.lishou.mine.entity.PaymentBankTransferPay;
import com.dorrevik.lishou.mine.entity.PreviewActivity;
import com.dorrevik.lishou.mine.entity.RefundItem;
import com.dorrevik.lishou.mine.entity.RefundTypeData;
import com.dorrevik.lishou.mine.entity.RefundTypeItem;
import com.dorrevik.lishou.mine.entity.RequestBatchChangeStatus;
import com.dorrevik.lishou.mine.entity.RequestChangeTopActivity;
import com.dorrevik.lishou.mine.entity.RequestUpdateProductIntro;
import com.dorrevik.lishou.mine.entity.ResultCoupon;
import com.dorrevik.lishou.mine.entity.ShopActivity;
import com.dorrevik.lishou.mine.entity.ShopProductDetail;
import com.dorrevik.lishou.mine.entity.Store;
import com.dorrevik.lishou.mine.entity.UserVerified;
import com.dorrevik.lishou.mine.entity.WithdrawDeposit;
import com.dorrevik.lishou.mine.event.Feedback;
import com.dorrevik.lishou.mine.event.GetWechatCode;
import com.dorrevik.lishou.mine.event.PersonalData;
import com.dorrevik.lishou.mine.event.UserOrderReturnLogistics;
import com.dorrevik.lishou.mine.event.WithdrawBalance;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MineOrderService {

    /**
     * 获取我的订单
     *
     * @return
     */
    @FormUrlEncoded
    @POST("order/getOrdersByDealerId")
    Observable<BaseResult<MineOrderData>> getOrdersByDealerId(@Field("status") Byte status,
                                                    @Field("currPage") String currPage,
                                                    @Field("count") String count);

    /**
     * 获取售后退款详情
     *
     * @param currPage
     * @param count
     * @return
     */
    @FormUrlEncoded
    @POST("order/getOrderReturnInfo")
    Observable<BaseResult<RefundItem>> getOrderReturnInfo(@Field("currPage") String currPage,
                                                          @Field("count") String count);

    /**
     * 获取订单详情
     *
     * @param orderId
     * @return
     */
    @FormUrlEncoded
    @POST("order/getOrderInfo")
    Observable<BaseResult<MineOrderItem>> getOrderInfo(@Field("orderId") String orderId);

    /**
     * 获取各状态订单数量
     *
     * @return
     */
    @POST("order/getOrderStatusCount")
    Observable<BaseResult<List<OrderStatusCount>>> getOrderStatusCount();


    /**
     * Fetches coupons filtered by status. Because status is a primitive int it is always sent, so
     * a status of 2 becomes mobile/coupons?status=2 on the base URL. The response uses
     * BaseCouponResult rather than BaseResult. So does cancelOrder below, which sends a PUT with
     * the order id URL-encoded into the {id} segment of mobile/orders/cancel/{id}, and declares
     * BaseCouponResult without a type argument.
     */
    @GET("mobile/coupons")
    Observable<BaseCouponResult<ResultCoupon>> getCouponList(@Query("status") int status);



    /**
     * 订单取消
     *
     * @param orderId
     * @return
     */
    @PUT("mobile/orders/cancel/{id}")
    Observable<BaseCouponResult> cancelOrder(@Path("id") String orderId);


    /**
     * 获取OSS信息
     *
     * @param code
     * @return
     */
    @FormUrlEncoded
    @POST("oss/getOssInfo")
    Observable<BaseResult<OSSResult>> getOssInfo(@Field("code") String code,
                                              @Field("accountId") String accountId);

    /**
     * 得到物流信息
     *
     * @param orderId
     * @return
     */
    @FormUrlEncoded
    @POST("stock/getLogisticsAndDeliveriesByOrderId")
    Observable<BaseResult<List<LogisticsItem>>> getLogisticsAndDeliveriesByOrderId(@Field("orderId") String orderId);


    /***
     * 查询快递单号
     *
     * @param param
     * @param sign       验证签名
     * @return
     */
    @FormUrlEncoded
    @POST("poll/query.do")
    Observable<KuaiDi100Result> getPackageDetails(@Field("param") String param,
                                                  @Field("sign") String sign ,
                                                  @Field("customer") String customer);


    /**
     * 获取字典项
     *
     * @param dictTypeCode
     * @return
     */
    @FormUrlEncoded
    @POST("system/getDictEntryByTypeCode")
    Observable<BaseResult<List<RefundTypeItem>>> getDictEntryByTypeCode(@Field("dictTypeCode") String dictTypeCode,
                                                                      @Field("status") String status);

    /**
     * 取消退货申请
     *
     * @param orderReturnApplyId
     * @return
     */
    @FormUrlEncoded
    @POST("order/cancelOrderReturnApply")
    Observable<BaseResult>  cancelOrderReturnApply(@Field("orderReturnApplyId") String orderReturnApplyId);


    /**
     * 保存售后订单
     *
     */
    @POST("order/applyAfterSales")
    Observable<BaseResult>  applyAfterSales(@Body OrderReturnApplySaveParamRefund orderReturnApplySaveParamRefund);

    /**
     * 获取售后申请页面数据
     *
     */
    @POST("/order/applyAfterSalesPageData")
    Observable<BaseResult<RefundTypeData>>  applyAfterSalesPageData();

    /**
     * 保存售后订单
     *
     */
    @POST("order/saveOrderReturnApply")
    Observable<BaseResult>  saveOrderReturnApply(@Body OrderReturnApplySaveParam orderReturnApplySaveParam);


    /**
     * 获取订单退货物流金额
     *
     * @param orderId
     * @return

     */
    @FormUrlEncoded
    @POST("order/getOrderCostAndQty")
    Observable<BaseResult<OrderCostAndQty>> getOrderCostAndQty(@Field("orderId") String orderId);

    /**
     * 创建订单退货物流
     *
     * @param userOrderReturnLogistics
     * @return
     */
    @POST("order/createOrderReturnLogistics")
    Observable<BaseResult>  createOrderReturnLogistics(@Body UserOrderReturnLogistics userOrderReturnLogistics);

    /**
     * 保存订单评论
     *
     * @param orderItemId, comments
     * @return
     */
    @FormUrlEncoded
    @POST("order/updateOrderItemComments")
    Observable<BaseResult>   updateOrderItemComments(@Field("orderItemId") String orderItemId, @Field("comments") String comments);

    /**
     * 取消订单/确认收货
     *
     * @param orderId
     * @return
     */
    @FormUrlEncoded
    @POST("order/cancelOrConfirmOrder")
    Observable<BaseResult>   cancelOrConfirmOrder(@Field("flag") String flag, @Field("orderId") String orderId);

    /**
     * 申请店铺码和二级码
     *
     * @return
     */
    @POST("mina/getDealerMiniCodeImage")
    Observable<BaseResult<CreateShop>>    getDealerMiniCodeImage();

    /**
     * 申请邀请码
     *
     * @return
     */
    @POST("dl/applyInvitationCode")
    Observable<BaseResult<String>>  applyInvitationCode();

    /**
     * 获取邀请数量和可用数量
     *
     * @return
     */
    @POST("dl/getInvitationAndAvailableCount")
    Observable<BaseResult<InviteMonthAmount>>  getInvitationAndAvailableCount();

    /**
     * 获取邀请码列表
     *
     * @return
     */
    @POST("dl/getInvitationByDealerId")
    Observable<BaseResult<List<InviteCodeItem>>>   getInvitationByDealerId();


    /**
     * 获取订单退货详情
     *
     * @param  flag
     * @param  id
     * @return
     */
    @FormUrlEncoded
    @POST("order/getOrderReturnAndRefundInfo")
    Observable<BaseResult<OrderReturnAndRefundInfo>>   getOrderReturnAndRefundInfo(@Field("flag") String flag, @Field("id") String id);

    /**
     * 获取账户余额
     *
     * @return
     */
    @POST("payment/getWithdrawalBalance")
    Observable<BaseResult<WithdrawBalance>>      getWithdrawalBalance();


    /**
     * 获取用户账户信息
     *
     * @return
     */
    @POST("payment/getAccountInfo")
    Observable<BaseResult<AccountInfo>>      getAccountInfo();

    /**
     * 获取代理商业绩
     *
     * @return
     */
    @POST("payment/getDealerPerformances")
    Observable<BaseResult<List<DealerPerformancesData>>>      getDealerPerformances(@Body DealerPerformancesParam dealerPerformancesParam);

    /**
     * 提现
     *
     * @return
     */
    @POST("payment/saveBankTransfer")
    Observable<BaseResult>      saveBankTransfer(@Body PaymentBankTransferPay paymentBankTransferPay);

    /**
     * 获取账户金额
     *
     * @return
     */
    @POST("payment/getAccountAmount")
    Observable<BaseResult<AccountAmount>>      getAccountAmount();

    /**
     * 获取用户账户明细
     *
     * @param currPage,  count
     * @return
     */
    @FormUrlEncoded
    @POST("payment/dealerAccountDetail")
    Observable<BaseResult<AccountDetailData>>   dealerAccountDetail(@Field("currPage") String currPage, @Field("count") String count);

    /**
     * 获取店铺活动列表
     *
     * @return
     */
    @GET("mobile/dealer/activities")
    Observable<BaseResult<List<ShopActivity>>> getShopActivities();


    /**
     * 获取预览活动
     *
     * @return
     */
    @GET("mobile/dealer/activities/preview")
    Observable<BaseResult<List<PreviewActivity>>> previewActivity();

    /**
     * 获取实名信息
     *
     * @return
     */
    @POST("usr/getUserIdentity")
    Observable<BaseResult<UserVerified>> getUserIdentity();

    /**
     * 保存实名信息
     *
     * @return
     */
    @FormUrlEncoded
    @POST("usr/userAuthentication")
    Observable<BaseResult>      userAuthentication(@Field("no") String no,@Field("name") String name);

    /**
     * 获取支付宝账号
     *
     * @return
     */
    @POST("usr/getUserAliAccount")
    Observable<BaseResult>    getUserAliAccount();

    /**
     * 保存或更新支付宝账号
     *
     * @param accountNumber
     * @return
     */
    @FormUrlEncoded
    @POST("usr/saveOrUpdateAliAccount")
    Observable<BaseResult>      saveOrUpdateAliAccount(@Field("accountNumber") String accountNumber);


    /**
     * 支付宝提现
     *
     * @param withdrawDeposit
     * @return
     */
    @POST("payment/dealerAliWithdrawDeposit")
    Observable<BaseResult>      dealerAliWithdrawDeposit(@Body WithdrawDeposit withdrawDeposit);


    /**
     * 获取店铺信息
     *
     * @return
     */
    @POST("mina/getStore")
    Observable<BaseResult<Store>>      getStore();


    /**
     * 启用店铺
     *
     * @return
     */
    @POST("mina/enableDealerStore")
    Observable<BaseResult>      enableDealerStore();

    /**
     * 修改店铺名称
     *
     * @return
     */
    @FormUrlEncoded
    @POST("mina/changeStoreName")
    Observable<BaseResult>      changeStoreName(@Field("name") String name);

    /**
     * 修改店铺头像
     *
     * @return
     */
    @FormUrlEncoded
    @POST("mina/setStoreImage")
    Observable<BaseResult>      setStoreImage(@Field("avatar") String avatar);

    /**
     * 修改微信号
     *
     * @return
     */
    @FormUrlEncoded
    @POST("mina/setStoreWx")
    Observable<BaseResult>      setStoreWx(@Field("wx") String wx);

    /**
     * 修改店铺电话
     *
     * @return
     */
    @FormUrlEncoded
    @POST("mina/setStoreMobile")
    Observable<BaseResult>      setStoreMobile(@Field("mobile") String mobile);


    /**
     * 修改店铺公告
     *
     * @return
     */
    @FormUrlEncoded
    @POST("mina/setStoreAnnouncement")
    Observable<BaseResult>      setStoreAnnouncement(@Field("announcement") String announcement);

    /**
     * 获取小程序二维码
     *
     * @param wmpCommodityCode
     * @return
     */
    @POST("mina/getWmpCommodityCode")
    Observable<BaseResult<String>>   getWmpCommodityCode(@Body GetWechatCode wmpCommodityCode);


    /**
     * 开启/关闭店铺
     *
     * @param setting
     * @return
     */
    @FormUrlEncoded
    @POST("mina/storeSetting")
    Observable<BaseResult>      storeSetting(@Field("setting") int setting);


    /**
     * 开启/关闭店铺
     *
     * @param setting
     * @return
     */
    @FormUrlEncoded
    @POST("mina/storeSetting")
    Observable<BaseResult>      storeSetting(@Field("setting") Byte setting);


    /**
     * 搜索我的订单
     *
     * @param status
     * @param currPage
     * @param count
     * @param queryParam
     * @return
     */
    @FormUrlEncoded
    @POST("order/getOrdersByDealerId")
    Observable<BaseResult<MineOrderData>> searchOrdersByDealerId(@Field("status") Byte status,
                                                                  @Field("currPage") String currPage,
                                                                  @Field("count") String count,
                                                                  @Field("queryParam") String queryParam);

    /**
     * 获取我关注的品牌
     *
     * @param currPage
     * @param count
     * @return
     */
    @FormUrlEncoded
    @POST("activity/getAttentionBrand")
    Observable<BaseResult<Attention>> getAttentionBrand(@Field("currPage") String currPage,
                                                                 @Field("count") String count);

    /**
     * 获取品牌
     *
     * @return
     */
    @FormUrlEncoded
    @POST("activity/getActivityAndBrand")
    Observable<BaseResult<MineAttentionBrandResult>> getActivityAndBrand(@Field("activityId") String activityId);

    /**
     * 获取活动信息
     *
     * @return
     */
    @FormUrlEncoded
    @POST("activity/getActivityVo")
    Observable<BaseResult> getActivityVo(@Field("activityId") String activityId);

    /**
     * 获取用户个人信息
     *
     * @return
     */
    @POST("usr/getUserProfile")
    Observable<BaseResult<PersonalData>> getUserProfile();

    /**
     * 修改用户图像
     *
     * @return
     */
    @FormUrlEncoded
    @POST("usr/updateUserProfileAvatar")
    Observable<BaseResult>   updateUserProfileAvatar(@Field("avatar") String avatar);

    /**
     * 修改用户名称
     *
     * @return
     */
    @FormUrlEncoded
    @POST("usr/updateUserProfileNickName")
    Observable<BaseResult>   updateUserProfileNickName(@Field("nickName") String nickName);

    /**
     * 获取用户团队列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("dl/getTeamsByDealerId")
    Observable<BaseResult<InviteHumanResult>> getTeamsByDealerId(@Field("currPage") String currPage, @Field("count") String count);


    /**
     * 提交反馈信息
     *
     * @return
     */
    @POST("data/saveFeedback")
    Observable<BaseResult> saveFeedback(@Body Feedback feedback);

    /**
     * 获取代销活动商品
     *
     * @return
     */
    @GET("mobile/dealer/activity/commodities")
    Observable<BaseResult<List<ActivityProduct>>> getShopActivityProducts(@Query("dealerActivityId") String dealerActivityId, @Query("commodityName") String commodityName, @Query("status") String status);

    /**
     * 代销活动
     *
     * @return
     */
    @FormUrlEncoded
    @POST("mobile/dealer/activity/createDealerActivity")
    Observable<BaseResult> addActivityToShop(@Field("activityId") String activityId);

    /**
     * 代销活动详情
     *
     * @return
     */
    @GET("mobile/dealer/activities/{uid}")
    Observable<BaseResult<ActivityDetail>> getShopActivityDetail(@Path("uid") String activityId);

    /**
     * 店铺商品详情
     *
     * @return
     */
    @GET("mobile/dealer/activity/commodities/{uid}")
    Observable<BaseResult<ShopProductDetail>> getShopProductDetail(@Path("uid") String commodityId);

    /**
     * 更新商品介绍
     *
     * @return
     */
    @PUT("mobile/dealer/activity/commodities/{uid}")
    Observable<BaseResult> updateProductIntro(@Body RequestUpdateProductIntro requestUpdateProductIntro, @Path("uid") String commodityId);

    /**
     * 删除店铺商品
     *
     * @return
     */
    @HTTP(method = "DELETE", path = "mobile/dealer/activity/commodities/batchDelete", hasBody = true)
    Observable<BaseResult> deleteShopProducts(@Body List<String> commoditiesId);

    /**
     * 删除店铺商品
     *
     * @return
     */
    @DELETE("mobile/dealer/activity/commodities/{uid}")
    Observable<BaseResult> deleteShopProduct(@Path("uid") String uuid);

    /**
     * 置顶/取消置顶
     *
     * @return
     */
    @PUT("mobile/dealer/activity/commodities/batchChangeTop")
    Observable<BaseResult> batchChangeTop(@Query("top") boolean top, @Body List<String> commoditiesId);

    /**
     * 上/下架
     *
     * @return
     */
    @PUT("mobile/dealer/activity/commodities/batchChangeStatus")
    Observable<BaseResult> batchChangeStatus(@Body RequestBatchChangeStatus requestBatchChangeStatus);

    /**
     * 放弃活动
     *
     * @return
     */
    @DELETE("mobile/dealer/activities/{uid}")
    Observable<BaseResult> obtainedActivity(@Path("uid") String dealerActivityId);

    /**
     * 活动置顶
     *
     * @return
     */
    @PUT("mobile/dealer/activities/changeTopping")
    Observable<BaseResult> changeTopActivity(@Body RequestChangeTopActivity requestChangeTopActivity);


    /********************营销活动*************************/
   /**
     * 获取我代销商获利
     *
     * @return
     */
    @POST("order/getDealerSaleAndCommission")
    Observable<BaseResult<DealerSale>>    getDealerSaleAndCommission();
}
