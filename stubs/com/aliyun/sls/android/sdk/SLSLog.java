/*
 * Stand-in for the Aliyun log service Android SDK (com.aliyun.sls.android.sdk), which is not served: the SDK's log switch; when on, LOGClient logs each post and its outcome.
 */
package com.aliyun.sls.android.sdk;

public class SLSLog {
    private static volatile boolean enabled;

    public static void enableLog() {
        enabled = true;
    }

    static boolean isEnabled() {
        return enabled;
    }
}
