/*
 * Stand-in for Bugly's entry class com.tencent.bugly.Bugly, which the served crash-report AAR
 * (crashreport 4.1.9, on the class path) does not hold; the artifact that does (crashreport_upgrade)
 * carries its own copy of the crash-report classes. Its one called member hands on to the served
 * CrashReport, which does the work.
 */
package com.tencent.bugly;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

public class Bugly {

    public static void setIsDevelopmentDevice(Context context, boolean isDevelopmentDevice) {
        CrashReport.setIsDevelopmentDevice(context, isDevelopmentDevice);
    }
}
