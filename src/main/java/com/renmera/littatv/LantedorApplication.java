/*
 * Sets up the app's libraries at startup, but only in the process named after the package;
 * onCreate returns early in any other process. The main thread sets up routing, keys, screen
 * adaptation, lifecycle callbacks, the business platform, update checks, the signature check and
 * the stored token. A background executor starts push, Bugly, the log SDK and, for one flavour, a
 * stats SDK. The lifecycle callbacks count started activities to flag foreground and background,
 * keep a list of activities, and query for hot patches on resume at most once per interval.
 */
package com.renmera.littatv;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.PlatformHelper;
import com.common.business.bizenum.AppEnvEnum;
import com.common.business.helper.ExecutorManager;
import com.common.business.utm.UtmManager;
import com.igexin.sdk.PushManager;
import com.renmera.littatv.config.PlatformIdConfig;
import com.renmera.littatv.constants.AppConstants;
import com.renmera.littatv.leolog.LeoLogSettings;
import com.renmera.littatv.update.UpdateManager;
import com.renmera.littatv.util.AppInfoUtils;
import com.renmera.littatv.util.FlavorUtils;
import com.renmera.littatv.util.LaunchTimeUtils;
import com.renmera.littatv.util.SensorsDataHelper;
import com.renmera.log.LeoLogSdk;
import com.renmera.net.header.SsoTokenParam;
import com.renmera.net.sign.SignHelper;
import com.renmera.sdk.common.manager.AppManager;
import com.renmera.sdk.common.manager.MMKVManager;
import com.renmera.sdk.common.utils.AppVersion;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.secure.RenmeraSecure;
import com.renmera.superplayer.model.util.SuperPlayerViewUtil;
import com.fenrerex.instantstats.model.Configure;
import com.taobao.sophix.SophixManager;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Calendar;
import java.util.HashMap;

public class LantedorApplication extends Application {

    private static final String TAG = "LantedorApplication";
    /**
     * Holds the name of the process running this instance; an empty name, or one other than the
     * package name, stops initialisation.
     */
    public static String curProcessName;
    /**
     * Minimum number of seconds between patch queries; onActivityResumed multiplies it by 1000 to
     * compare in milliseconds.
     */
    public static long mSophixIntervalTime = 600;
    /**
     * Set in onCreate, and null before that point or in processes that return early.
     */
    public static Context sAppContext;
    private long mLastTimeQueryPatch = 0;
    /**
     * Counts activities that are started but not yet stopped; a count of 0 means the app is in the
     * background.
     */
    public int count = 0;
    /**
     * Guards initWorkBusiness against repeat runs.
     */
    private boolean isInit = false;

    static {
        // Runs when the class loads, before onCreate, so the pre-main timing mark is taken before
        // any instance code.
        LaunchTimeUtils.beginTimeCalculate("LKPreMainPointKey");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        curProcessName = AppVersion.getCurProcessName(getApplication());
        // Application.onCreate runs once in every process of the app, so the setup below is
        // confined to the main process.
        if (TextUtils.isEmpty(curProcessName)) {
            return;
        }
        if (!curProcessName.equalsIgnoreCase(AppConstants.LANTEDOR_PACKAGE_NAME)) {
            return;
        }
        boolean isDebug = AppEnvEnum.createWithCode("release").isDebug();
        initRouter(getApplication(), isDebug);
        PlatformHelper.APP_KEY = "YOUR_APP_KEY";
        SignHelper.putSign("YOUR_APP_KEY", "YOUR_SIGN_SECRET");

        ScreenAdapter.setup(this);
        // Must be set before initBusiness and the background task, because both read sAppContext.
        sAppContext = getApplication().getApplicationContext();
        PlatformIdConfig.initSelfPlatformIDS();
        LaunchTimeUtils.beginTimeCalculate("LKLaunchBeforePointKey");
        // Registering here means activities launched after this point are counted and listed.
        registerActivityLifecycle();

        // 集成 BusinessPlatform
        PlatformHelper.PlatformConfig2 config = new PlatformHelper.PlatformConfig2().setEnv("release")
                .setApp(getApplication()).setClientCode(FlavorUtils.getMarketChannel());
        PlatformHelper.init(config);
        UpdateManager.init("UPDATE_PER_DAY", 101);

        //启动时，第一个加的
        RenmeraSecure.checkPackageSignatureOpen(getApplication(), true);
        initBusiness();
        LogUtils.e(TAG, " initBusiness() 后：  " + Calendar.getInstance().getTimeInMillis());

        // The heavier setup runs off the main thread. Any exception is reported to Bugly and
        // logged rather than rethrown, so it does not end startup.
        ExecutorManager.getInstance().executorService().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    initWorkBusiness();
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                    BuglyLog.e(TAG, "fitnessapplication 初始化 子线程错误 " + Log.getStackTraceString(e));
                }
            }
        });

        SensorsDataHelper.initSensorsDataSDK(getApplicationContext());

        SuperPlayerViewUtil.getInstance().setFlavor("dalsaria");
        LaunchTimeUtils.beginTimeCalculate("LKLaunchAfterPointKey");

    }

    private void initBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
    }

    /**
     * 初始化业务代码
     */
    private void initWorkBusiness() {
        // isInit is set only after every step below completes, so a run that throws leaves it
        // false.
        if (isInit) return;
        PushManager.getInstance().initialize(this.getApplicationContext());
        PushManager.getInstance().turnOnPush(sAppContext);
        //Bugly 崩溃问题收集
        PlatformHelper.getInstance().initBugly();
        // 启动 LeoLog
        initLeoLog();
        // The stats SDK is started only when FlavorUtils.isXiaomi() is true, with logging enabled
        // and an empty channel map.
        if (FlavorUtils.isXiaomi()) {
            Configure configure = new Configure.Builder().enableLog(true).build();
            HashMap<String, String> channelMap = new HashMap<String, String>();

            // 0L：统计服务的应用 ID
            com.fenrerex.instantstats.InstantStats.init(configure, sAppContext, 0L, channelMap);
        }
        isInit = true;
    }

    /**
     * MMKV is bound to the application context before getInstance or UtmManager use it. A stored
     * SSO token is written back under the same key and placed into SsoTokenParam; when none is
     * stored, SsoTokenParam is left untouched.
     */
    private void initBusiness() {
        //mmkv 初始化
        MMKVManager.appContext(getApplication());
        MMKVManager.getInstance();
        //Utm 参数初始化
        UtmManager.getInstance().init(sAppContext);
        //将存储的数据更新到PreferenceStore
        MMKVManager mSP = MMKVManager.getInstance();
        String sso_token = mSP.getString("sso_token");
        if (!TextUtils.isEmpty(sso_token)) {
            mSP.setString("sso_token", sso_token);
            SsoTokenParam.getInstance().setValue(sso_token);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ARouter.getInstance().destroy();
    }

    /// ARouter相关代码
    private void initRouter(Application application, boolean isDebug) {
        if (isDebug) {          // 这两行必须写在init之前，否则这些配置在init过程中将无效
            ARouter.openLog();     // 打印日志
            ARouter.openDebug();  // 开启调试模式(如果在InstantRun模式下运行，必须开启调试模式！线上版本需要关闭,否则有安全风险)
        }
        ARouter.init(application);
    }

    /**
     * Static so that logout code can call it without the instance. It uses sAppContext, so it
     * relies on onCreate having run in this process.
     */
    public static void doUserLogout() {
        LogUtils.i(TAG, "===============doUserLogout clearPicassoMemoryCache");
        PushManager.getInstance().turnOffPush(sAppContext);
    }

    /***
     * 注册 activity 生命周期
     */
    private void registerActivityLifecycle() {
        getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                AppManager.getAppManager().addActivity(activity);
                LogUtils.e(TAG, ">>>>>>>>>>>>>>>>>>>添加到列表中" + activity.getLocalClassName());
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // The first start after the count reaches 0 flags the app as foreground. For
                // example, A starts (0→1, foreground), B starts (1→2), A stops (2→1), and B stops
                // (1→0, background).
                if (count == 0) {
                    LogUtils.e(TAG, ">>>>>>>>>>>>>>>>>>>切到前台  lifecycle");
                    AppInfoUtils.setAppIfInBackground(false);
                }
                count++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                //sophix获取最新补丁，注意异步
                long curTimeQueryPatch = System.currentTimeMillis();
                // With the default of 600, a resume more than 600,000 ms after the last query
                // triggers a new one. The first resume always triggers one, because the last query
                // time starts at 0.
                if (curTimeQueryPatch - mLastTimeQueryPatch > mSophixIntervalTime * 1000) {
                    mLastTimeQueryPatch = curTimeQueryPatch;
                    SophixManager.getInstance().queryAndLoadNewPatch();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                LogUtils.e(TAG, "onActivityPaused");
            }

            @Override
            public void onActivityStopped(Activity activity) {
                count--;
                if (count == 0) {
                    LogUtils.e(TAG, ">>>>>>>>>>>>>>>>>>>切到后台  lifecycle");
                    AppInfoUtils.setAppIfInBackground(true);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                LogUtils.e(TAG, "onActivitySaveInstanceState");
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removing the activity here keeps the AppManager list in step with the
                // addActivity call in onActivityCreated.
                AppManager.getAppManager().removeActivity(activity);
            }
        });

    }

    private void initLeoLog() {
        LeoLogSdk.LeoLogOption option = new LeoLogSdk.LeoLogOption();
        option.setPrintLog(false);
        option.setProjectName("YOUR_PROJECT_NAME");

        String logEnv = "release";
        int uploadInterval = 3;
        AppEnvEnum appEnvEnum = AppEnvEnum.createWithCode("release");
        // Each environment chooses a log storage name and an upload interval in seconds. For
        // example, ENV_RELEASE keeps "release" with 10 seconds, and any unmatched value falls to
        // "dev" with 10.
        switch (appEnvEnum) {
            case ENV_DEBUG: {
                option.setPrintLog(true);
                logEnv = "dev";
                break;
            }
            case ENV_SIT: {
                //打开小厂的log
                LogUtils.setPrintLog(true);
                option.setPrintLog(true);
                logEnv = "sit";
                break;
            }
            case ENV_UAT: {
                logEnv = "uat";
                uploadInterval = 5;
                break;
            }
            case ENV_RELEASE: {
                uploadInterval = 10;
                break;
            }
            default:
                logEnv = "dev";
                uploadInterval = 10;
                break;
        }
        option.setUploadIntervalSeconds(uploadInterval);
        option.setStorageName(logEnv);

        // 设置是否开启自动指标上报功能
        option.setEnableAutoTrack(true);

        // 设置开启Fragment页面访问日志自动上报功能
        option.setEnableFragmentPageEventAutoTrack(true);

        // 设置开启React Native插件自动埋点功能
        option.setEnableReactNativeAutoTrack(false);

        // The SDK is initialised with these options first; checkStartLeoLog then decides
        // separately whether to start it.
        LeoLogSdk.init(this, option);
        // 检测并启动 LeoLog
        checkStartLeoLog();
    }

    private void checkStartLeoLog() {
        final boolean isLeoLogEnabled = LeoLogSettings.isLeoLogEnabled();
        LogUtils.i(TAG, "checkStartLeoLog---enable=" + isLeoLogEnabled);
        // Collection starts only when LeoLogSettings enables it; otherwise the SDK is initialised
        // but not started here.
        if (isLeoLogEnabled) {
            LeoLogSdk.start();
        }
    }

    private Application getApplication() {
        return this;
    }
}
