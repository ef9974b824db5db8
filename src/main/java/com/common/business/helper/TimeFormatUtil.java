/*
 * Formats a count of seconds as mm:ss or hh:mm:ss, with each field padded to two digits.
 */
package com.common.business.helper;

/**
 * 时间格式化
 */

public class TimeFormatUtil {

    public static String secToTime(long timeNum) {
        if (timeNum <= 0) {
            return "00:00";
        } else {
            // Values under 3600 give mm:ss, for example 125 → "02:05". Larger values give
            // hh:mm:ss, for example 3725 → "01:02:05", and 360000 or more (100 hours) is capped at
            // "99:59:59".
            long min = timeNum / 60;
            if (min < 60) {
                long sec = timeNum % 60;
                return unitFormat(min) + ":" + unitFormat(sec);
            } else {
                long hour = min / 60;
                if (hour > 99)
                    return "99:59:59";
                min = min % 60;
                long sec = timeNum - hour * 3600 - min * 60;
                return unitFormat(hour) + ":" + unitFormat(min) + ":" + unitFormat(sec);
            }
        }
    }

    /**
     * Pads 0–9 with a leading zero. Negative values and values of 10 or more are returned
     * unchanged.
     */
    public static String unitFormat(long num) {
        if (num >= 0 && num < 10) {
            return "0" + Long.toString(num);
        } else {
            return "" + num;
        }
    }
}
