/*
 * Keeps one dot-separated UTM code in cookies and merges each new code into the stored one field
 * by field. saveOrUpdateUtm cuts the value out of a URL, platformRelease builds a fixed code, and
 * both pass it to saveOrUpdateInternal, which saves it directly when nothing is stored and
 * otherwise merges it through UtmField rules. Reads go through getUtm, which prefers CookieUtils
 * and falls back to CookieHelper, while every write goes to both helpers so they stay in step.
 * init must run before save, clear or clearExceptRelease, or they throw IllegalStateException.
 */
package com.common.business.utm;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.common.business.helper.CookieHelper;
import com.common.business.helper.CookieUtils;
import com.renmera.sdk.common.utils.UrlUtils;

public final class UtmManager {

    private static final String TAG = "UtmManager";

    private static final String UTM_SEPARATOR = ".";

    /**
     * The regex form is needed because String.split treats a bare "." as "any character".
     */
    private static final String UTM_SEPARATOR_REGEX = "\\.";

    /**
     * Splits one field into sub-values, e.g. "1-3"; as a split pattern it matches literally.
     */
    public static final String UTM_SEPARATOR_SUB = "-";

    /**
     * volatile makes the double-checked lock in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile UtmManager sInstance;

    private static final String UTM_URL_KEY = "";

    //用于存放cookie的key
    private static final String UTM_COOKIE_KEY = "";

    private static final String UTM_COOKIE_DOMAIN = "";

    private Context mAppContext;

    private UtmManager() {
    }

    public static UtmManager getInstance() {
        if (sInstance == null) {
            synchronized (UtmManager.class) {
                if (sInstance == null) {
                    sInstance = new UtmManager();
                }
            }
        }
        return sInstance;
    }

    public void init(Context applicationContext) {
        // Only the application context is kept, so the singleton holds no Activity alive.
        mAppContext = applicationContext.getApplicationContext();
    }

    public boolean isInitialized() {
        return mAppContext != null;
    }

    public void saveOrUpdateUtm(String originalUrl) {
        Log.d(TAG, "saveOrUpdateUtm: url=" + originalUrl);
        if (TextUtils.isEmpty(originalUrl)) {
            return;
        }
        int indexStart = originalUrl.indexOf(UTM_URL_KEY);
        if (indexStart == -1) {
            return;
        }
        // The value is taken to start four characters past the match and runs to the next '&', or
        // to the end of the URL when there is none.
        indexStart = indexStart + 4;
        int indexEnd = originalUrl.indexOf("&", indexStart);
        String incUtmString;
        if (indexEnd == -1) {
            incUtmString = originalUrl.substring(indexStart);
        } else {
            incUtmString = originalUrl.substring(indexStart, indexEnd);
        }
        saveOrUpdateInternal(incUtmString);
    }

    private void saveOrUpdateInternal(String incUtmString) {
        if (TextUtils.isEmpty(incUtmString)) {
            return;
        }
        // When nothing is stored, the incoming code is saved as is; otherwise it is merged with
        // the stored code.
        final String oldUtmString = getUtm();
        if (TextUtils.isEmpty(oldUtmString)) {
            save(incUtmString);
        } else {
            update(incUtmString, oldUtmString);
        }
    }

    /**
     * An identical incoming code skips the cookie write entirely.
     */
    private void update(String incUtmString, String oldUtmString) {
        Log.d(TAG, "update: fresh=" + incUtmString + ", old=" + oldUtmString);
        //拿新的utm和旧的utm做比较
        if (incUtmString.equals(oldUtmString)) {
            //如果相等不更新缓存，直接返回
            return;
        }
        //更新缓存
        String mergedUtmString = merge(incUtmString, oldUtmString);
        Log.d(TAG, "update: merged=" + mergedUtmString);
        save(mergedUtmString);
    }

    /**
     * Fields at the same index are combined by the UtmField rule for that position, and surplus
     * fields from the longer code are copied unchanged. Only one of the two tail loops can run.
     * Example: incoming "a.b.c" and stored "x.y" give merge(a,x) "." merge(b,y) "." "c".
     */
    private String merge(String incUtmString, String oldUtmString) {
        String[] incFieldArray = incUtmString.split(UTM_SEPARATOR_REGEX);
        String[] originFieldArray = oldUtmString.split(UTM_SEPARATOR_REGEX);
        StringBuilder tempSb = new StringBuilder();
        int index = 0;
        for (; index < incFieldArray.length && index < originFieldArray.length; index++) {
            tempSb.append(UtmField.get(index).merge(incFieldArray[index], originFieldArray[index]));
            tempSb.append(UTM_SEPARATOR);
        }
        for (; index < incFieldArray.length; index++) {
            tempSb.append(incFieldArray[index]);
            tempSb.append(UTM_SEPARATOR);
        }
        for (; index < originFieldArray.length; index++) {
            tempSb.append(originFieldArray[index]);
            tempSb.append(UTM_SEPARATOR);
        }
        // Each loop appends a separator after every field, so the trailing one is removed here.
        if (tempSb.length() > 1) {
            //删除最后的分割符
            tempSb.delete(tempSb.length() - 1, tempSb.length());
        }
        return tempSb.toString();
    }

    /**
     * Both cookie stores get the same key and value under the same domain.
     */
    private void save(String utm) {
        Log.d(TAG, UTM_COOKIE_KEY + utm);
        if (mAppContext == null) {
            throw new IllegalStateException("mAppContext is null, must call init first");
        }
        CookieUtils.synCookies(mAppContext, UTM_COOKIE_DOMAIN, UTM_COOKIE_KEY + utm);
        CookieHelper.synCookies(mAppContext, UTM_COOKIE_DOMAIN, UTM_COOKIE_KEY + utm);
    }

    private String getUtm() {
        // A non-empty value from CookieUtils wins; CookieHelper is read only as a fallback.
        String utm = CookieUtils.getCookie(UTM_URL_KEY, UTM_COOKIE_KEY);
        if (!TextUtils.isEmpty(utm)) {
            return utm;
        }
        return CookieHelper.getCookie(UTM_URL_KEY, UTM_COOKIE_KEY);
    }

    /**
     * 返回 utm，其中平台字段换成 1-3，位置字段换成省市 id
     */
    public String getUtmAppendMissingField(int provinceId, int cityId) {
        // Returns null when nothing is stored, and the stored code unchanged when both ids are 0.
        String oldUtmString = getUtm();
        if (TextUtils.isEmpty(oldUtmString)) {
            //如果utm为空就不特殊处理，直接返回
            return null;
        }
        // Both ids must be 0 to skip; with province 11 and city 0 the location field still becomes
        // "11-0".
        if (provinceId == 0 && cityId == 0) {
            //如果省市都为0，就不去补
            return oldUtmString;
        }
        String[] originFieldArray = oldUtmString.split(UTM_SEPARATOR_REGEX);
        StringBuilder tempSb = new StringBuilder();
        // Only positions present in the stored code are rewritten, so a code shorter than the
        // PLATFORM or LOCATION position does not gain that field.
        for (int index = 0; index < originFieldArray.length; index++) {
            if (index == UtmField.PLATFORM.position) {
                //修改platform
                tempSb.append(1).append(UTM_SEPARATOR_SUB);
                tempSb.append(3);
                tempSb.append(UTM_SEPARATOR);
            } else if (index == UtmField.LOCATION.position) {
                // 细化 位置
                tempSb.append(provinceId).append(UTM_SEPARATOR_SUB);
                tempSb.append(cityId);
                tempSb.append(UTM_SEPARATOR);
            } else {
                // 其他原样输出
                tempSb.append(originFieldArray[index]);
                tempSb.append(UTM_SEPARATOR);
            }
        }
        if (tempSb.length() > 1) {
            //删除最后的分割符
            tempSb.delete(tempSb.length() - 1, tempSb.length());
        }
        return tempSb.toString();
    }

    public void clear() {
        Log.d(TAG, "clear: utm=");
        if (mAppContext == null) {
            throw new IllegalStateException("mAppContext is null, must call init first");
        }
        // Writing an empty string, rather than key plus value, blanks the cookie in both stores.
        CookieUtils.synCookies(mAppContext, UTM_COOKIE_DOMAIN, "");
        CookieHelper.synCookies(mAppContext, UTM_COOKIE_DOMAIN, "");
    }

    /**
     * 只保留正式的utm，测试发布不需要保存（测试-测试-测试广告）
     */
    public void clearExceptRelease() {
        Log.d(TAG, "clearExceptRelease: utm=");
        if (mAppContext == null) {
            throw new IllegalStateException("mAppContext is null, must call init first");
        }
        String utmString = getUtm();
        if (TextUtils.isEmpty(utmString)) {
            return;
        }
        String[] fieldArray = utmString.split(UTM_SEPARATOR_REGEX);
        // A code too short to hold a release field is dropped completely.
        if (UtmField.RELEASE.position >= fieldArray.length) {
            clear();
            return;
        }

        String[] releaseField = fieldArray[UtmField.RELEASE.position].split(UTM_SEPARATOR_SUB);
        try {
            // 这里判断发布版本
            // 取值小于等于 1 时，不保存 utm 到缓存中；否则是正常的广告码
            int type = Integer.valueOf(releaseField[0]);
            // Example: release field "1-5" gives type 1 and the code is cleared; "2-5" gives 2, so
            // the code is kept after each field goes through UtmField.clear.
            if (type <= 1) {
                clear();
                return;
            }
        } catch (NumberFormatException e) {
            // A non-numeric release type is only logged and falls through, so the code is kept as
            // a normal one.
            e.printStackTrace();
        }

        StringBuilder tempSb = new StringBuilder();
        for (int index = 0; index < fieldArray.length; index++) {
            tempSb.append(UtmField.get(index).clear(fieldArray[index]));
            tempSb.append(UTM_SEPARATOR);
        }
        if (tempSb.length() > 1) {
            //删除最后的分割符
            tempSb.delete(tempSb.length() - 1, tempSb.length());
        }
        save(tempSb.toString());
    }

    //特殊广告码 1-3.1-xx.0-0.0-0.0
    public void platformRelease(final int releaseChannel) {
        // Example: channel 7 builds "1-3.1-7.0-0.0-0.0", which is merged with any stored code
        // rather than replacing it.
        Log.d(TAG, "platformRelease: releaseChannel=" + releaseChannel);
        StringBuilder sb = new StringBuilder();
        sb.append(1).append(UTM_SEPARATOR_SUB);
        sb.append(3);
        sb.append(UTM_SEPARATOR);
        sb.append(1).append(UTM_SEPARATOR_SUB);
        sb.append(releaseChannel);
        sb.append(UTM_SEPARATOR);
        sb.append(0).append(UTM_SEPARATOR_SUB);
        sb.append(0);
        sb.append(UTM_SEPARATOR);
        sb.append(0).append(UTM_SEPARATOR_SUB);
        sb.append(0);
        sb.append(UTM_SEPARATOR);
        sb.append(0);
        saveOrUpdateInternal(sb.toString());
    }

    public String appendUtmForUrl(final String url) {
        Log.d(TAG, "appendUtmForUrl: url=" + url);
        String utm = getUtm();
        if (TextUtils.isEmpty(utm)) {
            //如果utm为空就不特殊处理，直接返回
            Log.d(TAG, "appendUtmForUrl: append url=" + url);
            return url;
        }
        // Returns the URL unchanged when no code is stored; otherwise UrlUtils.appendParams adds
        // it as a parameter.
        String appendUtmUrl = UrlUtils.appendParams(url, UTM_URL_KEY, utm);
        Log.d(TAG, "appendUtmForUrl: append url=" + appendUtmUrl);
        return appendUtmUrl;
    }

}
