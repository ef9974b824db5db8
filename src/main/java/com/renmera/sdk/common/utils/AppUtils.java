package com.renmera.sdk.common.utils;

import android.app.Application;

/**
 * 应用相关工具
 */
public class AppUtils {

    /**
     * The running process's Application, read from ActivityThread; null when it cannot be read.
     */
    public static Application getApplicationByReflect() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Object application = activityThread.getMethod("currentApplication").invoke(null);
            return (Application) application;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
