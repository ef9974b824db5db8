/*
 * Measures app launch time. It stores a wall-clock timestamp for each of four launch points in a
 * static map and logs the durations between them. beginTimeCalculate records points, getTime reads
 * them with 0 for a missing point, and launcherLogClick turns adjacent points into the four
 * duration entries. Marking the data dirty first clears the recorded points, then blocks any
 * further recording until the flag is set back to false.
 */
package com.renmera.littatv.util;

import com.renmera.sdk.common.utils.LogUtils;

import java.util.HashMap;

public class LaunchTimeUtils {
    /**
     * Maps a point key to the System.currentTimeMillis value taken when that point was first
     * recorded; the duration keys are never stored here.
     */
    private static HashMap<String, Long> sCalTimeMap = new HashMap<String, Long>();
    public static final String LK_PREMAIN_POINTKEY = "LKPreMainPointKey"; // 点1
    public static final String LK_LAUNCHBE_FOREPOINTKEY = "LKLaunchBeforePointKey"; // 点2
    public static final String LK_LAUNCH_AFTERPOINTKEY = "LKLaunchAfterPointKey"; // 点3
    public static final String LK_FIRST_VIEW_DID_RENDERPOINTKEY = "LKFirstViewDidRenderPointKey";  // 点4


    public static final String LK_PRE_MAIN_DURATIONKEY = "LKPreMainDurationKey";  // 点1-2 时长
    public static final String LK_LAUNCH_DURATIONKEY = "LKLaunchDurationKey"; // 点2-3 时长
    public static final String LK_FIRST_VIEW_RENDER_DURATIONKEY = "LKFirstViewRenderDurationKey";  // 点3-4 时长
    public static final String LK_LAUNCH_TOTAL_DURATIONKEY = "LKLaunchTotalDurationKey"; // 点1-4 时长

    private static boolean isDirtyData = false;

    public static boolean isIsDirtyData() {
        return isDirtyData;
    }

    public static void setIsDirtyData(boolean dirty) {
        LogUtils.e("mainactivity", "设置数据不可用  LaunchTimeUtils" + dirty);
        if (dirty) {
            // Clearing must run while isDirtyData is still false, because clearStartTimeCalculate
            // returns early once the flag is set; setting the flag first would leave stale points
            // in the map.
            clearStartTimeCalculate();
        }
        isDirtyData = dirty;
    }


    public static void beginTimeCalculate(String pointStr) {
        if (isDirtyData)//数据不可用时不再打点
            return;
        long currentTime = System.currentTimeMillis();
        // The first recording wins: later calls for the same point keep the original timestamp
        // until the point is cleared.
        if (sCalTimeMap.containsKey(pointStr))
            return;
        sCalTimeMap.put(pointStr, currentTime);
    }


    /**
     * A missing point reads as 0, so a duration involving it equals the other timestamp itself,
     * for example 0 subtracted from a render time of 1700000005000 gives 1700000005000.
     */
    public static Long getTime(String pointStr) {
        if (sCalTimeMap.containsKey(pointStr))
            return sCalTimeMap.get(pointStr);
        else
            return 0L;
    }

    public static void clearTimeCalculate(String pointStr) {
        sCalTimeMap.remove(pointStr);
    }


    public static void clearStartTimeCalculate() {
        if (isDirtyData)//数据不可用时不再处理
            return;
        //清除启动打点
        clearTimeCalculate(LK_PREMAIN_POINTKEY);
        clearTimeCalculate(LK_LAUNCHBE_FOREPOINTKEY);
        clearTimeCalculate(LK_LAUNCH_AFTERPOINTKEY);
        clearTimeCalculate(LK_FIRST_VIEW_DID_RENDERPOINTKEY);
    }


    public static void launcherLogClick() {
        //启动耗时分析
        HashMap<String, String> map = new HashMap<String, String>();
        // Example: points at 1000, 1300, 1800 and 2500 give PreMain 300, Launch 500,
        // FirstViewRender 700 and Total 1500.
        map.put(LK_PRE_MAIN_DURATIONKEY, (getTime(LK_LAUNCHBE_FOREPOINTKEY) - getTime(LK_PREMAIN_POINTKEY)) + "");
        map.put(LK_LAUNCH_DURATIONKEY, (getTime(LK_LAUNCH_AFTERPOINTKEY) - getTime(LK_LAUNCHBE_FOREPOINTKEY)) + "");
        map.put(LK_FIRST_VIEW_RENDER_DURATIONKEY, (getTime(LK_FIRST_VIEW_DID_RENDERPOINTKEY) - getTime(LK_LAUNCH_AFTERPOINTKEY)) + "");
        map.put(LK_LAUNCH_TOTAL_DURATIONKEY, (getTime(LK_FIRST_VIEW_DID_RENDERPOINTKEY) - getTime(LK_PREMAIN_POINTKEY)) + "");

        // The duration map is only logged here, together with the raw before-launch and pre-main
        // timestamps.
        LogUtils.e("mainactivity","LaunchTimeUtils" + map.toString() + " \n" + getTime(LK_LAUNCHBE_FOREPOINTKEY) + " \n " + getTime(LK_PREMAIN_POINTKEY));
    }
}
