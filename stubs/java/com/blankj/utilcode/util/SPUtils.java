// Stand-in for com.blankj.utilcode.util.SPUtils (utilcode, not served here in a support-library build):
// only the members this app calls.
package com.blankj.utilcode.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value settings kept in the app's SharedPreferences file "spUtils". Strings read as "" and
 * booleans as false when the key was never stored. put(key, value, true) writes at once (commit),
 * the other puts write in the background (apply).
 */
public final class SPUtils {

    private static final String DEFAULT_NAME = "spUtils";
    static SPUtils sDefault;

    private final Application mApp;
    private final SharedPreferences mPreferences;

    private SPUtils(String name) {
        mApp = Utils.getApp();
        mPreferences = mApp.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The settings of the running Application (a new one after Utils.init is given another). */
    public static synchronized SPUtils getInstance() {
        if (sDefault == null || sDefault.mApp != Utils.getApp()) {
            sDefault = new SPUtils(DEFAULT_NAME);
        }
        return sDefault;
    }

    public void put(String key, String value) {
        put(key, value, false);
    }

    public void put(String key, String value, boolean isCommit) {
        SharedPreferences.Editor editor = mPreferences.edit().putString(key, value);
        if (isCommit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public void put(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        return mPreferences.getString(key, "");
    }

    public boolean getBoolean(String key) {
        return mPreferences.getBoolean(key, false);
    }

    public boolean contains(String key) {
        return mPreferences.contains(key);
    }

    public void remove(String key) {
        mPreferences.edit().remove(key).apply();
    }
}
