/*
 * Builds an RxJava transformer that runs the upstream subscription on the io scheduler and
 * delivers its events on the Android main thread. If a dialog is given, it is shown for the
 * request's lifetime. Apply it with compose before subscribing: the dialog is shown on subscribe
 * and dismissed when the stream terminates or is disposed.
 */
package com.dorrevik.httplibrary.interceptor;

import android.app.Dialog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程切换：请求在 io 线程执行，结果回到主线程；传入的加载框在请求期间显示，结束后关闭
 */
public class Transformer {

    public static <T> ObservableTransformer<T, T> switchSchedulers() {
        // With no dialog, only the thread switching is applied.
        return switchSchedulers(null);
    }

    public static <T> ObservableTransformer<T, T> switchSchedulers(final Dialog dialog) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // Subscription travels upward, so the later subscribeOn(mainThread) makes
                // doOnSubscribe run on the main thread, where the dialog may be shown. The nearer
                // subscribeOn(io) still runs the request itself on io.
                return upstream
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) {
                                if (dialog != null && !dialog.isShowing()) {
                                    dialog.show();
                                }
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(new Action() {
                            @Override
                            public void run() {
                                // The isShowing check covers a dialog that CommonObserver has
                                // already closed.
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                        });
            }
        };
    }
}
