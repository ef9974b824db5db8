/*
 * Records each uncaught exception through InstantStats and then passes it to whichever default
 * handler existed when this object was built. getCurrentProcessName finds the running process
 * whose pid matches the calling process.
 */
package com.fenrerex.instantstats;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler(Context context) {
        this.context = context;
        // Captured at construction, so this object must be built before it is set as the default
        // handler; otherwise it would capture itself.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = mActivityManager.getRunningAppProcesses();
        if (runningAppProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo runningAppProcess : runningAppProcesses) {
                if (runningAppProcess.pid == pid) {
                    return runningAppProcess.processName;
                }
            }
        }
        // Reached when the process list is null or no entry has the calling pid.
        return null;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        InstantStats.recordCrash(t, e);
        // With no previous handler, the crash is only recorded.
        if (null != defaultHandler) {
            //when not uploading to the global server, wait briefly before handing the crash on
            if (!InstantStats.getConfig().isEnableGlobal()) {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }
            defaultHandler.uncaughtException(t, e);
        }
    }
}
