/*
 * Tracks whether the app is active or in the background, driven by login-related events that
 * arrive through the app's EventBus. appContext(Context) must be called before getInstance(), and
 * init() must run before onEvent receives anything. An auto-login event seen while the status is
 * background marks the app active and binds the user's phone number as the push alias. A
 * placeholder login event seen while the process is not in the foreground marks it background and
 * may end the process for a pending restart. Account-update events are re-posted as sticky
 * UserInfoEvent objects.
 */
package com.renmera.littatv.manager;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.common.business.bean.UserInfoBean;
import com.common.business.event.LoginParams;
import com.common.business.event.UserEvents;
import com.common.business.manager.UserInfoManager;
import com.igexin.sdk.PushManager;
import com.renmera.littatv.LantedorApplication;
import com.renmera.littatv.manager.push.UserInfoEvent;
import com.renmera.sdk.common.event.bus.EventBus;
import com.renmera.sdk.common.manager.MMKVManager;
import com.renmera.sdk.common.utils.LogUtils;
import com.taobao.sophix.SophixManager;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class AppStatusService {

    static final String TAG = "AppStatusService";

    /**
     * Shared by the singleton and the static foreground check; until it is set, getInstance()
     * throws.
     */
    private static Context appContext;

    private static AppStatusService sInstance;

    /**
     * Starts as background, so the first auto-login event after launch takes the active branch.
     */
    private static AppStatusEnum sAppStatus = AppStatusEnum.APP_STATUS_BACKGROUND;

    /**
     * Lets init() and relese() be called repeatedly, registering or unregistering with the bus at
     * most once.
     */
    private boolean mIsInit = false;

    public static void appContext(Context context) {
        appContext = context;
    }

    /**
     * Creates the single instance lazily on first call, but only after appContext(Context) has
     * supplied a context.
     */
    public static AppStatusService getInstance() {
        synchronized (AppStatusService.class) {
            if (appContext == null) {
                throw new UnsupportedOperationException("cannot be instantiated");

            }

            if (sInstance == null) {
                synchronized (AppStatusService.class) {
                    if (sInstance == null) {
                        sInstance = new AppStatusService();
                    }
                }
            }
            return sInstance;
        }
    }

    public boolean isInit() {
        return mIsInit;
    }

    /**
     * 只初始化一次
     */
    public void init() {
        if (!mIsInit) {
            LogUtils.i(TAG, "===========appContext");
            EventBus.getInstance().register(this);
            mIsInit = true;
        }
    }

    public void relese() {
        if (mIsInit) {
            LogUtils.i(TAG, "===========relese");
            EventBus.getInstance().unregister(this);
            mIsInit = false;
        }
    }

    /**
     * 事件监听
     */
    @Subscribe
    public void onEvent(Object event) {
        if (event == null) {
            return;
        }


        if (event instanceof LoginParams.AutoLoginParams) {
            LoginParams.AutoLoginParams autoLoginParams = (LoginParams.AutoLoginParams) event;
            // Only the first auto-login after entering the background binds the alias; later ones
            // while active are ignored.
            if (AppStatusEnum.APP_STATUS_BACKGROUND == sAppStatus) {
                LogUtils.i(TAG, "==========onEvent APP_STATUS_ACTIVE");
                sAppStatus = AppStatusEnum.APP_STATUS_ACTIVE;

                UserInfoBean user = UserInfoManager.getInstance().getUserInfo();
                if (user != null) {
                    // Prefers the top-level phone and falls back to the detail phone only when the
                    // first is empty; if both are missing, the top-level value is passed on as is.
                    String userName = user.getPhone();
                    if (TextUtils.isEmpty(userName)) {
                        UserInfoBean.UserInfoDetail userInfo = user.getUserInfoDetail();
                        if (userInfo != null) {
                            userName = userInfo.getPhone();
                        }
                    }
                    PushManager.getInstance().bindAlias(appContext, userName);

                    user.getUser_id();
                    TextUtils.isEmpty(MMKVManager.getInstance().getString("clientId"));
                }
            }


        }

        if (event instanceof LoginParams.LoginPlaceholder) {
            // A null context also counts as not in the foreground, so the status drops to
            // background then as well.
            if (!isAppOnForeground(appContext)) {
                LogUtils.i(TAG, "==========onEvent APP_STATUS_BACKGROUND");
                sAppStatus = AppStatusEnum.APP_STATUS_BACKGROUND;
                //退出进程，进行完全重启
                if (MMKVManager.getInstance().getBoolean(
                        "CODE_LOAD_RELAUNCH", false)) {
                    MMKVManager.getInstance().setBoolean(
                            "CODE_LOAD_RELAUNCH", false);
                    SophixManager.getInstance().killProcessSafely();
                }
            }
        }

        // 账号信息有更新，以粘性事件转发
        if (event instanceof UserEvents.UserInfoEvent) {
            LogUtils.i(TAG, "==========ELoginEvent.RefreshLoginStateEvent -- 中转");
            // Posting sticky means subscribers that register later still get the most recent
            // account info.
            EventBus.getInstance().postSticky(new UserInfoEvent(((UserEvents.UserInfoEvent) event).userInfo));
        }
    }

    private void doLogout(){
        LantedorApplication.doUserLogout();

    }

    /**
     * 程序是否在前台运行
     */
    private static boolean isAppOnForeground(Context paramContext) {
        if (paramContext == null)
            return false;
        ActivityManager activityManager = (ActivityManager) paramContext.getApplicationContext().getSystemService("activity");
        String packageName = paramContext.getApplicationContext().getPackageName();
        // A null process list is treated as not in the foreground.
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND, and only the process whose name
            // equals the package name is checked, so the app's other processes do not count.
            if (appProcess.processName.equals(packageName) && appProcess.importance == 100) {
                return true;
            }
        }
        return false;
    }

    /**
     * 应用前后台状态
     */
    public enum AppStatusEnum {
        STATUS_NONE(-1),
        APP_STATUS_ACTIVE(1),
        APP_STATUS_BACKGROUND(2);

        /**
         * The constructors always replace this default, e.g. APP_STATUS_ACTIVE holds 1.
         */
        private Integer mCode = 0;

        AppStatusEnum() {
            this.mCode = 0;
        }

        AppStatusEnum(int code) {
            this.mCode = code;
        }

        /**
         * Linear lookup by numeric code, e.g. 2 gives APP_STATUS_BACKGROUND and an unknown 5 gives
         * STATUS_NONE.
         */
        public static AppStatusEnum createWithCode(int code) {
            for (AppStatusEnum channel : AppStatusEnum.values()) {
                if (channel.getCode() == code) {
                    return channel;
                }
            }
            return AppStatusEnum.STATUS_NONE;
        }

        public Integer getCode() {
            return mCode;
        }
    }
}
