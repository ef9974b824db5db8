package com.renmera.sdk.common.utils;

import com.renmera.sdk.common.app.AppContextHolder;

import java.io.File;

/**
 * 升级安装包的下载位置
 */
public class ApkFileUtils {

    public static String getApkDownloadSavePath() {
        return PathUtils.getAppDir("apk").getPath();
    }

    /**
     * The package's file name, e.g. "com.renmera.littatv.apk"; also its name among the app's
     * private files.
     */
    public static String getApkFileName() {
        return AppContextHolder.getApplicationContext().getPackageName() + ".apk";
    }

    public static String getApkDownloadFileName() {
        return getApkDownloadSavePath() + File.separator + getApkFileName();
    }
}
