/*
 * Wraps the SensorsDataAPI SDK behind one lazily created tracker that configures the SDK, keeps a
 * local copy of the common properties and reports named events. initSensorsDataSDK starts the SDK,
 * and most other methods reach it through SensorsDataAPI.sharedInstance(), so init comes first.
 * trackPublicProperties stores platform, line, product lines and channel in fields, registers them
 * as super properties and resets the login and membership flags. registerIsLogin keeps mIsLogin
 * equal to the registered is_login value. getSensorAllParams and getSensorReportParams read the
 * fields back into nested maps, and each event method builds a JSONObject, tracks it and flushes
 * at once.
 */
package com.lantedor.sensordata;

import android.content.Context;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SensorsDataTracker {

    private static final String TAG = "DemoSensorsDataApi";

    /**
     * Only registerIsLogin writes this, so the maps report the last value registered, or false
     * before any call.
     */
    private boolean mIsLogin = false;
    private String mPlatformType;
    private String mLine;
    /**
     * Holds the caller's list as passed in; getPublicPropertiesJson replaces null with an empty
     * list, so getProductLineList returns null only before that method has run.
     */
    private List<String> mProductLine;
    private String mChannel;

    /**
     * The holder class is initialized on the first call, so the tracker is created lazily and only
     * once, even when first calls happen concurrently.
     */
    public static SensorsDataTracker getInstance() {
        return SensorsDataTracker.InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final SensorsDataTracker INSTANCE = new SensorsDataTracker();
    }

    /**
     * 初始化神策数据，isTest是否是测试环境.
     */
    public void initSensorsDataSDK(Context context, boolean isTest) {
        // isTest picks the endpoint here and, below, whether SDK logging is on.
        String serverUrl = isTest ? SensorsConstants.ConfigValues.SA_SERVER_URL_TEST : SensorsConstants.ConfigValues.SA_SERVER_URL_RELEASE;

        SAConfigOptions saConfigOptions = new SAConfigOptions(serverUrl);

        // 自动采集事件类型位掩码
        saConfigOptions.setAutoTrackEventType(15)
                .enableLog(isTest);

        //采集Crash
        saConfigOptions.enableTrackAppCrash();
        // 开启点击图
        saConfigOptions.enableHeatMap(true);
        // 每 50 条数据发送一次
        saConfigOptions.setFlushBulkSize(SensorsConstants.ConfigValues.FLUSH_BULK_SIZE);
        // 数据发送的时间间隔，即每10秒发送近期所有数据
        saConfigOptions.setFlushInterval(SensorsConstants.ConfigValues.FLUSH_INTERVAL);
        // 开启可视化全埋点
        saConfigOptions.enableVisualizedAutoTrack(true);

        // The next call goes through sharedInstance(), so it must follow this start with the
        // configured options.
        SensorsDataAPI.startWithConfigOptions(context, saConfigOptions);
        SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();
    }

    /**
     * 是否开启Debug.
     */
    public void enableLog(boolean isDebug) {
        // Overrides the logging choice made from isTest in initSensorsDataSDK.
        SensorsDataAPI.sharedInstance().enableLog(isDebug);
    }


    /**
     * 注册公共属性.
     */
    public void trackPublicProperties(String platformType, String line, List<String> productLine, String channel) {
        // The fields are set before the JSON is built because getPublicPropertiesJson reads them
        // back through the getters.
        mPlatformType = platformType;
        mLine = line;
        mProductLine = productLine;
        mChannel = channel;
        try {
            SensorsDataAPI.sharedInstance().registerSuperProperties(getPublicPropertiesJson());
            //公共属性也需要添加以下属性
            registerIsLogin(false);
            // Membership resets to false with empty types, and the login reset above means calling
            // this after trackLogin flips is_login back to false.
            registerMembershipMsg("false", "false", "", "");
        } catch (JSONException e) {
            // A JSON failure skips the login and membership resets, although the fields above are
            // already updated.
            e.printStackTrace();
        }
    }

    /**
     * 上报App安装事件.
     */
    public void trackAppInstall(String channel) {
        // This also replaces the channel that later super-property JSON and the exported maps use,
        // not only the value for this install event.
        mChannel = channel;
        try {
            JSONObject properties = new JSONObject();
            properties.put(SensorsConstants.PropertyKeys.DOWNLOAD_CHANNEL, mChannel);
            SensorsDataAPI.sharedInstance().trackAppInstall(properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 公共属性Json.
     */
    public JSONObject getPublicPropertiesJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // If trackPublicProperties has not run, these getters return null, and JSONObject.put with
        // a null value removes the key instead of storing null.
        jsonObject.put(SensorsConstants.PropertyKeys.PLATFORM_TYPE, getPlatformType());
        jsonObject.put(SensorsConstants.PropertyKeys.LINE, getLine());
        //数组
        JSONArray productLines = new JSONArray();
        // Null becomes an empty list stored back in the field, so product_line is always an array:
        // ["a","b"] stays ["a","b"], and no list gives [].
        if (mProductLine == null) {
            mProductLine = new ArrayList<>();
        }
        for (String str : mProductLine) {
            productLines.put(str);
        }
        jsonObject.put(SensorsConstants.PropertyKeys.PRODUCT_LINE, productLines);
        jsonObject.put(SensorsConstants.PropertyKeys.CHANNEL, getChannel());

        return jsonObject;
    }

    public String getAnonymousId() {
        return SensorsDataAPI.sharedInstance().getAnonymousId();
    }

    public String getDistinctId() {
        return SensorsDataAPI.sharedInstance().getDistinctId();
    }

    public String getPlatformType() {
        return mPlatformType;
    }

    public String getLine() {
        return mLine;
    }

    public List<String> getProductLineList() {
        return mProductLine;
    }

    public String getChannel() {
        return mChannel;
    }

    public boolean getIsLogin() {
        return mIsLogin;
    }

    /**
     * 设置事件数据达到多少条时开始上传.
     */
    public void setFlushBulkSize(int bulkSize) {
        SensorsDataAPI.sharedInstance().setFlushBulkSize(bulkSize);
    }

    /**
     * 设置每隔多长时间(毫秒)开始上传.
     */
    public void setFlushInterval(int millisecond) {
        SensorsDataAPI.sharedInstance().setFlushInterval(millisecond);
    }

    /**
     * Builds {"sensors": {distinctId, anonymousId, superProps}}. The ids come from the SDK, but
     * superProps comes from local fields, so membership, screen and device values registered only
     * with the SDK are absent.
     */
    public Map<String, Object> getSensorAllParams() {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> sensorsParams = new HashMap<>();
        sensorsParams.put(SensorsConstants.PropertyKeys.DISTINCT_ID, getDistinctId());
        sensorsParams.put(SensorsConstants.PropertyKeys.ANONYMOUS_ID, getAnonymousId());
        sensorsParams.put("superProps", getSensorPublicParams());
        params.put("sensors", sensorsParams);
        return params;
    }

    /**
     * Same shape as getSensorAllParams plus eventProps {"device": "TV"}, built fresh on each call.
     */
    public Map<String, Object> getSensorReportParams() {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> sensorsParams = new HashMap<>();
        sensorsParams.put(SensorsConstants.PropertyKeys.DISTINCT_ID, getDistinctId());
        sensorsParams.put(SensorsConstants.PropertyKeys.ANONYMOUS_ID, getAnonymousId());
        sensorsParams.put("superProps", getSensorPublicParams());
        Map<String, Object> eventPropsParams = new HashMap<>();
        eventPropsParams.put("device", "TV");
        sensorsParams.put("eventProps", eventPropsParams);
        params.put("sensors", sensorsParams);
        return params;
    }

    /**
     * Unlike getPublicPropertiesJson, product_line here is the List object itself and stays null
     * until that method has run, and is_login is added from mIsLogin.
     */
    private Map<String, Object> getSensorPublicParams() {
        Map<String, Object> superProps = new HashMap<>();
        superProps.put("platform_type", getPlatformType());
        superProps.put("line", getLine());
        List<String> productLineList = getProductLineList();
        superProps.put("product_line", productLineList);
        superProps.put("channel", getChannel());
        superProps.put(SensorsConstants.PropertyKeys.IS_LOGIN, getIsLogin());
        return superProps;
    }


    /**
     * 用户登录.
     */
    public void trackLogin(String loginId) {
        // The SDK login runs before is_login becomes true; trackLogout uses the reverse order,
        // clearing is_login before the SDK logout.
        SensorsDataAPI.sharedInstance().login(loginId);
        registerIsLogin(true);
    }

    /**
     * 用户退出.
     */
    public void trackLogout() {
        registerIsLogin(false);
        SensorsDataAPI.sharedInstance().logout();
    }

    public void registerIsLogin(boolean isLogin) {
        try {
            // The field changes before the JSON put, so a put failure leaves mIsLogin changed but
            // the SDK value unchanged.
            mIsLogin = isLogin;
            JSONObject loginProp = new JSONObject();
            loginProp.put(SensorsConstants.PropertyKeys.IS_LOGIN, mIsLogin);
            SensorsDataAPI.sharedInstance().registerSuperProperties(loginProp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void registerMembershipMsg(String isPt, String isTc, String pt, String tc) {
        try {
            JSONObject membershipProps = new JSONObject();
            // Only the text "true", in any letter case, yields true; null, empty or other text
            // yields false, so "TRUE" gives true and "yes" gives false.
            membershipProps.put(SensorsConstants.PropertyKeys.IS_PT_MEMBERSHIP, !TextUtils.isEmpty(isPt) && Boolean.parseBoolean(isPt));
            membershipProps.put(SensorsConstants.PropertyKeys.IS_TC_MEMBERSHIP, !TextUtils.isEmpty(isTc) && Boolean.parseBoolean(isTc));
            // The type strings go in as given; a null type removes that key, per org.json put.
            membershipProps.put(SensorsConstants.PropertyKeys.PT_MEMBERSHIP_TYPE, pt);
            membershipProps.put(SensorsConstants.PropertyKeys.TC_MEMBERSHIP_TYPE, tc);
            SensorsDataAPI.sharedInstance().registerSuperProperties(membershipProps);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * These values are registered only with the SDK and are not kept in fields, so they never
     * appear in the maps from getSensorAllParams.
     */
    public void registerActualScreenInfo(float screenDensity, int actualScreenWidth, int actualScreenHeight) {
        try {
            JSONObject screenProps = new JSONObject();
            screenProps.put(SensorsConstants.PropertyKeys.SCREEN_DENSITY, screenDensity);
            screenProps.put(SensorsConstants.PropertyKeys.ACTUAL_SCREEN_WIDTH, actualScreenWidth);
            screenProps.put(SensorsConstants.PropertyKeys.ACTUAL_SCREEN_HEIGHT, actualScreenHeight);
            SensorsDataAPI.sharedInstance().registerSuperProperties(screenProps);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void trackProductDetailPage() {
        SensorsDataAPI.sharedInstance().track(SensorsConstants.EventNames.PRODUCT_DETAIL_PAGE, new JSONObject());
        // Flushing right after track asks the SDK to upload now instead of waiting for
        // FLUSH_BULK_SIZE events or FLUSH_INTERVAL; every event method below does the same.
        SensorsDataAPI.sharedInstance().flush();
    }

    public void trackCourseEnter(String category, int course_id, String course_name, int course_popularity,
                                 String level, int calories, int duration, String coach_id) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("category", category);
            properties.put("course_id", course_id);
            properties.put("course_name", course_name);
            properties.put("course_popularity", course_popularity);
            properties.put("level", level);
            properties.put("calories", calories);
            properties.put("duration", duration);
            // coach_id is left out when it is null or empty; other strings are put as given, and a
            // null one also drops its key.
            if (!TextUtils.isEmpty(coach_id)) {
                properties.put("coach_id", coach_id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This runs even after a JSONException, so the event goes out with only the keys added
        // before the failure.
        SensorsDataAPI.sharedInstance().track(SensorsConstants.EventNames.COURSE_ENTER, properties);
        SensorsDataAPI.sharedInstance().flush();
    }

    public void trackPopupView(String name) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("name", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance().track(SensorsConstants.EventNames.POPUP_VIEW, properties);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * The same name key is used by the view, tab, banner and JGQ events, and only the event name
     * tells them apart.
     */
    public void trackPopupClick(String name, boolean is_success) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("name", name);
            properties.put("is_success", is_success);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance().track(SensorsConstants.EventNames.POPUP_CLICK, properties);
        SensorsDataAPI.sharedInstance().flush();
    }

    public void trackJGQClick(String name) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("name", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance().track(SensorsConstants.EventNames.JGQ_CLICK, properties);
        SensorsDataAPI.sharedInstance().flush();
    }

    public void trackTabVisit(String name) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("name", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance().track(SensorsConstants.EventNames.TAB_VISIT, properties);
        SensorsDataAPI.sharedInstance().flush();
    }

    public void trackBannerClick(String name) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("name", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance().track(SensorsConstants.EventNames.BANNER_CLICK, properties);
        SensorsDataAPI.sharedInstance().flush();
    }

    public void trackApiError(int code, String msg) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("code", code);
            properties.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance().track(SensorsConstants.EventNames.API_ERROR, properties);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * The same code and msg pair as the API and player error events, plus room_id and type; a null
     * room_id or type drops that key.
     */
    public void trackLiveServiceError(int code, String msg, String room_id, String type) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("code", code);
            properties.put("msg", msg);
            properties.put("room_id", room_id);
            properties.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance().track(SensorsConstants.EventNames.LIVE_SERVICE_ERROR, properties);
        SensorsDataAPI.sharedInstance().flush();
    }

    public void trackPlayerError(int code, String msg) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("code", code);
            properties.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance().track(SensorsConstants.EventNames.PLAYER_ERROR, properties);
        SensorsDataAPI.sharedInstance().flush();
    }

    /**
     * The memory values become super properties as well as DeviceInfo event properties, so later
     * events carry them until they are registered again.
     */
    public void trackDeviceInfo(int memory_size, int availableMemory, int limit_memory, boolean is_LowMemoryRun) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("memory_size", memory_size);
            properties.put("availabl_memory", availableMemory);
            properties.put("limit_memory", limit_memory);
            properties.put("is_low_memory_run", is_LowMemoryRun);
            //注册公共属性
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The same object is tracked even if registering it failed, holding whichever keys were
        // put before any exception.
        SensorsDataAPI.sharedInstance().track(SensorsConstants.EventNames.DEVICE_INFO, properties);
        SensorsDataAPI.sharedInstance().flush();
    }
}
