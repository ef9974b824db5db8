package com.renmera.littatv.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Process name and multidex support of the running VM.
 */
public class ProcessUtils {

    /**
     * Name of the process this code runs in, or null when the system doesn't list it.
     */
    public static String getProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return null;
    }

    /**
     * Whether the VM loads secondary dex files by itself (ART, VM version 2.1 or later), as MultiDex decides.
     */
    public static boolean isVMMultidexCapable() {
        String version = System.getProperty("java.vm.version");
        if (version == null) {
            return false;
        }
        String[] parts = version.split("[^0-9]+", 3);
        try {
            int major = Integer.parseInt(parts[0]);
            int minor = parts.length > 1 && !parts[1].isEmpty() ? Integer.parseInt(parts[1]) : 0;
            return major > 2 || (major == 2 && minor >= 1);
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
