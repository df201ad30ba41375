/*
 * Declares the notification endpoints of the serve module as a Retrofit interface: delete one
 * notification, fetch a page of notifications, count the unread ones, mark one as read, and mark
 * all as read. Each call returns an RxJava Observable, so no request is sent until something
 * subscribes. The methods that take arguments send them as form fields. The two methods with no
 * arguments omit @FormUrlEncoded, because Retrofit rejects a form-encoded method that has no
 * @Field.
 */
package com.dorrevik.lishou.serve.service;

import com.dorrevik.lishou.base.BaseResult;
import com.dorrevik.lishou.serve.entity.NotificationResult;
import com.dorrevik.lishou.serve.entity.UnreadNotificationCount;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * All paths are relative, so the client built from this interface must supply a base URL. Paging
 * values are sent as strings, not numbers.
 */
public interface ServeService {

    /**
     * 根据UID删除消息
     *
     * @param uid 消息UID
     * @return BaseResult
     */
    @FormUrlEncoded
    @POST("dl/deleteNotification")
    Observable<BaseResult> deleteNotification(@Field("uid") String uid);

    /**
     * 获取消息列表
     *
     * @param currPage 第几页
     * @param count    一页显示多少条
     * @return BaseResult<NotificationResult>
     */
    @FormUrlEncoded
    @POST("dl/notifications")
    Observable<BaseResult<NotificationResult>> notifications(@Field("currPage") String currPage,
                                                             @Field("count") String count);

    /**
     * 获取用户未读消息数量
     *
     * @return BaseResult<UnreadNotificationCount>
     */
    @POST("dl/unreadNotifications")
    Observable<BaseResult<UnreadNotificationCount>> unreadNotifications();

    /**
     * 根据UID更新消息状态为已读
     *
     * @param uid 消息UID
     * @return BaseResult
     */
    @FormUrlEncoded
    @POST("dl/updateNotification")
    Observable<BaseResult> updateNotification(@Field("uid") String uid);

    /**
     * 更新用户消息状态为已读
     *
     * @return BaseResult
     */
    @POST("dl/updateNotifications")
    Observable<BaseResult> updateNotifications();

}
