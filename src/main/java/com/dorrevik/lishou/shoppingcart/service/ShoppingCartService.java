/*
 * Declares, as a Retrofit interface, the HTTP endpoints used by the cart, address, order and
 * payment screens, each returning an RxJava Observable that sends the request when subscribed. The
 * cart and address calls mostly post form-encoded fields, with cart ids joined into one string,
 * and wrap their data in BaseResult. The order and payment calls under the mobile/ paths send a
 * JSON body or a plain GET and wrap their data in BaseCouponResult. Two endpoints take cart ids as
 * a list body instead: deleteCarts and beforeCreateOrder. The payment calls split into a balance
 * query, a password check and three ways to pay, and alipay and wechatPay share the same
 * PayRequest body.
 */
package com.dorrevik.lishou.shoppingcart.service;

import com.dorrevik.lishou.base.BaseCouponResult;
import com.dorrevik.lishou.base.BaseResult;
import com.dorrevik.lishou.mine.entity.UserIdentitySaveParam;
import com.dorrevik.lishou.shoppingcart.entity.AccountPayRequest;
import com.dorrevik.lishou.shoppingcart.entity.AddressData;
import com.dorrevik.lishou.shoppingcart.entity.BeforeCreateOrderResponse;
import com.dorrevik.lishou.shoppingcart.entity.CreateOrderReq;
import com.dorrevik.lishou.shoppingcart.entity.CreateOrderResponse;
import com.dorrevik.lishou.shoppingcart.entity.OrderAmountData;
import com.dorrevik.lishou.shoppingcart.entity.PayRequest;
import com.dorrevik.lishou.shoppingcart.entity.ShoppingCartProduct;
import com.dorrevik.lishou.shoppingcart.entity.WechatPayResponse;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 购物车ApiService
 *
 */
public interface ShoppingCartService {

    /**
     * 获取购物车内商品列表
     * @return
     */
    @POST("cart/getCartsByDealerId")
    Observable<BaseResult<List<ShoppingCartProduct>>> getCartsByDealerId();


    /**
     * 根据购物车ID列表和地址ID获取订单总额
     * @param cartIds
     * @return
     */
    @FormUrlEncoded
    @POST("order/getAndCheckOrderAmount")
    Observable<BaseResult<OrderAmountData>> getAndCheckOrderAmount(
            @Field("cartIds") String cartIds,
            @Field("addrId") String addrId
    );

    /**
     * 根据购物车ID列表获取订单总额
     * @param cartIds
     * @return
     */
    @FormUrlEncoded
    @POST("order/getOrderAmount")
    Observable<BaseResult<OrderAmountData>> getOrderAmount(
            @Field("cartIds") String cartIds
    );

    /**
     * 根据cartID删除购物车内商品信息
     * @param cartId
     * @return
     */
    @FormUrlEncoded
    @POST("cart/deleteCart")
    Observable<BaseResult> deleteCart(
            @Field("cartId")String cartId
    );

    /**
     * 修改购物车数量
     * @param cartId
     * @param qty
     * @return
     */
    @FormUrlEncoded
    @POST("cart/updateCartQty")
    Observable<BaseResult> updateCartQty(
            @Field("cartId") String cartId,
            @Field("qty") String qty
    );

    /**
     * 保存订单备注信息
     * @param cartId
     * @param comments
     * @return
     */
    @FormUrlEncoded
    @POST("cart/updateCartComments")
    Observable<BaseResult> updateCartComments(
            @Field("cartId") String cartId,
            @Field("comments") String comments
    );

    /**
     * 根据购物车ids批量删除购物车信息
     * @param cartIds
     * @return
     */
    @POST("cart/deleteCarts")
    Observable<BaseResult> deleteCarts(@Body List<String> cartIds);

    /**
     * 获取所有地址信息
     * @param currPage
     * @param count
     * @return
     */
    @FormUrlEncoded
    @POST("usr/getAddrByUserId")
    Observable<BaseResult<AddressData>> getAddrByUserId(
            @Field("currPage") String currPage, @Field("count") String count
    );

    /**
     * usr/deleteUserAddr
     * @param addrId
     * @return
     */
    @FormUrlEncoded
    @POST("usr/deleteUserAddr")
    Observable<BaseResult> deleteUserAddr(@Field("addrId") String addrId);

    /**
     * /usr/saveUserAddr
     * @param uid
     * @param cityId
     * @param cityName
     * @param addr
     * @param bld
     * @param zip
     * @param contact
     * @param mobile
     * @param isDefault
     * @return
     */
    @FormUrlEncoded
    @POST("usr/saveUserAddr")
    Observable<BaseResult> saveUserAddr(@Field("uid")String uid,
                                   @Field("cityId") int cityId,
                                   @Field("cityName")String cityName,
                                   @Field("addr") String addr,
                                   @Field("bld") String bld,
                                   @Field("zip") String zip,
                                   @Field("contact") String contact,
                                   @Field("mobile") String mobile,
                                   @Field("isDefault")Byte isDefault
    );

    /**
     * /usr/getUserAddrAndIdentity
     * @param currPage
     * @param count
     * @return
     */
    @FormUrlEncoded
    @POST("usr/getUserAddrAndIdentity")
    Observable<BaseResult<AddressData>> getUserAddrAndIdentity(@Field("currPage")String currPage,
                                                                           @Field("count") String count);

    /**
     * /usr/saveUserIdentity
     * @param param
     * @return
     */
    @POST("usr/saveUserIdentity")
    Observable<BaseResult> saveUserIdentity(@Body UserIdentitySaveParam param);


    /**
     * /data/getCities
     * @return
     */
    @POST("data/getCities")
    Observable<BaseResult> getCities();


    /**
     * 生成订单前的处理
     *
     * @param cartIds 购物车id
     * @return /
     */
    @POST("mobile/orders/beforeCreate")
    Observable<BaseCouponResult<BeforeCreateOrderResponse>> beforeCreateOrder(@Body List<String> cartIds);


    /**
     * 创建订单
     * @param req /
     * @return /
     */
    @POST("mobile/orders")
    Observable<BaseCouponResult<CreateOrderResponse>> createOrder(@Body CreateOrderReq req);

    /**
     * GET with no parameters; the balance arrives as a BigDecimal, so amounts keep exact decimal
     * places instead of being rounded as a float or double would be.
     */
    @GET("mobile/dealerAccount/getPayableBalance")
    Observable<BaseCouponResult<BigDecimal>> getPayableBalance();

    /**
     * Posts the PayRequest as JSON and hands back the payment data as a plain String inside
     * BaseCouponResult, unlike wechatPay, which gets a structured response.
     */
    @POST("mobile/payment/alipay")
    Observable<BaseCouponResult<String>> alipay(@Body PayRequest payRequest);

    /**
     * Answers whether the user has a password, using the isHavePassword endpoint; the flag is
     * boxed as Boolean inside the result wrapper.
     */
    @GET("mobile/user/isHavePassword")
    Observable<BaseCouponResult<Boolean>> isSetPassword();

    /**
     * The result wrapper has no type argument, so any data the server returns with an account
     * payment reaches callers untyped.
     */
    @POST("mobile/payment/accountPay")
    Observable<BaseCouponResult> accountPay(@Body AccountPayRequest accountPayRequest);

    /**
     * Takes the same PayRequest body as alipay, but the payment data is parsed into a
     * WechatPayResponse object rather than returned as a string.
     */
    @POST("mobile/payment/wechat")
    Observable<BaseCouponResult<WechatPayResponse>> wechatPay(@Body PayRequest payRequest);
}
