/*
 * Holds one process-wide SdkConfig whose context, cache directory name and debug flag other code
 * reads through static getters. Until SdkConfig.init runs, getApplicationContext falls back to the
 * Application found by reflection, so early callers still get a context, or null if reflection
 * fails.
 */
package com.renmera.sdk.common.app;

import android.content.Context;

import com.renmera.sdk.common.utils.AppUtils;

/**
 * 保存应用上下文与 SDK 配置
 */
public class AppContextHolder {

    private static final SdkConfig sSdkConfig = new SdkConfig();

    /**
     * The context given to SdkConfig.init; before that, the running application.
     */
    public static Context getApplicationContext() {
        if (sSdkConfig.context == null) {
            return AppUtils.getApplicationByReflect();
        }
        return sSdkConfig.context;
    }

    public static boolean isDebug() {
        return sSdkConfig.debug;
    }

    public static SdkConfig getSdkConfig() {
        return sSdkConfig;
    }

    public static class SdkConfig {
        /**
         * The fields are volatile so a value set on one thread is seen by readers on other threads
         * without locking.
         */
        private volatile Context context;
        private volatile String appCachePath;
        private volatile boolean debug;

        public SdkConfig init(Context context) {
            // Keeps the application context when the given one has it, so an Activity passed here
            // is not held for the life of the process.
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            return this;
        }

        public SdkConfig setAppCachePath(String appCachePath) {
            this.appCachePath = appCachePath;
            return this;
        }

        public String getAppCachePath() {
            return appCachePath;
        }

        public SdkConfig setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }
    }
}
