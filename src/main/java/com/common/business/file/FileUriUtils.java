/*
 * Turns a File into a Uri. On API 24 and above it uses the androidx FileProvider with the
 * authority packageName + ".FileProvider". Below that it returns a plain file Uri. The two
 * overloads differ only in where the Context comes from.
 */
package com.common.business.file;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.renmera.sdk.common.app.AppContextHolder;

import java.io.File;

public class FileUriUtils {

    /**
     * 文件转Uri
     *
     * @param context 上下文
     * @param file    文件
     * @return uri
     */
    public static Uri file2Uri(Context context, File file) {
        Uri fileUri;
        if (Build.VERSION.SDK_INT >= 24) {
            // getUriForFile throws IllegalArgumentException when the file is outside the paths
            // configured for this authority, and it needs a provider declared with exactly this
            // authority string.
            fileUri = androidx.core.content.FileProvider.getUriForFile(context.getApplicationContext(), context.getPackageName() + ".FileProvider", file);
        } else {
            fileUri = Uri.fromFile(file);
        }
        return fileUri;
    }

    /**
     * 文件转Uri
     *
     * @param file 文件
     * @return uri
     */
    public static Uri file2Uri(File file) {
        Uri fileUri;
        if (Build.VERSION.SDK_INT >= 24) {
            // Same logic as the Context overload, except that the application context and package
            // name are read from AppContextHolder.
            fileUri = androidx.core.content.FileProvider.getUriForFile(AppContextHolder.getApplicationContext(), AppContextHolder.getApplicationContext().getPackageName() + ".FileProvider", file);
        } else {
            fileUri = Uri.fromFile(file);
        }
        return fileUri;
    }
}
