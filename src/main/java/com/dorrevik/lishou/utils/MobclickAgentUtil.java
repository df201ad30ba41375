/*
 * Gives callers a static clickStatistics entry point that takes a context and an event name;
 * calling it has no effect.
 */
package com.dorrevik.lishou.utils;

import android.content.Context;

public class MobclickAgentUtil {

    public static void clickStatistics(Context context,String event) {
    }
}
