/*
 * Reports facts about the running app and keeps one background flag. The package name from the
 * Context decides the user and coach checks. The process name is found by matching this process's
 * pid against the running-process list. The background flag is read and written through
 * MMKVManager under the key "app_in_background", which the getter and setter share.
 */
package com.renmera.littatv.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Process;

import com.renmera.sdk.common.manager.MMKVManager;

public class AppInfoUtils {

    public static String getApplicationId(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        return applicationInfo.packageName;
    }

    /**
     * Walks the processes returned by ActivityManager and returns the name of the first one whose
     * pid equals Process.myPid(); returns null when no entry matches.
     */
    public static String getCurProcessName(Context context) {
        int pid = Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }


    public static boolean isUserApp(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // The literal is the receiver of equals, so a null package name gives false instead of
        // throwing; the match is exact and case-sensitive.
        if ("com.renmera.fitness".equals(applicationInfo.packageName)) {
            return true;
        }
        return false;
    }

    public static boolean isCoachApp(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        if ("com.renmera.coach".equals(applicationInfo.packageName)) {
            return true;
        }
        return false;
    }

    /**
     * 读取 app 是否在后台的标记位
     */
    public static boolean getAppIfInBackground() {
        // Must use the same key literal as setAppIfInBackground, or the flag written there is
        // never read here.
        return MMKVManager.getInstance().getBoolean("app_in_background");
    }


    /**
     * 设置 app 是否在后台的标记位
     */
    public static void setAppIfInBackground(boolean isBack) {
        MMKVManager.getInstance().setBoolean("app_in_background",isBack);
    }

}
