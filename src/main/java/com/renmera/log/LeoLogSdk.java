/*
 * Static entry point that sets up and switches the log pipeline on and off. init must run first,
 * and only its first call does anything: it checks the option, sets debug printing and storage,
 * builds the LogController and registers activity lifecycle callbacks. start and stop flip a
 * started flag and start or stop the controller's periodic upload and network info collection.
 * available() needs both flags, and triggerOneUpload asks for one extra upload only while it is
 * true. Until init replaces it, getLogOption returns a default option built in the static block.
 */
package com.renmera.log;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.renmera.log.codeless.AutoLogConfig;
import com.renmera.log.collector.NetworkInfoCollector;
import com.renmera.log.storage.LogStorage;
import com.renmera.log.utils.AutoLogActivityLifecycleCallbacks;
import com.renmera.log.utils.DebugLogger;
import com.renmera.sdk.common.utils.AppUtils;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class LeoLogSdk {

    private static final String TAG = "LeoLogSdk";

    /**
     * Holds the defaults until init swaps in the caller's own object; later setter calls on that
     * object are seen here because the reference is shared.
     */
    private static LeoLogOption logOption = new LeoLogOption();
    /**
     * Stays null until init; start, stop and triggerOneUpload each check for null before using it.
     */
    private static LogController logController;
    /**
     * Set by init, or filled in lazily by getAppContext through reflection when init has not run.
     */
    private static Context appContext;

    /**
     * Only the compareAndSet in init sets this, and nothing here clears it, so once init has been
     * entered every later init call is refused.
     */
    private static final AtomicBoolean sHasSetUp = new AtomicBoolean(false);
    /**
     * True from a successful start until the next stop; compareAndSet on both sides turns a
     * repeated start or stop into a logged no-op.
     */
    private static final AtomicBoolean sStarted = new AtomicBoolean(false);

    static {
        // Defaults before init: no debug printing, a 30-second upload interval and app lifecycle
        // logging on.
        logOption.setPrintLog(false);
        logOption.setUploadIntervalSeconds(30);
        logOption.setAutoAppLifeLog(true);
    }

    /**
     * init SDK
     */
    public static void init(Context context, LeoLogOption option) {
        // compareAndSet lets exactly one caller through, even when several threads call init at
        // once.
        if (!sHasSetUp.compareAndSet(false, true)) {
            Log.e(TAG, "init--duplicated initialize");
            return;
        }

        // Throws IllegalArgumentException for a null option or an empty project or storage name;
        // by then the set-up flag is already true.
        checkOptionValid(option);
        logOption = option;

        // The application context is kept so that a static field never holds on to an Activity.
        appContext = context.getApplicationContext();

        DebugLogger.config(logOption.printLog);
        LogStorage.init(appContext, logOption.storageName);

        // Seconds become milliseconds, e.g. 30 gives 30000; LogController raises anything under
        // 3000, including 0 or less, to 3000.
        logController = new LogController(appContext, (int) TimeUnit.SECONDS.toMillis(logOption.uploadIntervalSeconds));

        // Lifecycle callbacks are registered only for an Application context; any other context
        // just logs an error and init goes on.
        if (appContext instanceof Application) {
            ((Application) appContext).registerActivityLifecycleCallbacks(new AutoLogActivityLifecycleCallbacks());
        } else {
            DebugLogger.e(TAG, "init---context is not an Application instance!");
        }

        // 初始化 codeless 配置
        DebugLogger.config(logOption.printLog);
        // The codeless switches are applied last, from the validated option.
        AutoLogConfig.sharedInstance().switchAutoTrack(logOption.enableAutoTrack);
        AutoLogConfig.sharedInstance().switchFragmentPageEventAutoTrack(logOption.enableFragmentPageEventAutoTrack);
    }

    // just verify basic necessary config
    private static void checkOptionValid(LeoLogOption option) {
        if (option == null) {
            throw new IllegalArgumentException("option argument is required, but got null");
        }

        if (TextUtils.isEmpty(option.getProjectName())) {
            throw new IllegalArgumentException("project name is required, but got empty");
        }

        if (TextUtils.isEmpty(option.getStorageName())) {
            throw new IllegalArgumentException("storage name is required, but got empty");
        }
    }

    public static Context getAppContext() {
        // Caches the reflected Application so that later calls skip the reflection.
        if (appContext == null) {
            appContext = AppUtils.getApplicationByReflect();
        }
        return appContext;
    }

    /**
     * SDK可否运行
     */
    public static boolean available() {
        // Requires both init and start; stop or a missing init makes records and triggered uploads
        // get dropped.
        return sHasSetUp.get() && sStarted.get();
    }

    /**
     * 启动日志上报，可在进入后台或前台时分别执行对应状态的{@linkplain #stop()}、{@linkplain #start()}
     */
    public static void start() {
        // start before init only logs and leaves the started flag false.
        if (!sHasSetUp.get()) {
            DebugLogger.e(TAG, "start---not init");
            return;
        }
        if (!sStarted.compareAndSet(false, true)) {
            DebugLogger.e(TAG, "start---already started");
            return;
        }

        DebugLogger.e(TAG, "start---normal");
        if (logController != null) {
            // The scheduler's first run has zero delay, so stored records begin uploading at once.
            logController.startUploadSchedule();
        }

        NetworkInfoCollector.startCollect(appContext);
    }

    /**
     * SDK进入停止状态，注意在可用或未开始运行的状态下都会进入停止状态，
     * 可在进入后台或前台时分别执行对应状态的{@linkplain #stop()}、{@linkplain #start()}
     */
    public static void stop() {
        if (!sHasSetUp.get()) {
            DebugLogger.e(TAG, "stop---not init");
            return;
        }
        // Only a started SDK can stop; stopping when not started only logs.
        if (!sStarted.compareAndSet(true, false)) {
            DebugLogger.e(TAG, "stop---already stopped");
            return;
        }

        DebugLogger.e(TAG, "stop---normal");
        if (logController != null) {
            logController.stopUploadSchedule();
        }

        NetworkInfoCollector.stopCollect();
    }

    public static LeoLogOption getLogOption() {
        return logOption;
    }

    /**
     * 触发单次日志上报
     */
    public static void triggerOneUpload() {
        DebugLogger.d(TAG, "triggerOneUpload");
        // Does nothing unless init has run and start has been called.
        if (!available()) {
            return;
        }

        if (logController != null) {
            // The controller queues the upload only while its scheduler exists.
            logController.triggerUpload();
        }
    }

    /**
     * Mutable settings holder read by init; only projectName and storageName are required to be
     * non-empty.
     */
    public static final class LeoLogOption {

        public enum NetworkPolicy {
            WIFI_ONLY, CONNECTED
        }

        public int getUploadIntervalSeconds() {
            return uploadIntervalSeconds;
        }

        public void setUploadIntervalSeconds(int uploadIntervalSeconds) {
            this.uploadIntervalSeconds = uploadIntervalSeconds;
        }

        public boolean isPrintLog() {
            return printLog;
        }

        public void setPrintLog(boolean printLog) {
            this.printLog = printLog;
        }


        /**
         * Above 0, records are cached and uploaded on a schedule with this gap; 0 or less makes
         * each record upload on its own.
         */
        private int uploadIntervalSeconds = 30;

        private boolean printLog = false;

        private String projectName;
        private String tenantId;
        private String storageName;
        private int uploadCountMax;

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getTenantId() {
            return tenantId;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }

        public String getStorageName() {
            return storageName;
        }

        public void setStorageName(String storageName) {
            this.storageName = storageName;
        }

        /**
         * Defaults to true, matching the value the static block sets.
         */
        private boolean autoAppLifeLog = true;

        public boolean isAutoAppLifeLog() {
            return autoAppLifeLog;
        }

        public void setAutoAppLifeLog(boolean autoAppLifeLog) {
            this.autoAppLifeLog = autoAppLifeLog;
        }

        // 是否开启自动埋点功能
        private boolean enableAutoTrack;

        public boolean isEnableAutoTrack() {
            return enableAutoTrack;
        }

        public void setEnableAutoTrack(boolean enableAutoTrack) {
            this.enableAutoTrack = enableAutoTrack;
        }

        // 是否开启 ReactNative 的自动埋点功能
        private boolean enableReactNativeAutoTrack;

        public boolean isEnableReactNativeAutoTrack() {
            return enableReactNativeAutoTrack;
        }

        public void setEnableReactNativeAutoTrack(boolean enableReactNativeAutoTrack) {
            this.enableReactNativeAutoTrack = enableReactNativeAutoTrack;
        }

        // 是否开启 Fragment 页面事件的自动埋点功能
        private boolean enableFragmentPageEventAutoTrack;

        public boolean isEnableFragmentPageEventAutoTrack() {
            return enableFragmentPageEventAutoTrack;
        }

        public void setEnableFragmentPageEventAutoTrack(boolean enableFragmentPageEventAutoTrack) {
            this.enableFragmentPageEventAutoTrack = enableFragmentPageEventAutoTrack;
        }
    }
}
