/*
 * Initializes the networking layer once per process and stores app, device and user values into
 * the shared header param objects. syncInit first validates the context and
 * ApiConstant.PUBLIC_HOST. It then initializes XState, writes the protocol and SDK versions and
 * the UA, records the screen size, and starts network monitoring that keeps NetworkParam current.
 * The setters can be called at any time, and each ignores blank input so an earlier value is not
 * erased.
 */
package com.renmera.net.api;

import android.content.Context;
import android.text.TextUtils;
import android.view.WindowManager;

import com.renmera.net.header.ApiPvParam;
import com.renmera.net.header.ApiSdkVersionParam;
import com.renmera.net.header.AppBuildParam;
import com.renmera.net.header.AppChannelParam;
import com.renmera.net.header.AppKeyParam;
import com.renmera.net.header.AppVersionParam;
import com.renmera.net.header.MacAddrParam;
import com.renmera.net.header.NetworkParam;
import com.renmera.net.header.ScreenParam;
import com.renmera.net.header.SidParam;
import com.renmera.sdk.common.device.XState;
import com.renmera.sdk.common.network.NetworkStatusHelper;
import com.renmera.sdk.common.utils.AppVersion;
import com.renmera.sdk.common.utils.LogUtils2;
import com.renmera.sdk.common.utils.SdkStringUtils;

/**
 * SDK初始化入口
 *
 */
public class ApiSDK {

    private static final String TAG = "ApiSDK.ApiSDK";

    /**
     * Set only after every init step succeeds, so a failed init leaves it false and a later
     * syncInit call runs the steps again.
     */
    private static boolean isInit = false;

    /**
     * Second lock taken inside the synchronized method; threads waiting on it are woken in the
     * finally block whether init succeeds or fails.
     */
    private static Object initLock = new Object();

    /**
     * 同步阻塞初始化方法
     *
     * @param context 全局Application对象
     */
    public synchronized static void syncInit(Context context) {
        // Repeat calls return here, before the argument checks, so a null context after a
        // successful init does not throw.
        if (isInit) {
            return;
        }
        if (context == null) {
            LogUtils2.e(TAG, "[ApiSDK init] The Parameter context can not be null.");
            throw new IllegalArgumentException("The Parameter context can not be null.");
        }
        // Checked before any state is touched, so a missing host fails with an exception instead
        // of producing urls from an empty host.
        if (TextUtils.isEmpty(ApiConstant.PUBLIC_HOST)) {
            LogUtils2.e(TAG, "[ApiSDK init] PUBLIC_HOST is not init.");
            throw new IllegalArgumentException("PUBLIC_HOST is not init.");
        }

        LogUtils2.d(TAG, "[init] ApiSDK init called.");
        synchronized (initLock) {
            // Re-checked under initLock before any init step runs.
            if (!isInit) {
                LogUtils2.d(TAG, "[init] ApiSDK init start.");
                // XState.init must come first because initProtocolParams reads and writes the ua
                // entry through XState.
                try {
                    //初始化XState
                    XState.init(context);
                    //初始化协议参数
                    initProtocolParams();
                    //初始化屏幕信息
                    setScreenInfo(context);
                    // Each change of network type overwrites NetworkParam with that type's value.
                    NetworkStatusHelper.addListener(new NetworkStatusHelper.NetworkStatusListener() {
                        @Override
                        public void onNetworkStatusChanged(NetworkStatusHelper.NetworkTypeEnum type) {
                            NetworkParam.getInstance().setValue(type.getValue());
                        }
                    });
                    NetworkStatusHelper.startListener(context);
                    // Only reached if every preceding step returned normally.
                    isInit = true;
                    LogUtils2.d(TAG, "[init] ApiSDK init success.");
                } catch (Exception e) {
                    LogUtils2.e(TAG, "[init] ApiSDK init failed.", e);
                } finally {
                    // Runs on both paths so no thread waiting on initLock is left blocked.
                    initLock.notifyAll();
                }
            }
        }
    }

    public static boolean isInit() {
        return isInit;
    }

    /**
     * 初始化协议参数
     */
    private static void initProtocolParams() {
        //初始化默认协议版本
        ApiPvParam.getInstance().setValue(ApiProtocolConstants.API_PROTOCOL_VERSION_VALUE);
        //初始化默认sdk版本
        ApiSdkVersionParam.getInstance().setValue(ApiProtocolConstants.SDK_VERSION_VALUE);
        resetUA();
    }

    private static void resetUA() {
        //初始化UA
        String ua = XState.getValue("ua");
        // A blank UA gets a default built from the app version name. Otherwise the sdk_version
        // placeholder is replaced with SDK_VERSION_VALUE, so X/$$#sdk_version#$$ becomes X/1.0.0.
        if (SdkStringUtils.isBlank(ua)) {
            XState.setValue("ua", "LEFITAPP/" + AppVersion.getVersionName(NetworkStatusHelper.context) + " (;;;)");
        } else {
            XState.setValue("ua", ua.replace("$$#sdk_version#$$", ApiProtocolConstants.SDK_VERSION_VALUE));
        }
    }

    /**
     * 设置app key值
     */
    public static void setAppKey(String appKey) {
        // Blank input is ignored and any value set earlier is kept; the setters below follow the
        // same rule.
        if (SdkStringUtils.isNotBlank(appKey)) {
            AppKeyParam.getInstance().setValue(appKey);
        }
    }

    /**
     * 设置版本
     */
    public static void setAppVersion(String appVersion) {
        if (SdkStringUtils.isNotBlank(appVersion)) {
            AppVersionParam.getInstance().setValue(appVersion);
        }
    }

    /**
     * 设置appbuild
     */
    public static void setAppBuild(String appBuild) {
        if (SdkStringUtils.isNotBlank(appBuild)) {
            AppBuildParam.getInstance().setValue(appBuild);
        }
    }

    /**
     * 设置渠道
     */
    public static void setAppChannel(String appChannel) {
        if (SdkStringUtils.isNotBlank(appChannel)) {
            AppChannelParam.getInstance().setValue(appChannel);
        }
    }

    /**
     * 设置Mac地址
     */
    public static void setAppMac(String mac) {
        if (SdkStringUtils.isNotBlank(mac)) {
            MacAddrParam.getInstance().setValue(mac);
        }
    }

    /**
     * 设置屏幕大小
     */
    public static void setScreenInfo(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            // Stored as width,height,px, so a 1080 by 1920 display gives 1080,1920,px; when no
            // WindowManager is returned nothing is written.
            ScreenParam.getInstance().setValue((wm.getDefaultDisplay().getWidth() + ","
                    + wm.getDefaultDisplay().getHeight() + ",px"));
        }
    }

    /**
     * 设置用户信息
     */
    public static void setUserInfo(String userId, String sid) {
        // userId and sid are checked independently, so one can be updated while the other is left
        // as it was.
        if (SdkStringUtils.isNotBlank(userId)) {
            XState.setValue("userId", userId);
        }
        if (SdkStringUtils.isNotBlank(sid)) {
            SidParam.getInstance().setValue(sid);
        }
    }
}
