/*
 * Static helpers for input checks, masking phone numbers and mail addresses, detecting WeChat and
 * Alipay, coloured tip banners, and showing money amounts given in fen. The checkInput methods
 * call the matching isRule/isPhoneNum predicates and show a long toast with the reason when a
 * value fails, so callers only act on the boolean result. The money methods share one rule: the
 * fraction digits shown depend on whether the fen value is a multiple of 100 or 10, and the value
 * is then divided by 100 for DecimalFormat.
 */
package com.common.business.helper;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import com.common.business.R;
import com.common.business.ThirdPartyKeys;
import com.renmera.commonui.view.sneaker.Sneaker;
import com.renmera.sdk.common.utils.AppVersion;
import com.renmera.sdk.common.utils.ToastUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;

public class AppHelper {

    // 验证码的长度
    public static final int CAPTCHA_LENGTH = 4;

    // 密码的长度
    public static final int MIN_PASSWORD_LENGTH = 6;

    public static final int MAX_PASSWORD_LENGTH = 16;


    /**
     * Returns defaultv for null or blank input. Otherwise it tries an exact integer parse, then
     * falls back to a double parse truncated toward zero. For example, "3.7" gives 3, and " 12"
     * gives 12 because Double parsing ignores surrounding whitespace. A too-large value such as
     * "99999999999" is clamped to Integer.MAX_VALUE by intValue().
     */
    public static final int convertToInt(Object o, int defaultv) {
        if (o == null || "".equals(o.toString().trim())) {
            return defaultv;
        }
        try {
            return Integer.valueOf(o.toString());
        } catch (Exception npe) {
            try {
                return Double.valueOf(o.toString()).intValue();
            } catch (Exception e) {
            }
            return defaultv;
        }
    }

    // 规则 验证手机号码
    public static boolean isPhoneNum(String phoneNum) {
        if (!TextUtils.isEmpty(phoneNum)) {
            // Accepts exactly 11 digits with a leading 1; spaces, a country prefix or separators
            // make it fail.
            return phoneNum.matches("^[1][0-9]{10}$");
        }
        return false;
    }

    // 规则 验证密码
    public static boolean isRulePassword(String password) {
        // Only the length is checked, not the characters.
        if (!TextUtils.isEmpty(password) && password.length() >= MIN_PASSWORD_LENGTH && password.length() <= MAX_PASSWORD_LENGTH) {
            return true;
        }
        return false;
    }

    // 规则 验证验证码
    public static boolean isRuleCaptcha(String captcha) {
        // Only the length is compared, so "abcd" passes as well as "1234".
        if (!TextUtils.isEmpty(captcha) && captcha.length() == CAPTCHA_LENGTH) {
            return true;
        }
        return false;
    }

    public static String hidePhoneNum(String phoneNum) {
        if (!TextUtils.isEmpty(phoneNum)) {
            // Keeps the first three and last four digits of an 11-digit run, e.g. "13812345678"
            // becomes "138****5678"; input without such a run comes back unchanged.
            return phoneNum.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        } else {
            return "";
        }
    }

    public static String hideMail(String mail) {
        if (!TextUtils.isEmpty(mail)) {
            return mail.replaceAll("(\\w?)(\\w+)(\\w)(@\\w+\\.[a-z]+(\\.[a-z]+)?)", "$1****$3$4");
        } else {
            return "";
        }
    }

    // 验证输入密码
    public static boolean checkInputPassword(Context context, String password) {
        // Empty input gets its own message, so the toast names the actual problem; the captcha and
        // phone checks below follow the same shape.
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showLong("密码不能为空", context);
            return false;
        } else {
            if (!AppHelper.isRulePassword(password)) {
                ToastUtils.showLong("请输入6-16位的密码", context);
                return false;
            }
        }
        return true;
    }

    // 验证输入验证码
    public static boolean checkInputCaptcha(Context context, String captcha) {
        if (TextUtils.isEmpty(captcha)) {
            ToastUtils.showLong("验证码不能为空", context);
            return false;
        } else {
            if (!AppHelper.isRuleCaptcha(captcha)) {
                ToastUtils.showLong("请输入4位的验证码", context);
                return false;
            }
        }
        return true;
    }

    // 验证输入手机号
    public static boolean checkInputPhoneNum(Context context, String phoneNum) {
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils.showLong("手机号不能为空", context);
            return false;
        } else {
            if (!AppHelper.isPhoneNum(phoneNum)) {
                ToastUtils.showLong("请输入正确的手机号", context);
                return false;
            }
        }
        return true;
    }

    private static long lastClickTime;

    public static boolean isWXAppInstalled(Context context) {
        if (context == null) {
            return false;
        }
        // A fresh IWXAPI is created and registered with the release app id on each call before
        // asking whether WeChat is installed.
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(ThirdPartyKeys.WX_APPID_RELEASE);
        return api.isWXAppInstalled();
    }

    public static boolean isAliPayAppInstall(Context context) {
        return AppVersion.isAppInstalled(context, "com.eg.android.AlipayGphone");
    }

    public static void TipSuccess(Activity activity, String tip) {
        // Both tips use white text and differ only in the background colour passed to sneak().
        Sneaker.with(activity).setMessage(tip, R.color.white).sneak(R.color.color_tips_success);
    }

    public static void TipError(Activity activity, String tip) {
        Sneaker.with(activity).setMessage(tip, R.color.white).sneak(R.color.color_tips_error);
    }

    /**
     * 给金额 tv 赋值
     *
     * @param money 金额 单位是分
     */
    public static void setMoney(TextView tv, int money) {
        if (tv != null) {
            DecimalFormat decimalFormat = null;
            // The three branches cover every int, so only the digits needed are shown: 1200 gives
            // "12", 1230 gives "12.3", and 1234 gives "12.34".
            if (money % 100 == 0) {
                decimalFormat = new DecimalFormat("0");
            } else if (money % 100 != 0 && money % 10 == 0) {
                decimalFormat = new DecimalFormat("0.0");
            } else if (money % 10 != 0) {
                decimalFormat = new DecimalFormat("0.00");
            }
            if (decimalFormat != null) {
                tv.setText(decimalFormat.format(  money / (double)100));
            }
        }
    }

    /**
     * 取得 格式化 金额数值
     *
     * @param money 金额 分
     */
    public static String getFormatMoney(int money) {
        // Same digit rule as setMoney, returned as text; negative amounts keep DecimalFormat's
        // minus sign, e.g. -1230 gives "-12.3".
        DecimalFormat decimalFormat = null;
        if (money % 100 == 0) {
            decimalFormat = new DecimalFormat("0");
        } else if (money % 100 != 0 && money % 10 == 0) {
            decimalFormat = new DecimalFormat("0.0");
        } else if (money % 10 != 0) {
            decimalFormat = new DecimalFormat("0.00");
        }

        if (decimalFormat == null) {
            return "";
        }
        return decimalFormat.format( money / (double)100);
    }


    public static String getFormatSymbolMoney(int money) {
        return getFormatSymbolMoney(money, true);
    }

    /**
     * 取得 格式化 金额数值
     *
     * @param money 金额 分
     * @param hasSymbol  是否 包含符号
     */
    public static String getFormatSymbolMoney(int money, boolean hasSymbol) {

        // The sign is removed first so the currency symbol can follow the minus, as in "-¥ 12.30".
        boolean isPositive = true;

        if (money >= 0) {
            isPositive = true;
        } else {
            isPositive = false;
        }
        money = Math.abs(money);

        DecimalFormat decimalFormat = null;
        // Every branch picks "0.00", so there are always two decimals: 1200 gives "¥ 12.00" and 5
        // gives "¥ 0.05".
        if (money % 100 == 0) {
            decimalFormat = new DecimalFormat("0.00");
        } else if (money % 100 != 0 && money % 10 == 0) {
            decimalFormat = new DecimalFormat("0.00");
        } else if (money % 10 != 0) {
            decimalFormat = new DecimalFormat("0.00");
        }

        if (decimalFormat == null) {
            return "";
        }

        // With hasSymbol false the minus sign goes too, so -1230 and 1230 both give "12.30".
        if (isPositive){
            return (hasSymbol ? ("¥ ") : "") +decimalFormat.format( money / (double)100);
        }else {
            return (hasSymbol ? ("-¥ ") : "") +decimalFormat.format( money / (double)100);
        }
    }

    /**
     * Writes the amount into tv with the "¥" or "-¥" prefix shrunk to 70% size by a span over just
     * the prefix; the digits follow the getFormatMoney rule, e.g. -1230 shows "-¥12.3".
     */
    public static void getSmallSymbolMoney(int money, TextView tv) {
        boolean isPositive = true;

        if (money >= 0) {
            isPositive = true;
        } else {
            isPositive = false;
        }
        money = Math.abs(money);

        DecimalFormat decimalFormat = null;
        if (money % 100 == 0) {
            decimalFormat = new DecimalFormat("0");
        } else if (money % 100 != 0 && money % 10 == 0) {
            decimalFormat = new DecimalFormat("0.0");
        } else if (money % 10 != 0) {
            decimalFormat = new DecimalFormat("0.00");
        }

        if (decimalFormat == null) {
            tv.setText("");
        }
        SpannableString sp = null;
        // 缩小货币符号
        if (isPositive){
            sp = new SpannableString("¥" +decimalFormat.format( money / (double)100));
            RelativeSizeSpan sz = new RelativeSizeSpan(0.7f);
            sp.setSpan(sz, 0, "¥".length(), 0);
        }else {
            sp = new SpannableString("-¥" +decimalFormat.format( money / (double)100));
            RelativeSizeSpan sz = new RelativeSizeSpan(0.7f);
            sp.setSpan(sz, 0, "-¥".length(), 0);
        }

        tv.setText(sp);
    }
    
    /**
     * Only exactly 1 maps to true; 0, 2 and negative values give false.
     */
    public static boolean getBoolaean(int value) {
        if (1 == value) return true;
        else return false;
    }
}
