/*
 * Shows a short toast with the application context saved by RxHttpUtils.init. It posts the work to
 * the main looper, so it can be called from any thread.
 */
package com.dorrevik.httplibrary.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 在主线程弹出短提示
 */
public class ToastUtils {

    /**
     * This handler is bound to the main looper, so each posted toast is made and shown on the main
     * thread.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void showToast(final String message) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(RxHttpUtils.getContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
