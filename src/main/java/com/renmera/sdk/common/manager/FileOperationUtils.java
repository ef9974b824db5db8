package com.renmera.sdk.common.manager;

import java.io.File;

/**
 * 文件操作
 */
public class FileOperationUtils {

    /**
     * Deletes the files directly in the directory; subdirectories and the directory stay.
     */
    public static void deleteFilesByDirectory(File directory) {
        if (directory == null || !directory.isDirectory()) {
            return;
        }
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }
}
