package com.renmera.sdk.common.utils;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * Deletes everything in the directory, and the directory itself when deleteThisPath is true.
     *
     * @return false when something could not be deleted
     */
    public static boolean deleteDirectory(String filePath, boolean deleteThisPath) {
        File dir = new File(filePath);
        if (!dir.exists()) {
            return true;
        }
        boolean ok = true;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    ok &= deleteDirectory(file.getPath(), true);
                } else {
                    ok &= file.delete();
                }
            }
        }
        if (deleteThisPath) {
            ok &= dir.delete();
        }
        return ok;
    }
}
