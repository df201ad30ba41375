package com.dorrevik.lishou.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen-width adaptation: rescales the density of the activity and of the application so the
 * screen is 360dp wide, whatever its pixel width. Text keeps the user's font scale.
 */
public class Density {

    /**
     * Width of every screen in dp after adaptation.
     */
    private static final float WIDTH_DP = 360f;

    public static void setDefault(Activity activity) {
        DisplayMetrics appMetrics = activity.getApplication().getResources().getDisplayMetrics();
        // The font scale is the ratio of scaledDensity to density; it is kept across the change.
        float targetDensity = appMetrics.widthPixels / WIDTH_DP;
        float targetScaledDensity = targetDensity * (appMetrics.scaledDensity / appMetrics.density);
        int targetDensityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * targetDensity);

        appMetrics.density = targetDensity;
        appMetrics.scaledDensity = targetScaledDensity;
        appMetrics.densityDpi = targetDensityDpi;

        DisplayMetrics activityMetrics = activity.getResources().getDisplayMetrics();
        activityMetrics.density = targetDensity;
        activityMetrics.scaledDensity = targetScaledDensity;
        activityMetrics.densityDpi = targetDensityDpi;
    }
}
