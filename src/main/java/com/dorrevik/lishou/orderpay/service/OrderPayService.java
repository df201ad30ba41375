/*
 * Declares the Retrofit endpoints of the order-payment flow, each returning an RxJava Observable
 * of the server's BaseResult wrapper. Methods marked FormUrlEncoded send their Field arguments as
 * form parameters, while the Body methods send a serialized request object. getIdentitySmsCode
 * posts with neither. Paths are relative, so they resolve against the base URL of whichever
 * Retrofit instance creates this interface. Page numbers and ids are passed as strings, and
 * callers must format them. As with Retrofit's RxJava adapter generally, no request is sent until
 * something subscribes to the returned Observable.
 */
package com.dorrevik.lishou.orderpay.service;

import com.dorrevik.lishou.base.BaseResult;
import com.dorrevik.lishou.branddetail.entity.WechatResult;
import com.dorrevik.lishou.orderpay.entity.OrderPayExpire;
import com.dorrevik.lishou.orderpay.entity.OrderPayType;
import com.dorrevik.lishou.orderpay.entity.ParamUserAccountPay;
import com.dorrevik.lishou.orderpay.entity.ParamUserOrderPay;
import com.dorrevik.lishou.orderpay.entity.SettingPassword;
import com.dorrevik.lishou.shoppingcart.entity.OrderResult;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OrderPayService {

    //获取支付类型列表
    @FormUrlEncoded
    @POST("data/getPaymentMethods")
    Observable<BaseResult<OrderPayType>> getPaymentMethods(@Field("currPage") String currPage,
                                                           @Field("pageSize") String pageSize);

    //    获取支付宝授权信息
    @POST("payment/getAliPayAuth")
    Observable<BaseResult<String>> getAliPayAuth(@Body ParamUserOrderPay paramUserOrderPay);

    //    获取微信授权信息
    @POST("payment/getWxPayAuth")
    Observable<BaseResult<WechatResult>> getWxPayAuth(@Body ParamUserOrderPay paramUserOrderPay);

    //    获取订单的支付倒计时、收货地址信息
    @FormUrlEncoded
    @POST("order/getOrderExpireAndAddr")
    Observable<BaseResult<OrderPayExpire>> getOrderExpireAndAddr(@Field("orderId") String orderId);

    //    获取订单的支付剩余时间
    @FormUrlEncoded
    @POST("order/getOrderExpireTime")
    Observable<BaseResult> getOrderExpireTime(@Field("orderId") String orderId);

    //    余额支付
    @POST("payment/dealerAccountPay")
    Observable<BaseResult> dealerAccountPay(@Body ParamUserAccountPay paramUserAccountPay);

    //    设置用户密码
    @POST("usr/setUserPassword")
    Observable<BaseResult> setUserPassword(@Body SettingPassword settingPassword);

    //    获取身份验证短信验证码
    @POST("usr/getIdentitySmsCode")
    Observable<BaseResult> getIdentitySmsCode();

    //    创建订单
    @FormUrlEncoded
    @POST("order/createOrder")
    Observable<BaseResult<OrderResult>> createOrder(@Field("cartIds") String cartIds,
                                                    @Field("addrId") String addrId);
}
