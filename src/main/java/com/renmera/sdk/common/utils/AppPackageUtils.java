/*
 * Tells which app is running by comparing a context's package name with fixed package names.
 * isUserApp checks the context it is given; the others check AppContextHolder's context.
 */
package com.renmera.sdk.common.utils;

import android.content.Context;

import com.renmera.sdk.common.app.AppContextHolder;

/**
 * 按包名判断当前是哪个 app
 */
public class AppPackageUtils {

    private static boolean isPackage(Context context, String packageName) {
        // A null context gives false rather than an exception.
        return context != null && packageName.equals(context.getPackageName());
    }

    public static boolean isUserApp(Context context) {
        return isPackage(context, "com.renmera.fitness");
    }

    public static boolean isCoachApp() {
        return isPackage(AppContextHolder.getApplicationContext(), "com.renmera.coach");
    }

    public static boolean isLantedorApp() {
        return isPackage(AppContextHolder.getApplicationContext(), "com.renmera.lantedor");
    }

    public static boolean isLantedorTv() {
        return isPackage(AppContextHolder.getApplicationContext(), "com.renmera.littatv");
    }
}
