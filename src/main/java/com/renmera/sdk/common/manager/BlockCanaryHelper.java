/*
 * Stores a remote on/off switch and a sampling threshold for block (stall) logging in MMKV, and
 * tells whether block logging should run now. handleBlockResponse parses a JSON response, picks
 * the entry for the current version name or falls back to "default", and writes both values.
 * isBlockLogOpen reads the switch; when it is on, it also requires the integer stored under the
 * version code key to be below 3.
 */
package com.renmera.sdk.common.manager;

import android.util.Log;

import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.utils.AppVersion;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc: 卡顿日志的助手
 */

public class BlockCanaryHelper {
    
    // 卡顿日志的开关,key
    public static final String BLOCK_CANARY_SHARE_PREFERENCE_ENABLE_KEY = "block_canary_share_preference_enable_key";
    // 卡顿日志的开始采样阈值,key
    public static final String BLOCK_CANARY_THRESHOLD_IN_MILLISECONDS_KEY = "block_canary_threshold_in_milliseconds_key";
    
    public static final String BLOCK_CANARY_TAG = "BlockCanaryTag";
    
    // 卡顿日志配置在下发数据中的key
    public static final String BLOCK_CANARY_SWITCH_KEY = "Fitness_APP_Android_ANR_Config";
    
    public static long applicationStartElapsedTime = 0;
    
    // 默认开启卡顿log的采样阈值
    public static final int DEFAULT_THRESHOLD = 700;
    
    public static final long QUICK_CRASH_ELAPSE = 5 * 1000l;
    
    public static final int MAX_CRASH_COUNT =3 ;
    
    public static boolean isBlockLogOpen() {
        if(!MMKVManager.getInstance().getBoolean(BLOCK_CANARY_SHARE_PREFERENCE_ENABLE_KEY,false)) {
            return false;
        }
        // The key is the bare version code string. getInteger returns -1 when the key is absent,
        // so a missing count passes the check.
        String  key = Integer.toString(AppVersion.getVersionCode(AppContextHolder.getApplicationContext()));
        int fastCrashCount= MMKVManager.getInstance().getInteger(key);
        Log.d(BLOCK_CANARY_TAG,"fastCrashCount:"+  fastCrashCount);
        return fastCrashCount<MAX_CRASH_COUNT;

    }
    
    private static void setApolloBlockLogSwitch(boolean blockLogSwitch, int thresholdInMilliseconds) {
        MMKVManager.getInstance().setBoolean(BLOCK_CANARY_SHARE_PREFERENCE_ENABLE_KEY, blockLogSwitch);
        MMKVManager.getInstance().setInteger(BLOCK_CANARY_THRESHOLD_IN_MILLISECONDS_KEY, thresholdInMilliseconds);
    }
    
    public static void handleBlockResponse(String response) {
        try {
            // Expected shape: data holds the config as a JSON string, whose objects are keyed by
            // version name or "default". A missing or non-JSON config string throws JSONException,
            // which is caught below and leaves the stored values unchanged.
            JSONObject jsonObject = new JSONObject(response);
            JSONObject data = jsonObject.getJSONObject("data");
            String switchValue = data.optString(BLOCK_CANARY_SWITCH_KEY);
            JSONObject responseJson = new JSONObject(switchValue);
            JSONObject appVersionValue = responseJson.optJSONObject(AppVersion.getVersionName(AppContextHolder.getApplicationContext()));
            if (appVersionValue == null) {
                JSONObject defaultValue = responseJson.getJSONObject("default");
                // enableBlockLog defaults to false and thresholdInMilliseconds to 700 when absent,
                // but the "default" object itself is required.
                boolean defaultOpenFlag = defaultValue.optBoolean("enableBlockLog");
                int defaultThreshold = defaultValue.optInt("thresholdInMilliseconds", DEFAULT_THRESHOLD);
                setApolloBlockLogSwitch(defaultOpenFlag, defaultThreshold);
            } else {
                boolean blockLogSwitch = appVersionValue.optBoolean("enableBlockLog");
                int thresholdInMilliseconds = appVersionValue.optInt("thresholdInMilliseconds", DEFAULT_THRESHOLD);
                setApolloBlockLogSwitch(blockLogSwitch, thresholdInMilliseconds);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
}
