/*
 * Stores string values by key in two places: a private SharedPreferences file and plain-text files
 * in an app folder on external storage. The single instance is created on the first getInstance
 * call, and its constructor needs LeoLogSdk's application context, so the SDK must be set up
 * before first use. A preference read returns an empty string for a missing key. File reads and
 * writes do nothing when external storage is not mounted, and I/O errors are only printed.
 */
package com.renmera.log.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.renmera.log.LeoLogSdk;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 信息持久化的方案
 */

public class InfoPersistence {
    private SharedPreferences sharedPreferences;

    public final static String RENMERA_LOG_INFO_SP_NAME = "renmera_log_info";
    public final static String RENMERA_LOG_SDCARD_FOLDER_NAME = "renmera_log_data";

    /**
     * The JVM initializes Holder once, on first access, so the instance is created lazily with no
     * explicit lock.
     */
    private static class Holder {
        private static final InfoPersistence INSTANCE = new InfoPersistence();
    }

    public static InfoPersistence getInstance() {
        return Holder.INSTANCE;
    }

    private InfoPersistence() {
        sharedPreferences = LeoLogSdk.getAppContext().getSharedPreferences(RENMERA_LOG_INFO_SP_NAME, Context.MODE_PRIVATE);
    }

    public void saveToSp(String key, String value) {
        // apply writes to disk asynchronously, but getFromSp sees the new value at once.
        sharedPreferences.edit().putString(key, value).apply();
    }

    public String getFromSp(String key) {
        return sharedPreferences.getString(key, "");
    }

    public void saveToSdcard(String key, String value) {
        // An empty key or value writes nothing, so an existing file cannot be cleared through this
        // method.
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(key)) {
            return;
        }
        File sdcardFile = getAppSdcardPathFile();
        if (sdcardFile != null) {
            // The key is the file name inside the folder. FileWriter without append replaces the
            // whole file content.
            File file = new File(sdcardFile, key);
            BufferedWriter writer = null;
            try {
                writer = new BufferedWriter(new FileWriter(file));
                writer.write(value);
                writer.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (writer != null) {
                        writer.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public String getFromSdcard(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        String result = "";
        File sdcardFile = getAppSdcardPathFile();
        if (sdcardFile != null) {
            File file = new File(sdcardFile, key);
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(file));
                StringBuilder tag = new StringBuilder();
                // Lines are joined with no separator, so a file holding "ab", a newline and "cd"
                // reads back as "abcd".
                while (reader.ready()) {
                    tag.append(reader.readLine());
                }
                result = tag.toString();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Returns null when external storage is not mounted; callers then skip both read and write.
     * The path is <external storage>/<package name>/renmera_log_data.
     */
    private static File getAppSdcardPathFile() {
        File file = null;
        // SD卡已挂载时使用外部存储下的应用目录
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String packageName = LeoLogSdk.getAppContext().getPackageName();
            String LOGFILE_PATH = Environment.getExternalStorageDirectory() + File.separator
                    + packageName + File.separator + RENMERA_LOG_SDCARD_FOLDER_NAME;
            file = new File(LOGFILE_PATH);
            if (!file.exists()) {
                // If mkdirs fails, the folder is still returned, and a later FileWriter or
                // FileReader throws an exception that the callers print.
                file.mkdirs();
            }
        }
        return file;
    }
}
