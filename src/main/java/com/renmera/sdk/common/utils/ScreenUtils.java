/*
 * Reads display metrics from a context's resources to convert dp to pixels and to give the screen
 * width and height. The overloads without a context use AppContextHolder's context.
 */
package com.renmera.sdk.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.renmera.sdk.common.app.AppContextHolder;

/**
 * 屏幕尺寸与单位换算
 */
public class ScreenUtils {

    /**
     * dp to px with the application's density.
     */
    public static int dip2px(float dpValue) {
        return dip2px(AppContextHolder.getApplicationContext(), dpValue);
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
        // 0.5 = 5.0, so 5 rather than 4.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getDisplayWidth() {
        return getDisplayWidth(AppContextHolder.getApplicationContext());
    }

    public static int getDisplayWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
