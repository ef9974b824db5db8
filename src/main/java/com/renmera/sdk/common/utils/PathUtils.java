/*
 * Builds the app's working directories. Each name sits under the external files directory, or the
 * internal one when external storage is unavailable, inside SdkConfig's cache directory name when
 * one is set. Each call creates the directory if it is missing.
 */
package com.renmera.sdk.common.utils;

import android.content.Context;

import com.renmera.sdk.common.app.AppContextHolder;

import java.io.File;

/**
 * 应用目录：应用的外部文件目录（不可用时为内部文件目录）下以 SdkConfig 的缓存目录名命名的根目录
 */
public class PathUtils {

    /**
     * The directory name under the app root, created when missing.
     */
    static File getAppDir(String name) {
        Context context = AppContextHolder.getApplicationContext();
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        String root = AppContextHolder.getSdkConfig().getAppCachePath();
        // With no cache path set, the name goes straight under the base: base/crash rather than
        // base/root/crash.
        File dir = new File(root == null ? base : new File(base, root), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static String getCrashPath() {
        return getAppDir("crash").getPath();
    }

    public static String getHprofPath() {
        return getAppDir("hprof").getPath();
    }
}
