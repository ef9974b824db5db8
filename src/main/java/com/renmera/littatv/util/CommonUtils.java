/*
 * Static helpers for null and blank checks, two-decimal BigDecimal arithmetic on numeric strings,
 * reshaping compact yyyyMMddHHmmss timestamp strings for display, regex validation, lenient number
 * parsing, Android screen and view sizing, and ZXing barcode and QR bitmap rendering. Most checks
 * and display helpers funnel through isNullOrZeroLenght, so a whitespace-only string is treated
 * like null almost everywhere. The price display methods all build on formatDoubleReservedTwo and
 * map its empty-string failure result to their own placeholder. The only mutable shared state is
 * the click-time array used by setClickFive, which is static and unsynchronized, so it should be
 * driven from one thread.
 */
package com.renmera.littatv.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.common.business.helper.DateUtils2;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.renmera.littatv.constants.AppConstants;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 名称:公共类
 */

public final class CommonUtils {
    /**
     * 数组，用来存放点击的时间
     */
    private static int COUNTS = 5;
    /**
     * Sliding window holding the uptime of the last COUNTS clicks, oldest at index 0. setClickFive
     * shifts it left and writes the newest time at the end, and it is replaced by a fresh zeroed
     * array after each successful trigger.
     */
    private static long[] mHits = new long[COUNTS];

    /**
     * 连续点击的时长，2秒
     */
    private static long DURATION = 2000;


    /**
     * 判断对象不为空
     *
     * @param obj Object
     * @return 是不是null
     */
    public static boolean isNotNull(Object obj) {
        // Inverts isNull, so it is true for any non-null reference, including empty strings and
        // empty collections.
        return !isNull(obj);
    }

    /**
     * 判断对象为空
     *
     * @param obj Object
     * @return 是不是null
     */
    public static boolean isNull(Object obj) {
        return obj == null;
    }

    /**
     * 判断字符串为空
     *
     * @param str String
     * @return 字符串为空为不为空
     */
    public static boolean isNullOrZeroLenght(String str) {
        // Trims before comparing, so "   " counts as empty as well as null and "". Every
        // blank-aware helper below inherits this rule.
        return null == str || "".equals(str.trim());
    }

    public static boolean isNotNullOrZeroLenght(String str) {
        return !isNullOrZeroLenght(str);
    }

    /**
     * 判断集合对象为空
     *
     * @param obj 集合对象
     * @return 是否为空
     */
    public static boolean isNullOrZeroSize(Collection<? extends Object> obj) {

        // The null test runs first and short-circuits, so isEmpty is only called on a non-null
        // collection.
        return isNull(obj) || obj.isEmpty();
    }

    /**
     * 判断集合对象不为空
     *
     * @param arr 集合对象
     * @return 是否不为空
     */
    public static boolean isNotNullOrZeroSize(Collection<? extends Object> arr) {

        return !isNullOrZeroSize(arr);
    }

    /**
     * 判断integer为空
     *
     * @param obj 对象
     * @return 是否为空
     */
    public static boolean isNullOrZero(Number obj) {
        // Uses intValue, so a fractional value such as 0.5 or -0.9 truncates to 0 and also counts
        // as zero.
        return !isNotNull(obj) || obj.intValue() == 0;
    }

    /**
     * 获取当前时间
     *
     * @return 返回当前时间
     */
    public static String getRightNowDateString() {
        // Locale.CHINA only affects calendar rules such as the first day of the week; the time
        // itself is in the device's default time zone.
        Date date = Calendar.getInstance(Locale.CHINA).getTime();
        // Produces a 14-digit yyyyMMddHHmmss string, the compact form the split and compare
        // helpers in this class expect.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String timeFmt = sdf.format(date);

        return timeFmt;
    }

    /**
     * 获取当前时间（精确到秒）
     */
    public static Date getRightNowDateTime() {
        Date date = Calendar.getInstance(Locale.CHINA).getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        // Formatting to whole seconds and parsing back drops the milliseconds, so the returned
        // Date is truncated to the second.
        String timeF = sdf.format(date);
        try {
            Date dt = sdf.parse(timeF);
            return dt;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Only reached if the freshly formatted string fails to parse with the same pattern.
        return null;
    }

    /**
     * 比较当前时间是否在两个时间之间
     */
    public static int compare_date(String nowDate, String endDate) {

        // Returns 1 only when nowDate is at or before the current second and endDate is at or
        // after it; every other case, including null, "" or an unparsable value, returns -1.
        if (nowDate == null) {
            return -1;
        }
        if (!nowDate.equals("")) {

            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            Date dt1 = null;
            Date dt2 = null;
            try {
                dt1 = sdf.parse(nowDate);
                dt2 = sdf.parse(endDate);
            } catch (ParseException e) {
                e.printStackTrace();
                return -1;
            }
            // The current time is read separately for each bound, so the two comparisons can see
            // instants up to a second or so apart.
            if (dt1.getTime() <= getRightNowDateTime().getTime()) {

                if (dt2.getTime() >= getRightNowDateTime().getTime()) {

                    return 1;
                }
            }
        }
        return -1;
    }

    /**
     * 保留两位小数点
     *
     * @param data String型要处理的数字
     * @return String型
     */
    public static String retained2SignificantFigures(String data) {
        // HALF_UP rounding, so "1.005" gives "1.01" and "2" gives "2.00". Non-numeric text makes
        // the BigDecimal constructor throw NumberFormatException.
        return new BigDecimal(data).setScale(2, RoundingMode.HALF_UP).toString();
    }

    /**
     * 减法运算
     *
     * @param arg1 String型
     * @param arg2 String型
     * @return String型
     */
    public static String subtract(String arg1, String arg2) {
        // Subtracts exactly and rounds only the result, so "0.3" minus "0.1" gives "0.20" with no
        // binary floating-point error.
        return new BigDecimal(arg1).subtract(new BigDecimal(arg2)).setScale(2, RoundingMode.HALF_UP).toString();
    }

    /**
     * 加法运算
     *
     * @param arg1 String型
     * @param arg2 String型
     * @return String型
     */
    public static String add(String arg1, String arg2) {
        return new BigDecimal(arg1).add(new BigDecimal(arg2)).setScale(2, RoundingMode.HALF_UP).toString();
    }

    /**
     * 加法运算
     *
     * @param arg1 String型
     * @param arg2 String型
     * @return String型
     */
    public static String addInt(String arg1, String arg2) {
        // No rescaling, so the result keeps the larger input scale: "1.5" plus "2" gives "3.5",
        // and "1" plus "2" gives "3".
        return new BigDecimal(arg1).add(new BigDecimal(arg2)).toString();
    }

    /**
     * 乘法运算
     *
     * @param arg1 String型
     * @param arg2 String型
     * @return String型
     */
    public static String multiply(String arg1, String arg2) {
        // Rounds only after the exact product: "1.25" times "3" is 3.75 and stays "3.75"; "0.333"
        // times "3" is 0.999 and becomes "1.00".
        return new BigDecimal(arg1).multiply(new BigDecimal(arg2)).setScale(2, RoundingMode.HALF_UP).toString();
    }

    /**
     * 除法运算
     *
     * @param arg1 String型
     * @param arg2 String型
     * @return String型
     */
    public static String divide(String arg1, String arg2) {
        // Uses scale 2 with HALF_UP, so "10" divided by "3" gives "3.33". A divisor of "0" throws
        // ArithmeticException.
        return new BigDecimal(arg1).divide(new BigDecimal(arg2), 2, RoundingMode.HALF_UP).toString();


    }

    /**
     * 比率除法运算
     *
     * @param arg1 String型
     * @param arg2 String型
     * @return String型
     */
    public static String dividePoint1(String arg1, String arg2) {
        // Same as divide but with one decimal place: "12345" divided by "1000" is 12.345 and gives
        // "12.3".
        return new BigDecimal(arg1).divide(new BigDecimal(arg2), 1, RoundingMode.HALF_UP).toString();

    }

    /**
     * 日期拆分 "-"
     *
     * @param dataSource String型
     * @return String型
     */

    public static String splitTodate(String dataSource) {

        // Blank input is returned as is. Only an exact 14-character value is reshaped, keeping the
        // first eight characters: "12345678901234" becomes "1234-56-78".
        if (isNullOrZeroLenght(dataSource)) {
            return dataSource;
        } else if (dataSource.length() == 14) {

            dataSource = dataSource.substring(0, 4) + "-" + dataSource.substring(4, 6) + "-" + dataSource.substring(6,
                    8);

        }
        return dataSource;
    }

    /**
     * 日期拆分 "-" 到分钟
     *
     * @param dataSource String型
     * @return String型
     */

    public static String splitToMinute(String dataSource) {

        if (isNullOrZeroLenght(dataSource)) {
            return dataSource;
        } else if (dataSource.length() == 14) {

            // Keeps up to the minutes of a 14-character value: "12345678901234" becomes
            // "1234-56-78 90:12". Any other length passes through unchanged.
            dataSource = dataSource.substring(0, 4) + "-" + dataSource.substring(4, 6) + "-" + dataSource.substring(6,
                    8) + " " + dataSource.substring(8, 10) + ":" + dataSource.substring(10, 12);

        }
        return dataSource;
    }

    /**
     * 日期拆分 "-" 到秒
     *
     * @param dataSource String型
     * @return String型
     */

    public static String splitToSecond(String dataSource) {
        if (isNullOrZeroLenght(dataSource)) {
            return dataSource;
        } else if (dataSource.length() == 14) {

            // Full reshaping of a 14-character value with dashes and colons: "12345678901234"
            // becomes "1234-56-78 90:12:34".
            dataSource = dataSource.substring(0, 4) + "-" + dataSource.substring(4, 6) + "-" + dataSource.substring(6,
                    8) + " " + dataSource.substring(8, 10) + ":" + dataSource.substring(10, 12) + ":"
                    + dataSource.substring(12, 14);

        }
        return dataSource;
    }

    /**
     * 日期拆分 “.”拆分到秒
     *
     * @param dataSource String型
     * @return String型
     */

    public static String splitToSecondAnother(String dataSource) {
        if (isNullOrZeroLenght(dataSource)) {
            return dataSource;
        } else if (dataSource.length() == 14) {

            // Same positions as splitToSecond but with dots between the date parts:
            // "12345678901234" becomes "1234.56.78 90:12:34".
            dataSource = dataSource.substring(0, 4) + "." + dataSource.substring(4, 6) + "." + dataSource.substring(6,
                    8) + " " + dataSource.substring(8, 10) + ":" + dataSource.substring(10, 12) + ":"
                    + dataSource.substring(12, 14);

        }
        return dataSource;
    }

    /**
     * 日期拆分 “.”拆分到日
     *
     * @param dataSource String型
     * @return String型
     */

    public static String splitToSecondCoupon(String dataSource) {
        if (isNullOrZeroLenght(dataSource)) {
            return dataSource;
        } else if (dataSource.length() == 14) {

            // Keeps only the date part with dots: "12345678901234" becomes "1234.56.78".
            dataSource = dataSource.substring(0, 4) + "." + dataSource.substring(4, 6) + "." + dataSource.substring(6,
                    8);
        }
        return dataSource;
    }

    /**
     * 时分
     *
     * @param dataSource String型
     * @return String型
     */

    public static String hourMinute(String dataSource) {
        if (isNullOrZeroLenght(dataSource)) {
            return dataSource;
        } else if (dataSource.length() >= 12) {

            // Accepts 12 or more characters and keeps characters 8 to 11 as hours and minutes:
            // "123456789012" gives "90:12". Shorter values pass through unchanged.
            dataSource = dataSource.substring(8, 10) + ":" + dataSource.substring(10, 12);
        }
        return dataSource;
    }

    /**
     * 12位日期拆分 “-”拆分到日
     *
     * @param dataSource String型
     * @return String型
     */

    public static String splitToDapengdate(String dataSource) {
        if (isNullOrZeroLenght(dataSource)) {
            return dataSource;
        } else if (dataSource.length() == 12) {

            // Requires exactly 12 characters rather than 14 and keeps the first eight:
            // "123456789012" becomes "1234-56-78".
            dataSource = dataSource.substring(0, 4) + "-" + dataSource.substring(4, 6) + "-" + dataSource.substring(6,
                    8);
        }
        return dataSource;
    }

    /**
     * 优惠卡时间拆分 “/”拆分到日
     *
     * @param dataSource String型
     * @return String型
     */

    public static String splitToCard(String dataSource) {
        if (isNullOrZeroLenght(dataSource)) {
            return dataSource;
        } else if (dataSource.length() == 8) {

            // Takes an exact 8-character value and drops its first two characters: "12345678"
            // becomes "34/56/78".
            dataSource = dataSource.substring(2, 4) + "/" + dataSource.substring(4, 6) + "/" + dataSource.substring(6,
                    8);
        }
        return dataSource;
    }

    /**
     * 判断是否为空，长度大于16
     *
     * @param data 字符串
     * @return result String型
     */
    public static String placeForTitle(String data) {
        // Only strings longer than 16 are cut, and they keep 15 characters plus "...", so a
        // 17-character title becomes 18 characters long.
        if (isNotNullOrZeroLenght(data) && data.length() > 16) {
            data = data.substring(0, 15) + "...";
        }

        return data;
    }

    /**
     * 如果字符串不为空，长度大于22
     *
     * @param data 字符串
     * @return result String型
     */
    public static String placeForMessage(String data) {
        // Strings longer than 22 keep their first 21 characters plus "...".
        if (isNotNullOrZeroLenght(data) && data.length() > 22) {
            data = data.substring(0, 21) + "...";
        }
        return data;
    }

    /**
     * 能量条标准化
     *
     * @param standarddata 字符串
     * @return result String型
     */
    public static String standard(String standarddata) {
        // Forces the result to exactly nine characters: "12345" is right-padded with zeros to
        // "123450000", and a longer value is truncated to its first nine characters.
        StringBuffer strBuff = new StringBuffer(standarddata);
        int length = strBuff.length();
        if (length < 9) {
            for (int i = length; i < 9; i++)
                strBuff.append("0");
        }
        if (length > 9) {
            strBuff.delete(9, length);
        }
        return strBuff.toString();
    }

    /**
     * 公里数标准化
     *
     * @param data 字符串
     * @return result String型
     */
    public static String convertToKm(String data) {
        // Values shorter than four characters are returned raw, with no decimal and no unit
        // change; longer ones are divided by 1000 to one decimal, so "1250" gives "1.3".
        if (data.length() < 4) {
            return data;
        }
        return CommonUtils.dividePoint1(data, "1000");
    }

    /**
     * 拆分到日
     *
     * @param dataSource String型
     * @return String型
     */

    public static String splitToDay(String dataSource) {
        if (isNullOrZeroLenght(dataSource)) {
            return dataSource;
        } else if (dataSource.length() == 8) {
            // Takes the last two characters of an 8-character value as the day. A leading zero
            // sorts below "10", so "09" becomes "9" while "10" and above are kept.
            dataSource = dataSource.substring(6, 8);
            if ("10".compareToIgnoreCase(dataSource) > 0) {
                dataSource = dataSource.substring(1, 2);
            }
        }
        return dataSource;
    }

    /**
     * 根据年份算出给定月份的上（下）n个月 -1表示取上n个月,1表示取下n个月，依此类推
     *
     * @param date 日期
     * @param year 年数
     * @param n    n个月
     * @param day  天
     * @return String型
     */

    public static String getLastMonth(String date, int year, int n, int day) throws Exception {
        try {
            // Parsing "yyyy-MM" sets the day to the first of the month, so a negative day offset
            // crosses into the previous month.
            Date dt = new SimpleDateFormat("yyyy-MM").parse(date);
            Calendar rightNow = Calendar.getInstance();
            rightNow.setTime(dt);
            // The offsets are applied in order year, month, then day, and Calendar rolls each
            // field over. A month value of 01 with n = -1 yields month 12 of the previous year.
            rightNow.add(Calendar.YEAR, year);// 得到年份
            rightNow.add(Calendar.MONTH, n);// 得到月份
            rightNow.add(Calendar.DATE, day);// 得到天数
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
            dt = rightNow.getTime();
            String preMonth = sdf.format(dt);
            sdf.parse(preMonth);
            return preMonth;
        } catch (Exception e) {
            e.printStackTrace();
            // Rethrows as a plain Exception carrying only the message, so the caller loses the
            // original exception type.
            throw new Exception(e.getMessage());
        }
    }

    /**
     * 根据年、月、日偏移算出给定日期偏移后的日期
     *
     * @param date 日期
     * @param year 年数
     * @param n    n个月
     * @param day  天
     * @return String型
     */

    public static String getLastDay(String date, int year, int n, int day) throws Exception {
        try {
            // Same as getLastMonth but keeps the day, so day offsets show in the result and month
            // rollover follows Calendar rules for shorter months.
            Date dt = new SimpleDateFormat("yyyy-MM-dd").parse(date);
            Calendar rightNow = Calendar.getInstance();
            rightNow.setTime(dt);
            rightNow.add(Calendar.YEAR, year);// 得到年份
            rightNow.add(Calendar.MONTH, n);// 得到月份
            rightNow.add(Calendar.DATE, day);// 得到天数
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            dt = rightNow.getTime();
            String preMonth = sdf.format(dt);
            sdf.parse(preMonth);
            return preMonth;
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception(e.getMessage());
        }
    }

    /**
     * 获取两个时间差
     *
     * @param smdate String
     * @param bdate  String
     * @return int
     */


    public static int daysBetween(String smdate, String bdate) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Parsing both dates in UTC keeps each at midnight UTC, so a daylight-saving change
        // between them cannot remove an hour and drop a day from the division.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Calendar cal = Calendar.getInstance();
        cal.setTime(sdf.parse(smdate));
        long time1 = cal.getTimeInMillis();
        cal.setTime(sdf.parse(bdate));
        long time2 = cal.getTimeInMillis();
        // Whole-day difference, positive when bdate is later and negative when it is earlier;
        // partial days cannot occur because both values are midnights.
        long between_days = (time2 - time1) / (1000 * 3600 * 24);

        // Goes through a String to narrow the long; a span beyond the int range would make
        // parseInt throw NumberFormatException.
        return Integer.parseInt(String.valueOf(between_days));
    }

    /**
     * 折线图 y轴的高度（y轴开始） step*(maxheigh - minheight)/max
     */
    public static double chartYHeight(int max, double minheight, double maxheigh, double step) {
        double temp = 0;
        // Compares the int max with the double minheight. Example: step 2, maxheigh 100, minheight
        // 0 and max 10 give 2 × 100 / 10 = 20. If max equals minheight the result stays 0.
        if (max != minheight) {
            temp = step * (maxheigh - minheight) / max;
        }
        return temp;
    }


    /**
     * 毫秒时间戳转为 yyyyMMddHHmmss
     *
     * @param dataSource String型
     * @return String型
     */

    public static String splitToDoubuangDate(String dataSource) {

        // Treats the input as epoch milliseconds and formats it in the device's default time zone.
        // Non-numeric input throws NumberFormatException.
        dataSource = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(Long.parseLong(dataSource)));

        return dataSource;
    }

    public static String getVersionName(Context context) {
        String versionName = "";
        try {

            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            // Flag 0 requests only basic package info, which is all versionName needs.
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            // Returns "" only when the app's own package cannot be found.
            return "";
        }
        return versionName;
    }

    /**
     * 验证邮箱
     *
     * @param value 字符串
     * @return result boolean
     */
    public static boolean isEmail(String value) {
        // The pattern is compiled on every call. The domain may be labels ending in a 2 to 4
        // letter suffix, or a bracketed numeric form with an optional closing bracket.
        Pattern p = Pattern
                .compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
        Matcher m = p.matcher(value);
        return m.matches();
    }

    /**
     * 验证手机号码
     *
     * @param value 字符串
     * @return result boolean
     */

    public static boolean isTel(String value) {
        // Exactly eleven ASCII digits with no prefix check; isValidPhoneNum below also requires a
        // leading 1.
        Pattern p = Pattern.compile("^[0-9]{11}$");
        Matcher m = p.matcher(value);
        return m.matches();
    }

    /**
     * 邮编验证
     *
     * @param value 字符串
     * @return result boolean
     */

    public static boolean isPost(String value) {
        // Six digits whose first digit is not zero.
        Pattern p = Pattern.compile("^[1-9][0-9]{5}$");
        Matcher m = p.matcher(value);
        return m.matches();
    }

    /**
     * 验证密码，只含有数字、字母、下划线，6-20位
     *
     * @param value 字符串
     * @return result boolean
     */

    public static boolean IsPassword(String value) {
        // Only letters, digits and underscore, 6 to 20 characters long.
        Pattern p = Pattern.compile("^[A-Za-z0-9_]{6,20}$");
        Matcher m = p.matcher(value);
        return m.matches();

    }

    /**
     * 验证密码，不含空格，6-20位
     *
     * @param value 字符串
     * @return result boolean
     */

    public static boolean IsPasswordDigit(String value) {
        // Any character except the ASCII space, 6 to 20 long; tabs and other whitespace are
        // allowed.
        Pattern p = Pattern.compile("^[^ ]{6,20}$");
        Matcher m = p.matcher(value);
        return m.matches();

    }

    /**
     * 验证身份证ID
     *
     * @param value 字符串
     * @return result boolean
     */

    public static boolean isCertificate(String value) {
        // There are no anchors, but matches() still requires the whole string: 17 digits followed
        // by a digit or an x or X.
        Pattern p = Pattern.compile("[0-9]{17}([0-9]|[xX])");
        Matcher m = p.matcher(value);
        return m.matches();
    }

    /**
     * 获取Device id
     *
     * @param context Context
     * @return result 返回值
     */

    public static String getDeviceId(Context context) {
        // Null is returned when the platform refuses access; callers must handle a null id.
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return telManager.getDeviceId();
        } catch (SecurityException e) {
            // Android 10 and later keep the device id from ordinary apps; there is then no id.
            return null;
        }
    }

    /**
     * 截取二维码地址
     *
     * @param str 字符串
     * @return result 返回值
     */
    public static String twoDimensionCode(String str) {
        // Takes the text after the last '/', or the whole string if there is none. Text with a dot
        // is cut at its first dot; text without a dot gives "". So "a/b/c.png" gives "c" and "a/b"
        // gives "".
        String result = str.substring(str.lastIndexOf("/") + 1, str.length());
        if (result.contains(".")) {
            result = result.trim().split("\\.")[0];
        } else {
            result = "";
        }
        return result;
    }

    /**
     * 日期拆分 "-"
     *
     * @param dataSource 字符串
     * @return result 返回值
     */

    public static String splitdateToCard(String dataSource) {
        if (isNullOrZeroLenght(dataSource)) {
            return dataSource;
        } else if (dataSource.length() >= 8) {

            // Accepts 8 or more characters, ignores everything past the eighth and inserts dashes:
            // "12345678xx" becomes "1234-56-78".
            dataSource = dataSource.substring(0, 4) + "-" + dataSource.substring(4, 6) + "-" + dataSource.substring(6,
                    8);
        }
        return dataSource;
    }

    /**
     * 日期拆分 ":"
     *
     * @param dataSource 字符串
     * @return result 返回值
     */
    public static String splitdateToSeller(String dataSource) {
        if (isNullOrZeroLenght(dataSource)) {
            return dataSource;
        } else if (dataSource.length() >= 4) {

            // Takes the first four characters of a value at least four long: "1234" becomes
            // "12:34".
            dataSource = dataSource.substring(0, 2) + ":" + dataSource.substring(2, 4);
        }
        return dataSource;
    }

    /**
     * 生成一维码
     *
     * @param content   内容
     * @param width     宽
     * @param height    高
     * @param ColorType 颜色类型
     * @return result 返回值
     */
    public static Bitmap CreateOneDCode(String content, int width, int height, String ColorType)
            throws WriterException {
        // 生成一维条码,编码时指定大小
        BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.CODE_128, width, height);
        // ZXing may return a matrix wider than requested when the code needs more modules, so the
        // bitmap is sized from the matrix, not from width and height.
        int matrixWidth = matrix.getWidth();
        int matrixHeight = matrix.getHeight();
        // 二维矩阵转为一维像素数组,也就是一直横着排了
        int[] pixels = new int[matrixWidth * matrixHeight];
        for (int y = 0; y < matrixHeight; y++) {
            for (int x = 0; x < matrixWidth; x++) {
                // Only set modules are painted. The rest of the array stays 0, which is fully
                // transparent in ARGB, so the background shows through.
                if (matrix.get(x, y)) {
                    // 此处根据不同标签
                    if ("0".equals(ColorType)) {
                        pixels[y * matrixWidth + x] = 0xff0f4f91;
                    } else if ("1".equals(ColorType)) {
                        pixels[y * matrixWidth + x] = 0xff6a3706;
                    } else if ("2".equals(ColorType)) {
                        pixels[y * matrixWidth + x] = 0xff48106d;
                    } else {
                        pixels[y * matrixWidth + x] = 0xff000000;
                    }

                }
            }
        }
        // ARGB_4444 stores each channel in 4 bits, so the chosen colours are rendered at reduced
        // precision.
        Bitmap bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_4444);
        bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
        return bitmap;
    }

    /**
     * DisplayMetrics 屏幕显示
     *
     * @param context Context
     * @return DisplayMetrics
     */

    public static DisplayMetrics getScreenDisplay(Context context) {
        // Returns the Resources' own metrics object rather than a copy.
        DisplayMetrics display = context.getResources().getDisplayMetrics();
        return display;
    }

    /**
     * 个人中心日期格式转化
     *
     * @param dataSource 日期
     * @return 返回值
     */

    public static String personCenterSplitdate(String dataSource) {
        if (isNullOrZeroLenght(dataSource)) {
            return dataSource;
        } else if (dataSource.length() >= 8) {

            // Identical in behaviour to splitdateToCard: 8 or more characters become yyyy-MM-dd
            // from the first eight.
            dataSource = dataSource.substring(0, 4) + "-" + dataSource.substring(4, 6) + "-" + dataSource.substring(6,
                    8);
        }
        return dataSource;
    }

    /**
     * 修正listView的高度与数据高度相匹配
     */
    public static void setListViewHeightBasedOnChildrenExtend(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter there is nothing to measure, so the current height is kept.
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        View listItem = null;
        // getWidth is 0 before the ListView has been laid out. Children are then measured with an
        // AT_MOST 0 width, which can make their measured heights wrong.
        int listWidth = listView.getWidth();
        listWidth = View.MeasureSpec.makeMeasureSpec(listWidth, View.MeasureSpec.AT_MOST);
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // listAdapter.getCount()返回数据项的数目
            listItem = listAdapter.getView(i, listItem, listView);
            // Only the first view gets explicit layout params; a recycled view keeps them for
            // later rows.
            if (i == 0) {
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(listWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                listItem.setLayoutParams(params);
            }
            // 计算子项View 的宽高
            listItem.measure(listWidth, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows. Three 50px rows with a 2px divider give 150
        // + 2 × 2 = 154.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.requestLayout();
    }

    /**
     * 转换为半角
     *
     * @param input 输入
     * @return 转化之后字符
     */
    public static String ToDBC(String input) {
        // Works on a copied char array, so the input string is untouched.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // Code 12288 is mapped to 32, the space character. Codes strictly between 65280 and
            // 65375 are shifted down by 65248, so 65281 becomes 33.
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    /**
     * 群组时间日期格式转化
     *
     * @param dataSource 日期
     * @return 返回值
     */
    public static String splitdateToGroup(String dataSource) {
        if (isNullOrZeroLenght(dataSource)) {
            return dataSource;
        } else if (dataSource.length() >= 12) {

            // Needs at least 12 characters and keeps up to the minutes with dots: "123456789012"
            // becomes "1234.56.78 90:12".
            dataSource = dataSource.substring(0, 4) + "." + dataSource.substring(4, 6) + "." + dataSource.substring(6,
                    8) + " " + dataSource.substring(8, 10) + ":" + dataSource.substring(10, 12);
        }
        return dataSource;
    }

    /**
     * 评论时间日期格式转化
     *
     * @param dataSource 日期
     * @return 返回值
     */

    public static String splitMinuteToComment(String dataSource) {
        if (isNullOrZeroLenght(dataSource)) {
            return dataSource;
        } else if (dataSource.length() >= 14) {

            // Needs at least 14 characters and ignores any extra: "12345678901234" becomes
            // "1234-56-78 90:12:34".
            dataSource = dataSource.substring(0, 4) + "-" + dataSource.substring(4, 6) + "-" + dataSource.substring(6,
                    8) + " " + dataSource.substring(8, 10) + ":" + dataSource.substring(10, 12) + ":"
                    + dataSource.substring(12, 14);
        }
        return dataSource;
    }

    /**
     * 手机号校验
     *
     * @param phoneNum 手机号
     * @return 是否符合格式
     */
    public static boolean isValidPhoneNum(String phoneNum) {
        String format = "^1\\d{10}$";
        Pattern pattern = Pattern.compile(format);
        // The empty check comes after compiling the pattern but before matching, so null and ""
        // return false without reaching the matcher.
        if (TextUtils.isEmpty(phoneNum)) {
            return false;
        }
        Matcher m = pattern.matcher(phoneNum);
        return m.matches();
    }

    /**
     * 保留小数点后两位
     *
     * @param s             原数据（服务端返回的string类型）
     * @param convertMillis 转换的单位数
     * @return convertMillis大于1 表示转为除以单位得到数 eg:元转为角需要*10 /100
     * 单位转为元*100 1000表示转为除以单位得到数 eg:角转为元需要/10
     */
    public static String formatDoubleReservedTwo(String s, int convertMillis) {
        String result = "";
        try {
            if (isNotNullOrZeroLenght(s)) {
                double d = Double.valueOf(s);
                // Divides by the unit count before formatting. "1234" with convertMillis 100 gives
                // "12.34"; a convertMillis of 0 gives "Infinity" or "NaN" rather than an
                // exception.
                d = d / (double) convertMillis;
                // String.format uses the default locale, so some locales produce a comma as the
                // decimal separator.
                result = String.format("%.2f", d);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            result = "";
        } finally {
            // Returning from finally discards any exception still propagating, so the method
            // always returns a string, "" on failure.
            return result;
        }
    }

    /**
     * 保留小数点后两位
     *
     * @param s 原数据（服务端返回的string类型）
     */
    public static String formatDoubleReservedTwo(String s) {
        String result = "";
        try {
            if (isNotNullOrZeroLenght(s)) {
                // Blank or non-numeric input gives "", which the show* price helpers below treat
                // as missing. "5" gives "5.00".
                result = String.format("%.2f", Double.valueOf(s));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            result = "";
        } finally {
            return result;
        }
    }

    /**
     * <p>
     * 展示价格（保留两位小数和货币符号）。
     *
     * @param s 金额（单位:元）
     * @return formatprice
     * <p>
     */
    public static String showPrice(String s) {
        // "5" becomes "¥5.00"; blank or unparsable input becomes the "- -" placeholder.
        String formatprice = formatDoubleReservedTwo(s);
        if (TextUtils.equals(formatprice, "")) {
            return "- -";
        } else {
            return "¥" + formatprice;
        }
    }

    public static String showPriceNew(String s) {
        // Does no number formatting; only "" maps to the placeholder, so a blank string of spaces
        // is shown with the currency sign.
        if (TextUtils.equals(s, "")) {
            return "- -";
        } else {
            return "¥" + s;
        }

    }

    public static String showByStr(String str) {
        // Maps null and whitespace-only strings to "" and returns anything else unchanged.
        if (isNotNullOrZeroLenght(str)) {
            return str;
        }
        return "";
    }

    /**
     * <p>
     * 展示价格（保留两位小数，无货币符号）。
     *
     * @param s 金额（单位:元）
     * @return formatprice
     * <p>
     */
    public static String showPriceFormat2(String s) {
        // Same as showPrice but without the currency sign, and it falls back to "0.00" instead of
        // a placeholder.
        String formatprice = formatDoubleReservedTwo(s);
        if (TextUtils.equals(formatprice, "")) {
            return "0.00";
        } else {
            return formatprice;
        }

    }

    /**
     * <p>
     * 展示价格（保留两位小数和货币符号）。
     *
     * @param s 金额（单位:元）
     * @return formatprice
     * <p>
     */
    public static String showNormalPrice(String s) {
        // Like showPrice but returns "" when the value is missing or unparsable.
        String formatprice = formatDoubleReservedTwo(s);
        if (TextUtils.equals(formatprice, "")) {
            return "";
        } else {
            return "¥" + formatprice;
        }

    }

    /**
     * 保留小数点后两位
     *
     * @param d 原数据（服务端返回的double类型）
     */
    public static String formatDoubleReservedTwo(double d) {
        String result = "";
        try {
            // Formatting a double with %.2f does not throw NumberFormatException, so the result is
            // always the formatted value, for example 1.005 gives a two-decimal string.
            result = String.format("%.2f", d);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            result = "";
        } finally {
            return result;
        }
    }

    /**
     * 格式化时间
     *
     * @param date   待格式化时间
     * @param format 格式
     * @return 时间戳
     */
    public static String date2TimeStamp(String date, String format) {
        try {
            // The pattern is supplied by the caller. Any parse failure, a null date or an invalid
            // pattern returns "" rather than throwing.
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
            // Returns epoch milliseconds as a decimal string, interpreted in the device's default
            // time zone.
            return String.valueOf(sdf.parse(date).getTime());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取本地ip地址
     *
     * @return ip
     */
    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
                        .hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // Returns the first non-loopback address in enumeration order, which may be
                    // IPv4 or IPv6. It gives "" when there are none or the interfaces cannot be
                    // listed.
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
        }
        return "";
    }

    /**
     * 设置部分输入框可用
     *
     * @param editText View
     * @param click    可否点击
     */
    public static void setEditAble(View editText, boolean click) {
        // Clickable and enabled are always set together, so the view is either fully active or
        // fully inert.
        if (click) {
            editText.setClickable(true);
            editText.setEnabled(true);
        } else {
            editText.setClickable(false);
            editText.setEnabled(false);
        }

    }

    /**
     * 校验纳税人识别号
     *
     * @param taxpayerno 纳税人识别号
     */
    public static boolean checkTaxNo(String taxpayerno) {
        boolean isRegular = true;
        for (int i = 0; i < taxpayerno.length(); i++) {
            String word = taxpayerno.charAt(i) + "";
            // Rejects any character outside ASCII letters and digits; the loop keeps scanning
            // after a failure, but the result is already false.
            if (!"0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".contains(word)) {
                isRegular = false;
            }
        }
        if (isRegular) {
            // Only lengths 15, 18 or 22 pass, so an empty string, which passes the character
            // check, still returns false.
            if (taxpayerno.length() == 15 || taxpayerno.length() == 18 || taxpayerno.length() == 22) {
                return isRegular;
            } else {
                return false;
            }
        }
        return isRegular;
    }

    /**
     * 判断某个字符串是否是数字（可以是整数也可以是小数）
     */
    public static boolean isNumeric(String str) {
        if (TextUtils.isEmpty(str))
            return false;
        // Optional leading minus, digits, and an optional fraction that must have digits on both
        // sides: "-1.5" passes, while "1." and ".5" fail.
        Pattern pattern = Pattern.compile("-?[0-9]+(\\.[0-9]+)?");
        Matcher isNum = pattern.matcher(str);
        if (isNum.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same as showNLengthCharacter with N = 8: blank gives "", and longer text keeps eight
     * characters plus "...".
     */
    public static String show8LengthCharacter(String str) {
        if (isNullOrZeroLenght(str)) {
            return "";
        }
        if (str.length() <= 8) {
            return str;
        } else {
            str = str.substring(0, 8) + "...";
            return str;
        }

    }

    public static String showNLengthCharacter(String str, int N) {
        if (isNullOrZeroLenght(str)) {
            return "";
        }
        if (str.length() <= N) {
            return str;
        } else {
            // The ellipsis is added after N characters, so the result is N + 3 long. N must not be
            // negative, or substring throws.
            str = str.substring(0, N) + "...";
            return str;
        }

    }

    /**
     * 设置状态栏透明
     */
    @SuppressWarnings("deprecation")
    public static void fullScreen(FragmentActivity activity) {
        // Below API 19 nothing changes. API 19 and 20 only get a translucent status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 21) {
                Window win = activity.getWindow();
                View decorView = win.getDecorView();
                // On API 21+ content is laid out behind the system bars, and both bars are painted
                // transparent, so layouts must pad themselves for the bars.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                win.setStatusBarColor(Color.TRANSPARENT);
                win.setNavigationBarColor(Color.TRANSPARENT);
            } else {
                Window win = activity.getWindow();
                WindowManager.LayoutParams winParams = win.getAttributes();
                winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                win.setAttributes(winParams);
            }
        }
    }

    public static String collectonToString(Collection<? extends Object> obj) {
        // Null or empty gives ""; otherwise the collection's own toString, such as "[a, b]" for a
        // list.
        if (isNullOrZeroSize(obj)) {
            return "";
        }
        return obj.toString();
    }

    public static String responseToString(JSONObject obj) {
        // Null gives ""; otherwise the compact JSON text.
        if (obj == null) {
            return "";
        }
        return obj.toString();
    }

    /**
     * 是否是数字
     */
    public static boolean isNumber(String str) {

        // Uses "*", so the empty string matches and returns true; null makes matcher throw.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    /**
     * 是否是数字或者字母邮箱
     */
    public static boolean isAccount(String str) {

        // Also matches the empty string; it checks only the character set and not whether an '@'
        // or a '.' is placed sensibly.
        Pattern pattern = Pattern.compile("[0-9a-zA-Z@.]*");
        return pattern.matcher(str).matches();
    }

    public static boolean isContainNumber(String str) {
        if (isNullOrZeroLenght(str)) {
            return false;
        }
        // find() succeeds if any single ASCII digit appears anywhere, so "ab3" returns true.
        Pattern pattern = Pattern.compile("[0-9]");
        Matcher matcher = pattern.matcher(str);

        return matcher.find();

    }


    /**
     * List转字符串
     */
    public static String list2String(List<String> list) {
        String input = "";
        if (isNotNullOrZeroSize(list)) {
            for (int i = 0; i < list.size(); i++) {
                // Null elements are skipped, so ["a", null, "b"] gives "a,b". The trailing comma
                // is then removed by the substring below.
                if (null != list.get(i)) {
                    input = input + list.get(i);
                    input = input + ",";
                }
            }
        }
        if (isNotNullOrZeroLenght(input)) {
            input = input.substring(0, input.length() - 1);
        }
        return input;
    }

    public static boolean isZero(String str) {
        if (TextUtils.isEmpty(str))
            return false;
        boolean isZero = false;
        try {
            // Any parsed value below 0.00001 counts as zero, including every negative number.
            // Unparsable text leaves the result false.
            if (Float.parseFloat(str) < 0.00001) {
                isZero = true;
            }
        } catch (Exception e) {
        }
        return isZero;
    }


    public static String maskPhone(String phone) {
        // Only strings that pass isValidPhoneNum are masked; anything else is returned unchanged.
        if (!isValidPhoneNum(phone)) {
            return phone;
        }
        String firstThree = phone.substring(0, 3);
        // Keeps the first three and last four of the eleven digits: "12345678901" becomes
        // "123****8901".
        String lastFour = phone.substring(7, phone.length());
        return firstThree + "****" + lastFour;
    }

    public static int getParseIntString(String str) {
        int analyticData = 0;
        if (isNotNullOrZeroLenght(str)) {
            try {
                // Blank input and parse failures both leave the default 0, so callers cannot tell
                // 0 from invalid text.
                analyticData = Integer.parseInt(str);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return analyticData;
    }

    public static long getParseLongString(String str) {
        long analyticData = 0;
        if (isNotNullOrZeroLenght(str)) {
            try {
                // Same rules as getParseIntString with a long result.
                analyticData = Long.parseLong(str);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return analyticData;
    }

    public static double getParseDoubleString(String str) {
        double analyticData = 0.0;
        if (isNotNullOrZeroLenght(str)) {
            try {
                // Same rules with a double result: blank or unparsable text gives 0.0.
                analyticData = Double.parseDouble(str);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return analyticData;
    }

    /**
     * 字符串转 int类型
     */
    public static int parseIntByString(String str) {
        // getParseIntString already catches parse failures and returns 0, so the catch here is
        // never reached; the result is identical to calling it directly.
        if (TextUtils.isEmpty(str))
            return 0;
        try {
            return getParseIntString(str);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 字符串转 long类型
     */
    public static long parseLongByString(String str) {
        // Returns 0 for empty, blank and unparsable input, through getParseLongString.
        if (TextUtils.isEmpty(str))
            return 0l;
        try {
            return getParseLongString(str);
        } catch (NumberFormatException e) {
            return 0l;
        }
    }

    /**
     * 时长内连续点击指定次数后复制文本
     *
     * @param context 上下文
     * @param str     文本
     */
    public static void setClickFive(Context context, String str) {
        //每次点击时，数组向前移动一位
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        //为数组最后一位赋值
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        // After the shift, index 0 holds the time of the click COUNTS - 1 clicks earlier. If it is
        // within DURATION (2000 ms) of now, five clicks have landed inside two seconds. Zeroed
        // slots are far in the past and never pass.
        if (mHits[0] >= (SystemClock.uptimeMillis() - DURATION)) {
            setClickCopy(context, str);
            // A fresh zeroed array is needed so that a sixth click does not trigger another copy
            // right away; five new clicks are required.
            mHits = new long[COUNTS];
        }
    }

    public static void setClickCopy(Context context, String text) {
        if (context == null) {
            return;
        }
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) {
            return;
        }
        // Empty or null text clears the clipboard by setting "" rather than leaving the old
        // contents.
        if (TextUtils.isEmpty(text)) {
            cm.setText("");
        } else {
            // 将文本放到系统剪贴板里。
            cm.setText(text);
        }
    }

    public static boolean isShowPriceSmallLinePrice(String price, String favourablePrice) {
        try {
            // True when price is strictly greater than favourablePrice. Equal prices give false,
            // and any unparsable or null value gives true.
            return new BigDecimal(price).compareTo(new BigDecimal(favourablePrice)) > 0;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * 字符串转化为float
     */
    public static float getFloatByString(String str) {
        float f = 0;
        if (isNotNullOrZeroLenght(str)) {
            try {
                // Blank or unparsable input leaves 0; the parse exception is swallowed silently.
                f = Float.parseFloat(str);
            } catch (Exception e) {
            }
        }
        return f;
    }

    /**
     * dp转px
     *
     * @param dpValue dp值
     * @return px值
     */
    public static int dp2px(float dpValue) {
        // Uses the system Resources, not an app context, so it reflects the device density. With
        // density 2.0, 10.3dp gives 20.6 + 0.5, which truncates to 21.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * px转dp
     *
     * @param pxValue px值
     * @return dp值
     */
    public static int px2dp(float pxValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adds 0.5 before the int cast to round to nearest for positive values: 21px at density
        // 2.0 gives 10.5 + 0.5, so 11.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * sp转px
     *
     * @param spValue sp值
     * @return px值
     */
    public static int sp2px(Context context, float spValue) {
        // Uses scaledDensity, so the result follows the user's font size setting as well as the
        // screen density.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * px转sp
     *
     * @param pxValue px值
     * @return sp值
     */
    public static int px2sp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static float applyDimension(int unit, float value, DisplayMetrics metrics) {
        // Converts a value in the given unit to pixels. Points are 1/72 inch and millimetres are
        // 1/25.4 inch, both scaled by the horizontal dpi; an unrecognised unit returns 0.
        switch (unit) {
            case TypedValue.COMPLEX_UNIT_PX:
                return value;
            case TypedValue.COMPLEX_UNIT_DIP:
                return value * metrics.density;
            case TypedValue.COMPLEX_UNIT_SP:
                return value * metrics.scaledDensity;
            case TypedValue.COMPLEX_UNIT_PT:
                return value * metrics.xdpi * (1.0f/72);
            case TypedValue.COMPLEX_UNIT_IN:
                return value * metrics.xdpi;
            case TypedValue.COMPLEX_UNIT_MM:
                return value * metrics.xdpi * (1.0f/25.4f);
        }
        return 0;
    }

    /**
     * 获取状态栏的高度
     */
    public static int getStateBar(Activity activity) {
        if (activity == null) {
            return 0;
        }
        int statusBarHeight = 0;
        Rect frame = new Rect();
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        WindowManager manager = activity.getWindowManager();
        Display localDisplay = manager.getDefaultDisplay();
        localDisplay.getMetrics(localDisplayMetrics);
        // The visible frame excludes the status bar once the window is laid out, so the difference
        // from the full display height is taken as the bar height. Called too early, the frame can
        // be empty.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        statusBarHeight = localDisplayMetrics.heightPixels - frame.height();
        return statusBarHeight;
    }

    /**
     * 判断给定日期是否是今天
     */
    public static boolean IsToday(String day) {
        try {
            Calendar pre = Calendar.getInstance();
            pre.setTime(new Date(System.currentTimeMillis()));
            Calendar cals = Calendar.getInstance();
            cals.setTime(DateUtils2.getDate(day, "yyyy-MM-dd"));
            if (cals.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
                // Today is matched by the same year and the same day of year. Any exception while
                // reading the date returns false.
                int diffDay = cals.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR);

                if (diffDay == 0) {
                    /** 当天 */
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;

    }

    public static int[] getScreenW_H(Context context) {
        int i[] = new int[2];
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Uses the deprecated Display getters; the result is {width, height} in pixels at index 0
        // and 1.
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        i[0] = width;
        i[1] = height;
        return i;
    }

    public static int[] getScreenWidthHeight() {
        int widthHeight[] = new int[2];
        // Reads the system Resources, so no Context is needed; the array order matches
        // getScreenW_H.
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        int height = Resources.getSystem().getDisplayMetrics().heightPixels;
        widthHeight[0] = width;
        widthHeight[1] = height;
        return widthHeight;
    }

    // 把时间转为yyyy-MM-dd
    public static String timeToyyyyMMdd(String time) {
        SimpleDateFormat sdr = null;
        try {
            sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = sdr.parse(time);
            sdr = new SimpleDateFormat("yyyy-MM-dd");
            // On a parse failure the original input is returned unchanged rather than "".
            time = sdr.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    private float dp2px(float dp, Context context) {
        // Unlike the static dp2px, this returns the unrounded float and uses the given context's
        // metrics.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * 根据毫秒值按给定格式转为时间字符串
     */
    @SuppressLint("SimpleDateFormat")
    public static String getStrTime(String cc_time, String dateFormatStr) {
        // The pattern is compiled before the try, so an invalid dateFormatStr throws
        // IllegalArgumentException to the caller rather than returning "".
        SimpleDateFormat format = new SimpleDateFormat(dateFormatStr);
        String nowTime = "";
        if (TextUtils.isEmpty(cc_time)) return "";

        try {
            // The input must be epoch milliseconds as a decimal string; anything else returns "".
            long time = Long.parseLong(cc_time);
            nowTime = format.format(new Date(time));

        } catch (Exception e) {
            return "";
        }
        return nowTime;
    }

    /**
     * 秒转为分钟
     */
    public static String getMinTime(String duration) {
        String result = "";
        try {
            int durationNumber = Integer.valueOf(duration);
            // Integer division truncates: "125" seconds gives "2min", and "59" gives "0min".
            // Non-numeric input gives "".
            durationNumber = durationNumber / 60;
            result = durationNumber + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isNotNullOrZeroLenght(result)) {
            result += "min";
        }
        return result;
    }

    /**
     * 生成二维码 要转换的地址或字符串,可以是中文
     */
    public static Bitmap createImage(String url, int width, int height, Bitmap logoBitmap) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Bitmap scaledLogo = null;
        Bitmap bitmap = null;
        try {
            // A null logo gives a null scaledLogo and zero sizes, so the logo region test below
            // never matches and a plain code is drawn.
            scaledLogo = getScaleLogo(logoBitmap, width, height);
            int offsetX = width / 2;
            int offsetY = height / 2;
            int scaleWidth = 0;
            int scaleHeight = 0;
            if (scaledLogo != null) {
                scaleWidth = scaledLogo.getWidth();
                scaleHeight = scaledLogo.getHeight();
                // Centres the logo: a 500×500 code with a logo scaled to 100×50 gives offsets
                // (200, 225).
                offsetX = (width - scaleWidth) / 2;
                offsetY = (height - scaleHeight) / 2;
            }
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 容错级别 这里选择最高H级别
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // A zero margin removes the quiet zone, so the modules reach the bitmap edges.
            hints.put(EncodeHintType.MARGIN, 0);
            BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];

            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (x >= offsetX && x < offsetX + scaleWidth
                            && y >= offsetY && y < offsetY + scaleHeight) {
                        int pixel = scaledLogo.getPixel(x - offsetX, y - offsetY);
                        // A logo pixel of 0 is fully transparent, so the QR module underneath is
                        // drawn instead; other logo pixels are copied as they are, including
                        // partial alpha.
                        if (pixel == 0) {
                            if (bitMatrix.get(x, y))
                                pixel = 0xff000000;
                            else
                                pixel = 0xffffffff;
                        }
                        pixels[y * width + x] = pixel;
                    } else {

                        if (bitMatrix.get(x, y)) {
                            pixels[y * width + x] = 0xff000000;

                        } else {
                            pixels[y * width + x] = 0xffffffff;

                        }
                    }

                }
            }

            // ARGB_8888 keeps full colour, unlike the 4444 bitmap used for the one-dimensional
            // code.
            bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Null on empty input or when ZXing cannot encode the content at this size.
        return bitmap;
    }


    private static Bitmap getScaleLogo(Bitmap logoBitmap, int outerWidth, int outerHeight) {
        if (logoBitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        // logo 缩放到不超过二维码宽高的1/5
        float ratioW = Math.min(outerWidth * 1.0f / 5 / logoBitmap.getWidth(), outerHeight * 1.0f / 5 / logoBitmap.getHeight());


        matrix.postScale(ratioW, ratioW);

        // Filtering is enabled, and the scaled copy is a new Bitmap that the caller owns.
        Bitmap bitmap = Bitmap.createBitmap(logoBitmap, 0, 0, logoBitmap.getWidth(), logoBitmap.getHeight(), matrix, true);
        return bitmap;
    }

    public static int zoomLength(int length){
        float deviceHeight = getScreenWidthHeight()[1];
        float baseHeight = 1080.0f;//以1080为标准
        float resultLength = length;
        //首先按照设备屏幕高度计算系数
        float rate = 1.0f;
        float hr = deviceHeight;
        // Screens 1080 pixels tall or taller keep a rate of 1, and shorter ones scale down
        // proportionally.
        if (hr > 0 && hr < 1080) {
            rate = hr / baseHeight;
        }
        // With a device height of 720, a length of 300 becomes 300 × 720 / 1080 = 200.
        resultLength *= rate;
        //再根据应用可用的最大内存调整尺寸
        if(AppConstants.appMaxMemoryM>0L){
            if(AppConstants.appMaxMemoryM<192L) {
                resultLength = resultLength * 2 / 3;
            }else if(AppConstants.appMaxMemoryM<256L){
                resultLength = resultLength * 3 / 4;
            }else if(AppConstants.appMaxMemoryM<512L){
                resultLength = resultLength * 4 / 5;
            }
        }
        // The int cast truncates, so 199.9 becomes 199.
        return (int)resultLength;
    }

    public final static String dealNull(String source) {
        // Maps only null to ""; blank strings are returned unchanged.
        return source == null ? "" : source;
    }


}
