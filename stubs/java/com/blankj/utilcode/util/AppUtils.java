// Stand-in for com.blankj.utilcode.util.AppUtils (utilcode, not served here in a support-library build):
// only the members this app calls.
package com.blankj.utilcode.util;

import android.app.Application;
import android.content.pm.PackageManager;

public final class AppUtils {

    private AppUtils() {
    }

    /** The app's versionName from its package info ("" when it has none). */
    public static String getAppVersionName() {
        Application app = Utils.getApp();
        try {
            String name = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Whether one of the app's activities is started (visible). */
    public static boolean isAppForeground() {
        return Utils.isForeground();
    }
}
