/*
 * Counts crashes that happen within five seconds of startup in the MMKV store, keeping one count
 * per app version code, and reports when that count has passed a limit. The other constants name
 * files, keys, codes and commands for a safe-mode flow; only checkIsFastCrashRecord reads any of
 * them here.
 */
package com.renmera.sdk.common.crashguard;

import android.content.Context;
import android.os.SystemClock;

import com.renmera.sdk.common.manager.MMKVManager;
import com.renmera.sdk.common.utils.AppVersion;

public class CrashRecordChecker {
    
    public static final String SAFE_MODE_WRITE_FILE_NAME = "safeModeWriteForMainProcess.txt";
    public static final String SAFE_MODE_READ_FILE_NAME = "safeModeReadForMainProcess.txt";
    
    // 保存启动时间，用于判断当前运行是否处于快速启动crash的阶段
    public static long applicationStartElapsedTime = 0;
    
    // app启动crash的阈值
    public static final long QUICK_CRASH_ELAPSE = 5 * 1000;
    
    public static final int CODE_DOWNLOAD_SUCCESS = 9;
    public static final int CODE_LOAD_RELAUNCH = 12;
    
    public static final String WATCH_BEFORE_REGISTER_CRASH_HANDLER = "watch_before_register_crash_handler";
    public static final String ENTER_SAFE_MODE_TAG_COUNT = "enter_safe_mode_tag_count";

    public static final String WATCH_CRASH_HANDLER_COUNT = "watch_crash_handler_count_";
    public static final int MAX_CRASH_COUNT = 3;
    public static final String COMMAND_SPLIT = "###";
    
    public static final String COMMAND_QUERY_PATCH =  "queryPatch";
    public static final String COMMAND_PATCH_CALLBACK = "patchCallback";
    
    /**
     * Example: a stored count of 3 under "watch_crash_handler_count_120" gives 4, which exceeds 3,
     * so it returns true without storing 4. A stored 1 gives 2, which is stored, and false is
     * returned. Calls after the window neither count nor return true.
     */
    public static boolean checkIsFastCrashRecord(Context context) {
        if(SystemClock.elapsedRealtime()-applicationStartElapsedTime <QUICK_CRASH_ELAPSE) {

            String key = Integer.toString(AppVersion.getVersionCode(context));
            int count = 1+MMKVManager.getInstance().getInteger0(WATCH_CRASH_HANDLER_COUNT+key);
            if(count>MAX_CRASH_COUNT) {
                return true;
            }else{
                MMKVManager.getInstance().setInteger(WATCH_CRASH_HANDLER_COUNT+key,count);
            }
        }
        return false;
    }
    
}
