package com.renmera.superplayer.model.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Course number helpers: the server sends durations (seconds) and calories (kcal per minute) as
 * number text; sums are rounded half up to whole minutes and kcal.
 */
public class CourseCalculator {

    /**
     * Normalises number text to plain form, e.g. "8.50" gives "8.5" and "1.2E+2" gives "120".
     * Empty text is returned as it is; text that is not a number gives "".
     */
    public static String getBigDecimalNum(String num) {
        if (TextUtils.isEmpty(num)) {
            return num;
        }
        try {
            return new BigDecimal(num.trim()).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * 课程总时长(分钟)
     */
    public static int getTimeMinuteSum(double second) {
        return BigDecimal.valueOf(second).divide(BigDecimal.valueOf(60), 0, RoundingMode.HALF_UP).intValue();
    }

    /**
     * 课程每分钟消耗卡路里
     */
    public static int getCourseKcalPerMin(double kcalPerMin) {
        return BigDecimal.valueOf(kcalPerMin).setScale(0, RoundingMode.HALF_UP).intValue();
    }

    /**
     * 课程总卡路里
     */
    public static int getCourseKcalSum(double kcalPerMin, double second) {
        return BigDecimal.valueOf(kcalPerMin).multiply(BigDecimal.valueOf(second))
                .divide(BigDecimal.valueOf(60), 0, RoundingMode.HALF_UP).intValue();
    }
}
