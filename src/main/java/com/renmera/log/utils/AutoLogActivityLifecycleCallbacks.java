/*
 * Hooks the Application activity lifecycle to emit automatic analytics events. It logs app-open on
 * the first activity creation, foreground and background when the number of started activities
 * leaves or returns to zero, page enter and exit on resume and pause, and app-off when the main
 * activity is destroyed. Page events skip the main and web view activities and a fixed list of
 * class names. An activity annotated with Logable logs its id plus an arg and args read
 * reflectively from named fields; any other activity logs a codeless event under its canonical
 * class name. The open, foreground and background events depend on the isAutoAppLifeLog option.
 */
package com.renmera.log.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.renmera.log.LeoLog;
import com.renmera.log.LeoLogSdk;
import com.renmera.log.annotation.Logable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AutoLogActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "ActivityLifeCallbacks";

    /**
     * A compile-time false, so log() writes nothing.
     */
    private static final boolean debug = false;

    private static final Map<String, String> logableMapper = new HashMap<>();
    // 跳过的界面不进行页面退出和进入的自动采集
    private static final List<String> filterList = new ArrayList<>();

    static {
        logableMapper.put("com.qiyukf.unicorn.ui.activity.ServiceMessageActivity","MessageCentre");

        // Matched by exact runtime class name in onActivityResumed and onActivityPaused only, so
        // listed pages still get creation tracking and the app-level events.
        filterList.add("com.renmera.business.act.LookPictureAct"); //大图浏览界面
        filterList.add("com.yanzhenjie.permission.bridge.BridgeActivity"); //权限请求界面
        filterList.add("com.renmera.photoselector.activity.GalleryActivityForGlide"); //选择照片2
        filterList.add("com.common.business.map.MapActivity"); //地图界面
        filterList.add("com.renmera.im.activity.ConversationActivity"); //IM聊天界面
        filterList.add("com.renmera.exerciseplan.feature.coldstart.activity.NewWelfareActivity"); //个人中心福利信息界面
        filterList.add("com.common.business.customreceive.CustomReceiveActivity"); //C端Push下发主界面
        filterList.add("com.pingplusplus.android.PaymentActivity"); //ping++
        filterList.add("com.renmera.fitness.wxapi.WXEntryActivity");//wxapi
        filterList.add("com.renmera.sns.activity.CircleBrowseBigPicActivity");//圈子大图浏览
        filterList.add("com.renmera.im.activity.ConversationActivity");//IM聊天
        filterList.add("com.renmera.exerciseplan.share.TodayMovementShareActivity");//分享
    }

    private int mCreatedActivityCount = 0;
    /**
     * Started-but-not-stopped activities. Example: A starts (0 to 1, foreground logged), B starts
     * (1 to 2), A stops (2 to 1), B stops (1 to 0, background logged).
     */
    private int mVisibleActivityCount = 0;


    /**
     * Cleared on the first creation even when the option is off, so app-open is attempted at most
     * once per instance.
     */
    private boolean appStartFlag = true;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        log("onActivityCreated---" + activity);

        //页面采集数据
        if (!isUnnecessaryBuriedPage(activity)) {
            // Creation is tracked only for pages other than the main and web view ones, while
            // onPageDestroy runs for every destroyed activity.
            ActivityTrack.getInstance().onPageCreate(activity);
        }

        // 埋点：默认打开应用
        if (appStartFlag) {
            if (LeoLogSdk.getLogOption().isAutoAppLifeLog()) {
                LeoLog.logAppOn();
            }
            appStartFlag = false;
        }
        mCreatedActivityCount++;
    }


    @Override
    public void onActivityStarted(Activity activity) {
        log("onActivityStarted---" + activity);
        // Checked before the increment, so only the first visible activity triggers the foreground
        // event.
        if (mVisibleActivityCount == 0) {
            // 埋点：默认应用进入前台
            if (LeoLogSdk.getLogOption().isAutoAppLifeLog()) {
                LeoLog.logAppForeground();
            }
        }
        mVisibleActivityCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        log("onActivityResumed---" + activity);
        //埋点：默认页面进入

        if (!isUnnecessaryBuriedPage(activity)) {
            // The filter uses getName while the codeless event uses getCanonicalName, and for
            // nested classes these differ ('$' versus '.').
            if (!filterList.contains(activity.getClass().getName())) {
                Class clazz = activity.getClass();
                Logable logable = (Logable) clazz.getAnnotation(Logable.class);
                if (logable != null) {
                    // Logable.arg and args name fields declared on the activity's own class. A
                    // blank or missing name gives null, which becomes an empty arg, and args stays
                    // null unless the field holds a JSONObject.
                    Object oArg = getFieldValue(activity, clazz, logable.arg());
                    String arg = oArg != null ? oArg.toString() : "";
                    Object oArgs = getFieldValue(activity, clazz, logable.args());
                    JSONObject args = (oArgs instanceof JSONObject) ? (JSONObject) oArgs : null;
                    LeoLog.logPageEnter(logable.id(), "0", arg, args);
                } else {
                    LeoLog.pageEnter(clazz.getCanonicalName())
                            .markCodelessLog()
                            .log();
                }
            }
        }

    }

    @Override
    public void onActivityPaused(Activity activity) {
        log("onActivityPaused---" + activity);
        //埋点：默认 页面退出

        if (!isUnnecessaryBuriedPage(activity)) {
            if (!filterList.contains(activity.getClass().getName())) {
                Class clazz = activity.getClass();
                Logable logable = (Logable) clazz.getAnnotation(Logable.class);
                if (logable != null) {
                    // Field values are read again at pause, so the exit event reflects changes
                    // made while the page was shown.
                    Object oArg = getFieldValue(activity, clazz, logable.arg());
                    String arg = oArg != null ? oArg.toString() : "";
                    Object oArgs = getFieldValue(activity, clazz, logable.args());
                    JSONObject args = (oArgs instanceof JSONObject) ? (JSONObject) oArgs : null;
                    LeoLog.logPageExit(logable.id(), "0", arg, args);
                } else {
                    LeoLog.pageExit(clazz.getCanonicalName())
                            .markCodelessLog()
                            .log();
                }
            }
        }

    }

    @Override
    public void onActivityStopped(Activity activity) {
        log("onActivityStopped---" + activity);
        // Decremented before the check, so the last stopped activity triggers the background
        // event.
        mVisibleActivityCount--;
        if (mVisibleActivityCount == 0) {

            // 埋点：默认应用进入后台
            if (LeoLogSdk.getLogOption().isAutoAppLifeLog()) {
                LeoLog.logAppBackground();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        log("onActivityDestroyed---" + activity);
        // Called for every destroyed activity, including the main and web view pages that skipped
        // onPageCreate.
        ActivityTrack.getInstance().onPageDestroy(activity);
        mCreatedActivityCount--;
        // App-off ignores the isAutoAppLifeLog option and fires each time an instance of the main
        // activity class is destroyed, whatever the cause.
        if (isMainActivity(activity)) {
            // 埋点：默认应用完全退出
            LeoLog.logAppOff();
        }
    }


    private void log(String msg) {
        if (debug)
            Log.d(TAG, msg);
    }


    /**
     * Returns null for a blank name, a missing field or a failed access. setAccessible lets
     * private fields be read, and getDeclaredField does not search superclasses.
     */
    private Object getFieldValue(Object owner, Class<? extends Activity> clazz, String fieldName) {
        try {
            if (!TextUtils.isEmpty(fieldName)) {
                Field declaredField = clazz.getDeclaredField(fieldName);
                declaredField.setAccessible(true);

                return declaredField.get(owner);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 是否是webActivity界面
     */
    private boolean isWebViewActivity(Activity activity) {
        if (activity == null) {
            return false;
        }
        // Exact runtime class name comparison, so subclasses do not match.
        if ("com.renmera.webview.page.WebviewActivity".equals(activity.getClass().getName())) {
            return true;
        }
        return false;
    }

    /**
     * 是否是mainActivity界面
     */
    private boolean isMainActivity(Activity activity) {
        if (activity == null) {
            return false;
        }
        // Exact class name match, so a subclass of the main activity is treated as an ordinary
        // page.
        if ("com.renmera.fitness.main.MainActivity".equals(activity.getClass().getName())) {
            return true;
        }
        return false;
    }

    /**
     * mainActivity 和 webviewActivity 不在此处进行统一的页面埋点
     */
    private boolean isUnnecessaryBuriedPage(Activity activity) {
        return isMainActivity(activity) || isWebViewActivity(activity);
    }
}
