/*
 * Returns true when called again within 2000 ms of the last accepted call; rejected calls leave
 * the timestamp unchanged.
 */
package com.common.business.helper;

public class FastClickHelper {

    private static long lastClickTime;

    /**
     * 作为静态调用，不具备通用性
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long elapsed = time - lastClickTime;
        if (0 < elapsed && elapsed < 2000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
