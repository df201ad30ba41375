/*
 * Once per process, after super.onCreate, gives the application context to Utils, then RxHttpUtils
 * with the API base address.
 */
package com.dorrevik.lishou.base;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.dorrevik.httplibrary.utils.RxHttpUtils;

/**
 * @Description: Application：在第一个页面之前初始化工具库和网络库
 */

public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        RxHttpUtils.init(this, "https://api.shop.example/");
    }
}
