/*
 * Base observer for one request. It registers its subscription in the shared set that
 * RxHttpUtils.cancelAll clears, and hands each item to onSuccess. On error or completion it takes
 * the subscription out of that set and closes the given dialog; on error it also passes a short
 * message to onError(String).
 */
package com.dorrevik.httplibrary.observer;

import android.app.Dialog;

import com.dorrevik.httplibrary.utils.RxHttpUtils;
import com.google.gson.JsonParseException;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * 请求结果回调：成功交给 onSuccess，网络、服务器或解析失败以可读的提示交给 onError；传入的加载框在结束时关闭
 */
public abstract class CommonObserver<T> implements Observer<T> {

    private final Dialog mDialog;
    private Disposable mDisposable;

    public CommonObserver() {
        this(null);
    }

    public CommonObserver(Dialog dialog) {
        mDialog = dialog;
    }

    /**
     * Subclass callback that receives the readable message; onError(Throwable) calls it.
     */
    protected abstract void onError(String errorMsg);

    protected abstract void onSuccess(T t);

    @Override
    public void onSubscribe(Disposable d) {
        mDisposable = d;
        RxHttpUtils.addDisposable(d);
    }

    @Override
    public void onNext(T t) {
        // Only forwards the item; the dialog stays open until onComplete or onError.
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // Cleanup runs first, so the dialog is closed before the subclass shows its message.
        finish();
        onError(message(e));
    }

    @Override
    public void onComplete() {
        finish();
    }

    private void finish() {
        if (mDisposable != null) {
            // delete takes the ended subscription out of the shared set without disposing it.
            RxHttpUtils.removeDisposable(mDisposable);
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    private static String message(Throwable e) {
        if (e instanceof HttpException) {
            // For example, a 404 reply puts 404 in the brackets.
            return "服务器错误(" + ((HttpException) e).code() + ")";
        } else if (e instanceof JsonParseException || e instanceof IllegalStateException) {
            return "数据解析错误";
        } else if (e instanceof IOException) {
            return "网络连接失败，请检查网络";
        }
        return "请求失败：" + e.getMessage();
    }
}
