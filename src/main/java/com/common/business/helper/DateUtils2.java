/*
 * Converts between date strings, Date objects and epoch timestamps with SimpleDateFormat patterns.
 * Units differ by method: both getStrTime overloads take seconds as a decimal string, while
 * getTimeStamp, getDate(String) and getTime work in milliseconds. Failures are handled differently
 * too: getDate(String, String) falls back to the current time, getTimeStamp returns 0, and
 * getStrTime throws NumberFormatException for non-numeric input.
 */
package com.common.business.helper;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils2 {
    public static final SimpleDateFormat DAY_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public static final SimpleDateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    public static final SimpleDateFormat DATE_FORMAT_DATE_TIME = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);

    public static final SimpleDateFormat FORMAT_HHMM = new SimpleDateFormat("HH:mm", Locale.CHINA);


    public static final SimpleDateFormat FORMAT_MONTH_DAY_CHINESE = new SimpleDateFormat("MM月dd日", Locale.CHINA);
    public static final SimpleDateFormat FORMAT_YEAR_MONTH_CHINESE = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);

    public static final SimpleDateFormat FORMAT_YEAR_MONTH_DAY_SLASH = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);

    /**
     * 根据时间戳，返回格式化后的时间字符串
     *
     * @param time        时间戳
     * @param datePattern 时间模式（格式）
     * @return 格式化后的时间字符串
     */
    public static String getStrTime(String time, String datePattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(datePattern);
        String re_StrTime = "";
        if (TextUtils.isEmpty(time)) {
            return re_StrTime;
        }

        // The string holds seconds since the epoch and is multiplied by 1000 for Date; empty input
        // has already returned "".
        long timestamp = Long.valueOf(time);
        re_StrTime = sdf.format(new Date(timestamp * 1000L));

        return re_StrTime;
    }

    /**
     * 获取时间对象
     */
    public static Date getDate(String strDate, String datePattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(datePattern);
        Date date = null;
        try {
            date = sdf.parse(strDate);
        } catch (ParseException e) {
            // An unparseable string yields the current time rather than null, so getDateToString
            // formats now instead of failing.
            date = new Date();
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 根据时间日期格式到返回字符串
     *
     * @param strDate    时间
     * @param tarPattern 目标时间
     * @param sorPattern 时间格式
     */
    public static String getDateToString(String strDate, String tarPattern, String sorPattern) {
        Date date = DateUtils2.getDate(strDate, sorPattern);
        SimpleDateFormat sf = new SimpleDateFormat(tarPattern);
        return sf.format(date);
    }

    /**
     * 根据时间和时间格式模式rk返回时间戳
     */
    public static long getTimeStamp(String time, String datePattern) {
        // Stays 0 if parsing fails; otherwise it holds milliseconds since the epoch, not the
        // seconds that getStrTime expects.
        long timeMillis = 0;
        SimpleDateFormat sdf = new SimpleDateFormat(datePattern);
        try {
            Date date = sdf.parse(time);
            timeMillis = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeMillis;
    }


    /**
     * 根据时间戳，返回格式化后的时间字符串
     *
     * @param time 时间戳
     * @return 格式化后的时间字符串
     */
    public static String getStrTime(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String re_StrTime = "";
        if (TextUtils.isEmpty(time)) {
            return re_StrTime;
        }

        long timestamp = Long.valueOf(time);
        re_StrTime = sdf.format(new Date(timestamp * 1000L));
        return re_StrTime;
    }

    public static Date getDate(String strDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        // strDate must be a millisecond count. Formatting to whole seconds and parsing back drops
        // the millisecond part, so a value ending in 999 comes back ending in 000. Non-numeric
        // input throws NumberFormatException from the Long constructor.
        String formattedDate = sdf.format(new Long(strDate));
        try {
            date = sdf.parse(formattedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;

    }

    public static String getWeekOfDate(Date date) {
        String[] weekOfDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar cal = Calendar.getInstance();
        if (date != null) {
            cal.setTime(date);
        }
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), matching the array after subtracting
        // 1; a null date uses the current day.
        int dayIndex = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (dayIndex < 0) {
            dayIndex = 0;
        }
        return weekOfDays[dayIndex];
    }

    public static String getDayString(Date date) {
        return DAY_FORMAT.format(date);
    }

    /**
     * timestamp is in milliseconds; the caller's format, such as one of the constants above,
     * decides the output.
     */
    public static String getTime(long timestamp, SimpleDateFormat dateFormat) {
        Date date = new Date(timestamp);
        return dateFormat.format(date);
    }

}
