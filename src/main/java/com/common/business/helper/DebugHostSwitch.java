/*
 * Lets a debug build switch backend hosts and URL scheme at runtime from a deep link whose URI
 * contains "changehost". parseIntent copies the link's query flags into AppConfig's debug fields
 * and into MMKV. It then rewrites the AppConfig host fields with checkHost(boolean), then
 * checkHost(String), then checkHttps, and posts a relogin request. checkHost(String) also rewrites
 * already built H5 URLs in UserWebViewUrl by reflection, using the H5 host captured at the start
 * of parseIntent. The Bugly switch is stored in MMKV and read back by isBuglyDebug.
 */
package com.common.business.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.common.business.bizenum.AppEnvEnum;
import com.common.business.config.AppConfig;
import com.common.business.event.UserEvents;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.event.bus.EventBus;
import com.renmera.sdk.common.manager.MMKVManager;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.SdkStringUtils;

import java.lang.reflect.Field;

public class DebugHostSwitch {

    private static final String TAG = "ThirdRouterParseUtil";

    private static final String IS_WEBVIEW_DEBUG = "isWebviewDebug";

    private static final String IS_ONLINE = "isOnline";

    private static final String IS_HTTPS = "isHttps";

    private static final String HTTP = "http";

    private static final String HTTPS = "https";

    private static final String PACK_ENV = "packEnv";

    private static final String IS_BUGLY_DEBUG = "isBuglyDebug";

    private static final String SP_KEY_BUGLY_SWITCH = "bugly_switch";

    /**
     * The H5 host in effect before the latest parseIntent, which checkHost(String) replaces in the
     * UserWebViewUrl strings. Only parseIntent sets it.
     */
    private static String HOST_H5_OLD;

    public static void parseIntent(Context context, Intent intent) {

        // Captured before any early return, so it always holds the host as it was before this
        // intent.
        HOST_H5_OLD = AppConfig.HOST_H5;

        if (intent == null) {
            return;
        }
        Uri data = intent.getData();
        if (data == null) {
            return;
        }
        String strUrl = data.toString();
        // Only debug builds act on links containing "changehost". Any other intent changes nothing
        // except HOST_H5_OLD.
        if (strUrl.contains("changehost") && AppContextHolder.isDebug()) {

            String packEnv = "";
            // Each flag is applied only when its parameter is present, so absent ones keep their
            // earlier values. Boolean.parseBoolean yields true only for "true", ignoring case.
            if (data.getQueryParameter(IS_HTTPS) != null) {
                AppConfig.debugNeedHttps = Boolean.parseBoolean(data.getQueryParameter(IS_HTTPS));
            }

            if (data.getQueryParameter(IS_WEBVIEW_DEBUG) != null) {
                AppConfig.debugWebview = Boolean.parseBoolean(data.getQueryParameter(IS_WEBVIEW_DEBUG));
            }

            if (data.getQueryParameter(IS_ONLINE) != null) {
                AppConfig.debugOnline = Boolean.parseBoolean(data.getQueryParameter(IS_ONLINE));
            }

            if (data.getQueryParameter(IS_BUGLY_DEBUG) != null) {
                saveBuglyStatus(Boolean.parseBoolean(data.getQueryParameter(IS_BUGLY_DEBUG)));
            }

            // When packEnv is given, it overrides isOnline: debugOnline becomes the opposite of
            // that environment's isDebug.
            if (data.getQueryParameter(PACK_ENV) != null) {
                packEnv = data.getQueryParameter(PACK_ENV);
                AppEnvEnum appEnvEnum = AppEnvEnum.createWithCode(packEnv);
                AppConfig.debugOnline = !appEnvEnum.isDebug();
            }

            LogUtils.setPrintLog(AppContextHolder.isDebug());
            LogUtils.i(TAG, "==============strUrl = " + strUrl + " Constants.debugNeedHttps = " + AppConfig.debugNeedHttps +
                    " Constants.debugWebview = " + AppConfig.debugWebview + " Constants.debugOnline = " + AppConfig.debugOnline);
            // Order matters. The boolean overload sets four hosts first. The packEnv overload then
            // replaces them for the environments its switch names, and other values leave them as
            // they are. checkHttps runs last, so the scheme applies to whichever hosts won.
            checkHost(!AppConfig.debugOnline);
            checkHost(packEnv);
            checkHttps(AppConfig.debugNeedHttps);
            // Posted after every host is rewritten, so handlers of the relogin request see the
            // final hosts.
            EventBus.getInstance().post(new UserEvents.ReLoginRequest());
            LogUtils.i(TAG, "==============parseIntent Constants.debugOnline = " + AppConfig.debugOnline);
        }
    }

    /**
     * true picks the test hosts and false the production ones. Unlike the String overload, this
     * one leaves HOST_TRAINING_CAMP_COACH unchanged.
     */
    public static void checkHost(boolean isDebugOnline) {
        AppConfig.HOST_PRIVATE_COACH = isDebugOnline ? "https://t.fitness.example" :
                "https://tp.fitness.example";
        AppConfig.HOST_USER = isDebugOnline ? "https://user.fitness.example" :
                "https://auth.fitness.example";
        AppConfig.HOST_PLATFORM_API = isDebugOnline ? "https://test-node-lens.fitness.example" :
                "https://lens.fitness.example";
        AppConfig.HOST_H5 = isDebugOnline ? "https://test-h5-app.fitness.example" :
                "https://h5.fitness.example";
    }

    /**
     * Sets all five hosts for the matched environment and then reruns the UserWebViewUrl rewrite,
     * including when the default branch changed nothing.
     */
    public static void checkHost(String packEnv) {
        AppEnvEnum fromCode = AppEnvEnum.createWithCode(packEnv);
        switch (fromCode) {
            case ENV_DEBUG:
                AppConfig.HOST_PRIVATE_COACH = "https://t.fitness.example";
                AppConfig.HOST_USER = "https://user.fitness.example";
                AppConfig.HOST_PLATFORM_API = "https://test-node-lens.fitness.example";
                AppConfig.HOST_H5 = "https://test-h5-app.fitness.example";
                AppConfig.HOST_TRAINING_CAMP_COACH = "https://test-lapis-coach.fitness.example";
                break;
            case ENV_UAT:
                AppConfig.HOST_PRIVATE_COACH = "https://uat-tp.fitness.example";
                AppConfig.HOST_USER = "https://uat-auth.fitness.example";
                AppConfig.HOST_PLATFORM_API = "https://uat-lens.fitness.example";
                AppConfig.HOST_H5 = "https://uat-h5.fitness.example";
                AppConfig.HOST_TRAINING_CAMP_COACH = "https://uat-lapis-coach.fitness.example";
                break;
            case ENV_SIT:
                AppConfig.HOST_PRIVATE_COACH = "https://sit-tp.fitness.example";
                AppConfig.HOST_USER = "https://sit-auth.fitness.example";
                AppConfig.HOST_PLATFORM_API = "https://sit-lens.fitness.example";
                AppConfig.HOST_H5 = "https://sit-h5.fitness.example";
                AppConfig.HOST_TRAINING_CAMP_COACH = "https://sit-lapis-coach.fitness.example";
                break;
            case ENV_RELEASE:
                AppConfig.HOST_PRIVATE_COACH = "https://tp.fitness.example";
                AppConfig.HOST_USER = "https://auth.fitness.example";
                AppConfig.HOST_PLATFORM_API = "https://lens.fitness.example";
                AppConfig.HOST_H5 = "https://h5.fitness.example";
                AppConfig.HOST_TRAINING_CAMP_COACH = "https://lapis-coach.fitness.example";
                break;
            default:
                break;
        }
        //地址修改后，通过反射更新已拼接好的H5访问地址
        reValueFieldForUserWebViewUrl(HOST_H5_OLD, AppConfig.HOST_H5);
        LogUtils.e(TAG, "HOST_PRIVATE_COACH = " + AppConfig.HOST_PRIVATE_COACH);
        LogUtils.e(TAG, "HOST_USER = " + AppConfig.HOST_USER);
        LogUtils.e(TAG, "HOST_PLATFORM_API = " + AppConfig.HOST_PLATFORM_API);
        LogUtils.e(TAG, "HOST_H5 = " + AppConfig.HOST_H5);
    }

    /**
     * 用反射把UserWebViewUrl中包含旧H5地址的字段更新为新地址
     */
    public static void reValueFieldForUserWebViewUrl(String oldH5, String newH5) {
        // With either host empty there is nothing to match or replace, so no field is touched.
        if (SdkStringUtils.isEmpty(oldH5) || SdkStringUtils.isEmpty(newH5)) {
            return;
        }

        try {
            // Class.forName throws ClassNotFoundException when the class is absent, and the catch
            // below handles that.
            Class<?> strClass = Class.forName("com.renmera.business.config.UserWebViewUrl");
            if (strClass == null) {
                return;
            }
            Field[] fields = strClass.getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {
                // setAccessible lets private fields be read and written, and get(null) reads each
                // field as a static field.
                fields[i].setAccessible(true);
                Object object = fields[i].get(null);
                if (object instanceof String) {
                    String originStr = (String) object;
                    if (originStr.contains(oldH5)) {
                        String[] strings = originStr.split(oldH5);
                        String modifyStr = newH5 + strings[1];
                        fields[i].set(null, modifyStr);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adjusts only the private coach, user and platform hosts. HOST_H5 and
     * HOST_TRAINING_CAMP_COACH keep their scheme.
     */
    public static void checkHttps(boolean debugNeedHttps) {
        String privateHost = AppConfig.HOST_PRIVATE_COACH;
        String mallHost = AppConfig.HOST_USER;
        String platformHost = AppConfig.HOST_PLATFORM_API;

        if (debugNeedHttps) {

            privateHost = privateHost.replace(HTTPS, HTTP);
            privateHost = privateHost.replace(HTTP, HTTPS);
            AppConfig.HOST_PRIVATE_COACH = privateHost;

            mallHost = mallHost.replace(HTTPS, HTTP);
            mallHost = mallHost.replace(HTTP, HTTPS);
            AppConfig.HOST_USER = mallHost;

            platformHost = platformHost.replace(HTTPS, HTTP);
            platformHost = platformHost.replace(HTTP, HTTPS);
            AppConfig.HOST_PLATFORM_API = platformHost;
        } else {
            // Every "https" in each host becomes "http".
            privateHost = privateHost.replace(HTTPS, HTTP);
            AppConfig.HOST_PRIVATE_COACH = privateHost;

            mallHost = mallHost.replace(HTTPS, HTTP);
            AppConfig.HOST_USER = mallHost;

            platformHost = platformHost.replace(HTTPS, HTTP);
            AppConfig.HOST_PLATFORM_API = platformHost;
        }
    }

    /**
     * Defaults to false until parseIntent saves the isBuglyDebug parameter.
     */
    public static boolean isBuglyDebug() {
        return MMKVManager.getInstance().getBoolean(SP_KEY_BUGLY_SWITCH, false);
    }

    public static void saveBuglyStatus(boolean isDebug) {
        MMKVManager.getInstance().setBoolean(SP_KEY_BUGLY_SWITCH, isDebug);
    }
}
