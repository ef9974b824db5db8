package com.renmera.sdk.common.utils;

import java.io.File;

/**
 * 图片的临时目录与保存目录
 */
public class FilePathUtils {

    public static File getTempPathFile() {
        return PathUtils.getAppDir("temp");
    }

    public static File getSavePathFile() {
        return PathUtils.getAppDir("image");
    }

    /**
     * The save directory with a trailing separator, ready for a file name.
     */
    public static String getSavePath() {
        return getSavePathFile().getPath() + File.separator;
    }
}
