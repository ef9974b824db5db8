/*
 * Picks the server base URL and the upload path from the InstantStats configuration. Global mode
 * takes precedence over staging, and the production URL is used otherwise.
 */
package com.fenrerex.instantstats;

import android.provider.Settings;
import android.text.TextUtils;

public class ServerUrls {
    static final String CONTROL_PATH = "lllidan/pw/log/getControl";
    static final String FILE_UPLOAD_PATH = "lllidan/file/upload";
    private static final String TEST_BASE_URL = "http://staging.stats.example/";
    private static final String BASE_URL = "https://stats.example/";
    private static final String LOG_UPLOAD_PATH = "lllidan/pw/log/upload";
    private static final String GLOBAL_UPLOAD_PATH = "tvservice/log/upload";

    public static String getBaseUrl() {
        String baseUrl = BASE_URL;
        if (InstantStats.getConfig().isEnableGlobal()) {
            if (!TextUtils.isEmpty(InstantStats.getConfig().getRegion())) {
                baseUrl = "https://" + InstantStats.getConfig().getRegion() + ".global-stats.example/";
            } else if (!TextUtils.isEmpty(Settings.Global.getString(InstantStats.context.getContentResolver(), "service_region")))
                baseUrl = "https://" + Settings.Global.getString(InstantStats.context.getContentResolver(), "service_region") + ".global-stats.example/";
            else
                return null;
        } else if (InstantStats.getConfig().isEnableStaging()) {
            baseUrl = TEST_BASE_URL;
        }
        return baseUrl;
    }

    /**
     * Follows getBaseUrl: global mode uses the global upload path, while staging and production
     * share the log upload path.
     */
    static String getUploadPath() {
        if (InstantStats.getConfig().isEnableGlobal()) {
            return GLOBAL_UPLOAD_PATH;
        }
        return LOG_UPLOAD_PATH;
    }

}
