package com.common.business.helper;

import android.content.Context;
import android.text.TextUtils;

import com.renmera.sdk.common.utils.AppVersion;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppVersionHelper {

    private static final String TAG = "AppVersionCheckHelper";

    public static final int RIGHT_POINT_NUM = 2;

    /**
     * app 的版本号是否是不合法的
     */
    public static boolean isIllegalVersion(Context context) {
        // Any exception while reading or checking the name is printed and treated as a legal
        // version.
        try {
            String versionName = AppVersion.getVersionName(context);
            if (TextUtils.isEmpty(versionName)) {
                return true;
            }
            if (TextUtils.equals("unknown", versionName)) {
                return true;
            }
            if (pattern(versionName) > RIGHT_POINT_NUM) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG, "APP版本是合法的");
        return false;
    }

    /**
     * 统计字符串中 "." 的个数
     */
    public static int pattern(String str) {
        // Counts non-overlapping literal dots, compiling the pattern anew on each call.
        String pattern = "\\.";
        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(str);
        int count = 0;
        while (m.find()) {
            count++;
        }
        return count;
    }

}
