/*
 * Declares the Retrofit endpoints for login and dealer onboarding. Each method is a POST that
 * returns an RxJava Observable of a BaseResult envelope. Methods marked FormUrlEncoded send their
 * parameters as form fields. getDealerRoles and getAllEnabledCategoryAndTags send no fields at
 * all. The base URL and headers come from whoever builds the service.
 */
package com.dorrevik.lishou.login.service;

import com.dorrevik.lishou.base.BaseResult;
import com.dorrevik.lishou.login.entity.BrandChooseItem;
import com.dorrevik.lishou.login.entity.DealerRole;
import com.dorrevik.lishou.login.entity.WXResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LoginService {

    /**
     * Posts the phone number, the SMS code and a userId as form fields. The data type is WXResult,
     * the same one used by loginForWX and createDealer.
     */
    @FormUrlEncoded
    @POST("usr/mobile")
    Observable<BaseResult<WXResult>> loginForMobile(@Field("mobile") String mobile,
                                                    @Field("smsCode") String smsCode,
                                                    @Field("userId") String userId);

    @POST("usr/getDealerRoles")
    Observable<BaseResult<List<DealerRole>>> getDealerRoles();

    @FormUrlEncoded
    @POST("dl/createDealer")
    Observable<BaseResult<WXResult>> createDealer(@Field("userId") String userId,
                                                  @Field("dealerRoleId") String dealerRoleId,
                                                  @Field("invitation") String invitation);

    /**
     * Returns a raw BaseResult with no type argument, so callers get only the envelope and untyped
     * data.
     */
    @FormUrlEncoded
    @POST("usr/getRegistrationCode")
    Observable<BaseResult> getRegistrationCode(@Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("usr/wx")
    Observable<BaseResult<WXResult>> loginForWX(@Field("code") String code,
                                                @Field("userId") String userId);

    /**
     * The device field is sent as an int, so its numeric value is what reaches the server.
     */
    @FormUrlEncoded
    @POST("usr/saveDeviceToken")
    Observable<BaseResult<String>> setDeviveToken(@Field("deviceToken") String deviceToken,
                                                  @Field("device") int device);

    /**
     * All tags go in one string field. Any joining or encoding has to be done by the caller.
     */
    @FormUrlEncoded
    @POST("dl/setDealerTags")
    Observable<BaseResult> setDealerTags(@Field("tags") String tags);

    @POST("data/getAllEnabledCategoryAndTags")
    Observable<BaseResult<List<BrandChooseItem>>> getAllEnabledCategoryAndTags();

}
