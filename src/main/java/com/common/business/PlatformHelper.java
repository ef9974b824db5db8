/*
 * Acts as the single entry point that brings up the app's shared services in a fixed order. init
 * copies the client code from a PlatformConfig2 and then calls initPlatform. initPlatform rejects
 * a null application, an empty env or an unsupported environment, records the context and debug
 * flag, and runs initBusiness on the calling thread. It then hands initWorkBusiness to an
 * executor, which relies on the logging, MMKV, channel, hosts and ApiSDK that initBusiness
 * prepared. initBugly, initX5Web and initShareSDK are separate calls; initBugly reads appContext
 * and packEnvEnum, so it needs initPlatform to have succeeded first.
 */
package com.common.business;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.common.business.bean.UserInfoBean;
import com.common.business.bizenum.AppEnvEnum;
import com.common.business.config.AppConfig;
import com.common.business.helper.DebugHostSwitch;
import com.common.business.helper.ExecutorManager;
import com.common.business.helper.UmengAnalytics;
import com.common.business.imageload.ImageLoader;
import com.common.business.manager.LocationHelper;
import com.common.business.manager.UserInfoManager;
import com.common.business.share.ShareSdkInitializer;
import com.common.business.update.UpdateManager;
import com.renmera.littatv.ScreenAdapter;
import com.renmera.net.api.ApiConstant;
import com.renmera.net.api.ApiSDK;
import com.renmera.net.header.AppEnvParam;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.device.PhoneInfo;
import com.renmera.sdk.common.manager.MMKVManager;
import com.renmera.sdk.common.utils.AppVersion;
import com.renmera.sdk.common.utils.CrashHelper;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.LogUtils2;
import com.renmera.sdk.common.utils.PathUtils;
import com.meituan.android.walle.WalleChannelReader;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.umeng.commonsdk.UMConfigure;

/**
 * 平台化入口类
 */
public class PlatformHelper {

    public static final String TAG = "PlatformHelper";
    // apikey
    public static String APP_KEY = "lantedor";
    // ROOT PATH
    public static String APP_PATH_ROOT = "RenmeraFitness";
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static PlatformHelper sInstance;
    private boolean isDebug;
    private Context appContext;
    private Application application;
    private AppEnvEnum packEnvEnum;
    /**
     * Set only through init(PlatformConfig2); calling initPlatform(Application, String) directly
     * leaves it null, and it is later passed to UpdateManager.init.
     */
    private String mClientCode;

    /**
     * The method is synchronized on the class, so concurrent first calls still create only one
     * instance.
     */
    public static synchronized PlatformHelper getInstance() {
        if (sInstance == null) {
            synchronized (PlatformHelper.class) {
                if (sInstance == null) {
                    sInstance = new PlatformHelper();
                }
            }
        }
        return sInstance;
    }


    public static void init(PlatformConfig2 config) {
        getInstance().initPlatform(config);
    }

    private void initPlatform(PlatformConfig2 config) {

        // Stored before delegating because initWorkBusiness reads it later on the executor thread.
        mClientCode = config.getClientCode();
        initPlatform(config.getApp(), config.getEnv());
    }

    public void initPlatform(Application application, String env) {

        // Returns without touching any field, so appContext and packEnvEnum stay null and later
        // calls such as initBugly have nothing to work with.
        if (application == null || TextUtils.isEmpty(env)) {
            return;
        }

        AppEnvEnum appEnv = AppEnvEnum.createWithCode(env);
        LogUtils.i(TAG, "===============initPlatform isDebug = " + appEnv.isDebug() + " isSupport = " + appEnv.isSupport());

        // An unsupported environment also returns before anything is stored or initialized.
        if (!appEnv.isSupport()) {
            return;
        }

        // These fields must be assigned before initBusiness, which reads appContext, isDebug and
        // packEnvEnum.
        this.application = application;
        this.appContext = application.getApplicationContext();
        isDebug = appEnv.isDebug();
        this.packEnvEnum = appEnv;

        // Runs synchronously, so MMKV, the channel and ApiSDK are ready when this method returns,
        // while the worker task below may still be running.
        initBusiness(env);

        // 子线程中延迟加载的库
        ExecutorManager.getInstance().executorService().execute(new Runnable() {
            @Override
            public void run() {
                // Failures in the background task are reported through CrashReport and logged, not
                // rethrown, so the caller is never told that part of startup failed.
                try {
                    initWorkBusiness();
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                    BuglyLog.e(TAG, "fitnessapplication 初始化 子线程错误 " + Log.getStackTraceString(e));
                }
            }
        });

    }


    /**
     * Runs on the executor thread. CrashHelper gets its context before init, and getVersion runs
     * last, after MMKVManager was prepared in initBusiness.
     */
    private void initWorkBusiness() {

        // The SDK config receives the context, cache root and debug flag before the managers below
        // are initialized.
        AppContextHolder.getSdkConfig().init(appContext).setAppCachePath(APP_PATH_ROOT).setDebug(isDebug);
        // 初始化个人用户信息管理类
        UserInfoManager.getInstance().init();
        // 初始化UI适配逻辑
        ScreenAdapter.getInstance(appContext).init();
        // umeng数据统计
        UmengAnalytics.umengAnalyticsInit(appContext, isDebug);
        // 初始化捕捉异常
        CrashHelper.appContext(appContext);
        CrashHelper.getInstance().init(PathUtils.getCrashPath(), PathUtils.getHprofPath());
        // ImageLoader 初始化
        ImageLoader.initialize(2, appContext);

        // 初始化更新代码Manager
        UpdateManager.init(AppConfig.SOFTUPDATEKEY, AppConfig.WRITE_EXTERNAL_STORAGE_REQUEST_CODE,mClientCode);
        getVersion();
    }


    private void initBusiness(String env) {
        // Uses the code from the parsed enum rather than the raw env string.
        AppEnvParam.getInstance().setValue(packEnvEnum.getCode());

        // 设置日志打印开关 封装的log
        LogUtils.setPrintLog(isDebug);
        LogUtils2.setPrintLog(isDebug);
        // The context is handed to MMKVManager before getInstance is first called here; getVersion
        // on the worker thread uses the same store later.
        MMKVManager.appContext(appContext);
        MMKVManager.getInstance();

        // Must come before initApiSDK, which passes AppConfig.UMENG_CHANNEL to
        // ApiSDK.setAppChannel; initBugly reads it too.
        initUmengChannel();

        // 设置第三方地址
        DebugHostSwitch.checkHost(isDebug);
        // The env-based check runs after the debug-flag check, so where both set something, the
        // env-based value is the one left.
        DebugHostSwitch.checkHost(env);
        // initApiSDK copies AppConfig.HOST_PLATFORM_API when it runs, so it must follow both host
        // checks.
        initApiSDK();

        LocationHelper.appContext(appContext);

        UserInfoManager.appContext(appContext);
    }

    /**
     * Static and independent of initPlatform; the callbacks only log progress.
     */
    public static void initX5Web(Context context){
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                LogUtils.i(TAG, "=================== onViewInitFinished is " + arg0);
            }

            @Override
            public void onCoreInitFinished() {
                LogUtils.i(TAG, "=================== onCoreInitFinished");
            }
        };

        // The listener is registered before initX5Environment, so download and install events
        // raised during initialization are logged.
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int i) {
                LogUtils.i(TAG, "=================== onDownloadFinish");
            }

            @Override
            public void onInstallFinish(int i) {
                LogUtils.i(TAG, "=================== onInstallFinish");
            }

            @Override
            public void onDownloadProgress(int i) {
                LogUtils.i(TAG, "=================== onDownloadProgress:"+i);
            }
        });

        QbSdk.initX5Environment(context,  cb);
    }


    private void initApiSDK() {
        PhoneInfo.resetbaseInfo(appContext);

        ApiConstant.PUBLIC_HOST = AppConfig.HOST_PLATFORM_API;

        // 接口SDK初始化
        ApiSDK.syncInit(appContext);
        ApiSDK.setAppKey(APP_KEY);
        ApiSDK.setAppVersion(AppVersion.getVersionName(appContext));
        // The version code is turned into a string by concatenation, for example 42 becomes "42".
        ApiSDK.setAppBuild(AppVersion.getVersionCode(appContext) + "");
        ApiSDK.setAppChannel(AppConfig.UMENG_CHANNEL);
        ApiSDK.setAppMac(PhoneInfo.getLocalMacAddress(appContext));
        // 接口错误事件（重新登录、关闭App、强制升级、风控弹框）的界面处理
        ResponseUiManager.getInstance(appContext).init();
    }


    /**
     * A missing, empty or unreadable channel falls back to "renmera", so later readers always get a
     * value.
     */
    private void initUmengChannel() {

        try {
            String channel = WalleChannelReader.getChannel(appContext.getApplicationContext());
            AppConfig.UMENG_CHANNEL = TextUtils.isEmpty(channel) ? "renmera" : channel;

        } catch (Exception e) {
            e.printStackTrace();

            AppConfig.UMENG_CHANNEL = "renmera";
        }
    }

    // 初始化Bugly
    public void initBugly() {
        // Needs appContext, so it must run after a successful initPlatform.
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(appContext);
        strategy.setUploadProcess(true);

        String buglyAppId = "";
        // Switching on a null packEnvEnum throws NullPointerException; any value other than the
        // three listed falls back to the debug id.
        switch (packEnvEnum) {
            case ENV_DEBUG:
                buglyAppId = ThirdPartyKeys.BUGLY_APPID_DEBUG;
                break;
            case ENV_UAT:
                buglyAppId = ThirdPartyKeys.BUGLY_APPID_UAT;
                break;
            case ENV_RELEASE:
                buglyAppId = ThirdPartyKeys.BUGLY_APPID_RELEASE;
                break;
            default:
                buglyAppId = ThirdPartyKeys.BUGLY_APPID_DEBUG;
                break;
        }

        CrashReport.initCrashReport(appContext, buglyAppId, isDebug, strategy);
        CrashReport.setAppChannel(appContext, AppConfig.UMENG_CHANNEL);


        // User data is attached only for a logged-in user, and each part is null-checked on its
        // own, so a partial profile still reports whatever is present.
        if (UserInfoManager.isLogin()) {
            UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
            if (userInfoBean != null) {
                CrashReport.setUserId(userInfoBean.getUser_id());
                CrashReport.putUserData(appContext, "phoneNum", userInfoBean.getPhone());
            }
            UserInfoBean.UserInfoDetail userDetail = UserInfoManager.getInstance().getUserDetail();
            if (userDetail != null) {
                CrashReport.putUserData(appContext, "userName", userDetail.getUser_name());
                CrashReport.putUserData(appContext, "city", userDetail.getCity());
            }
            UserInfoBean.UserInfoStatus userInfoStatus = UserInfoManager.getInstance().getUserInfoStatus();
            if (userInfoStatus != null ) {
                // Concatenating with an empty string turns each status value into the string form
                // that putUserData takes.
                CrashReport.putUserData(appContext, "isRegister", ""+userInfoStatus.getIsRegisted());
                CrashReport.putUserData(appContext, "isPaid", ""+userInfoStatus.getIsPaid());
            }
        }

        // The device id is added whether or not a user is logged in, and is skipped when it is
        // empty.
        String deviceId = PhoneInfo.getDeviceId(appContext);
        if (!TextUtils.isEmpty(deviceId)) {
            CrashReport.putUserData(appContext, "deviceId", deviceId);
        }
    }

    /**
     *友盟分享,etc
     */
    public static void initShareSDK(){
        // The channel is read from Walle directly, not through the "renmera" fallback in
        // initUmengChannel, so it may differ from AppConfig.UMENG_CHANNEL.
        UMConfigure.init(AppContextHolder.getApplicationContext(),
                "YOUR_UMENG_APP_KEY_RELEASE",
                WalleChannelReader.getChannel(AppContextHolder.getApplicationContext()),
                UMConfigure.DEVICE_TYPE_PHONE, "");

        // The debug flag comes from AppContextHolder rather than from isDebug, and the debug and
        // release WX pairs are both passed.
        ShareSdkInitializer.init(AppContextHolder.isDebug(),
                ThirdPartyKeys.QQ_APPID,
                ThirdPartyKeys.QQ_APPSECRET,
                ThirdPartyKeys.WX_APPID_DEBUG,
                ThirdPartyKeys.WX_APPSECRET_DEBUG,
                ThirdPartyKeys.WX_APPID_RELEASE,
                ThirdPartyKeys.WX_APPSECRET_RELEASE,
                ThirdPartyKeys.SINA_APPID,
                ThirdPartyKeys.SINA_APPSECRET);
    }

    // 获取apk的 versionName  versionCode
    private void getVersion() {
        // Stores versionName and versionCode as strings under those keys; if the package is not
        // found, the error is printed and nothing is written.
        MMKVManager preferenceStore = MMKVManager.getInstance();
        PackageManager packageManager = appContext.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(appContext.getPackageName(), 0);
            preferenceStore.setString("versionName", packageInfo.versionName);
            preferenceStore.setString("versionCode", packageInfo.versionCode+"");
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fluent holder for startup settings; of its fields, init reads only the application, env and
     * client code.
     */
    public static class PlatformConfig2 {

        private String mAppKey;
        private Application mApplication;
        private String mEnv;
        private String mAppSecret;
        private String mAppName;
        private String mClientCode;

        /**
         * Each setter returns this so calls can be chained before passing the config to init.
         */
        public PlatformConfig2 setEnv(String env) {
            this.mEnv = env;
            return this;
        }

        public String getEnv() {
            return this.mEnv;
        }



        public PlatformConfig2 setApp(Application application) {
            this.mApplication = application;
            return this;
        }

        public Application getApp() {
            return this.mApplication;
        }

        public PlatformConfig2 setAppKey(String appKey) {
            this.mAppKey = appKey;
            return this;
        }

        public String getAppKey() {
            return this.mAppKey;
        }

        public PlatformConfig2 setAppSecret(String appSecret) {
            this.mAppSecret = appSecret;
            return this;
        }

        public String getAppSecret() {
            return this.mAppSecret;
        }


        public PlatformConfig2 setAppName(String appName) {
            this.mAppName = appName;
            return this;
        }
        public String getAppName() {
            return this.mAppName;
        }

        public PlatformConfig2 setClientCode(String clientCode) {
            this.mClientCode = clientCode;
            return this;
        }
        public String getClientCode() {
            return this.mClientCode;
        }

    }

}
