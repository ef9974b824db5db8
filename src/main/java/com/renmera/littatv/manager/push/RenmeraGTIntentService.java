/*
 * Receives Getui push callbacks and turns pass-through messages into app actions.
 * onReceiveMessageData decodes the payload into a PushMessageBean and branches on its send type:
 * QR login, QR payment or logout. Each branch runs on the main looper and reports results through
 * EventBus events and SensorsLogger. The QR login path stores the user and, if no sso_token is
 * saved yet, calls getUserMemberIdentity, which writes membership flags to the shared MMKV store
 * that the logout branch later clears. onReceiveClientId stores the first client id and registers
 * each new one with the server; the other callbacks only log.
 */
package com.renmera.littatv.manager.push;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSON;
import com.common.business.api.CommonApi;
import com.common.business.config.PreferenceKeys;
import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.renmera.littatv.MainActivityTv;
import com.renmera.littatv.R;
import com.renmera.littatv.fitnesshome.player.ViewHelper;
import com.renmera.littatv.logging.TvEventLogger;
import com.renmera.littatv.model.bean.PushMessageBean;
import com.renmera.littatv.payment.OrderStatusResponse;
import com.renmera.littatv.payment.PaymentEvent;
import com.renmera.littatv.personalcenter.UserSessionManager;
import com.renmera.littatv.personalcenter.api.PersonalCenterApi;
import com.renmera.littatv.personalcenter.bean.MemberIdentityResponse;
import com.renmera.littatv.personalcenter.bean.MembershipRightsResponse;
import com.renmera.littatv.util.AppInfoUtils;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.model.CommonResponse;
import com.renmera.sdk.common.event.bus.EventBus;
import com.renmera.sdk.common.manager.AppManager;
import com.renmera.sdk.common.manager.MMKVManager;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.NotificationUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.superplayer.model.util.SuperPlayerViewUtil;
import com.renmera.superplayer.model.entity.LoginStatusResponse;
import com.renmera.superplayer.model.event.LoginEvent;
import com.lantedor.sensordata.SensorsDataTracker;
import com.lantedor.sensordata.SensorsLogger;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * 继承 GTIntentService 接收来自GetuiSdk的消息
 */

public class RenmeraGTIntentService extends GTIntentService {


    private static final String TAG = "RenmeraGTIntentService";

    /**
     * Shared key-value store read and written by the login, logout, membership and client-id
     * paths; keys used here are sso_token, isMemberShip, membershipValidateTimeStamp and the
     * client-id key.
     */
    MMKVManager mSP = MMKVManager.getInstance();

    public RenmeraGTIntentService() {

    }

    /**
     * The context argument is ignored; this does the same as the no-argument constructor.
     */
    public RenmeraGTIntentService(Context c) {

    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        LogUtils.i(TAG, "onReceiveServicePid -> " + pid);
    }

    /*
     * 接收透传消息
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        //个推的打点
        PushAutoTrackHelper.onGeTuiReceiveMessageData(msg);
        byte[] payload = msg.getPayload();
        if (payload == null) {
            LogUtils.i(TAG, "receiver payload is null ");
            return;
        }

        // Decoded with the platform default charset; an empty result ends handling here, just like
        // a null payload.
        String data = new String(payload);
        if (TextUtils.isEmpty(data)) {
            LogUtils.i(TAG, "receiver data is null ");
            return;
        }
        LogUtils.i(TAG, "receiver payload = " + data);
        // The fastjson parse gives the envelope; only send_type and content are used below, and
        // content is parsed again per branch with Gson into a type that depends on the send type.
        PushMessageBean bean = JSON.parseObject(data, PushMessageBean.class);
        bean.getMsgid();
        bean.getMessage_type();

        final String sendType = bean.getSend_type();

        LogUtils.e(TAG, "---------sendType = " + sendType);
        bean.getTitle();

        final String content = bean.getContent();

        bean.getExt();
        // Send types matching none of the three AppPushEnum values are dropped without any action.
        if (TextUtils.equals(sendType, AppPushEnum.QR_LOGIN_SUCCESS.getType())) {   //扫码登录成功推送
            // Work is posted to the main looper so the EventBus posts and session updates below
            // run on the main thread.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {

                    Map<String, Object> value;
                    try {
                        Gson gson = new Gson();
                        // content holds the user info as JSON; a parse failure lands in the catch
                        // block, which only logs, so no session change happens.
                        LoginStatusResponse.UserInfoBean bean = gson.fromJson(content, LoginStatusResponse.UserInfoBean.class);


                        value = new HashMap<>();
                        value.put("page", "推送");
                        value.put("des", "获取推送信息成功");
                        value.put("object", bean);
                        SensorsLogger.logBusiness("tv_login_process", "i", value);


                        // A non-empty sso_token means a session already exists, so only the user
                        // info is replaced and LoginEvent(4100) is posted; otherwise membership is
                        // fetched first and the events come from its callbacks.
                        if (!TextUtils.isEmpty(mSP.getString("sso_token"))) {//已经登录

                            UserSessionManager.getInstance().setUserInfo(bean);
                            EventBus.getInstance().post(new LoginEvent(4100));
                            SensorsLogger.logBusiness("tv_login_process", "i", "", "推送-已经登录关闭登录页");

                        } else {
                            SensorsLogger.logBusiness("tv_login_process", "i", "", "推送-登录成功查询会员权益");

                            UserSessionManager.getInstance().setUserInfo(bean);
                            getUserMemberIdentity();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        SensorsLogger.logBusiness("tv_login_process", "i", "", "推送-Exception");

                    }
                }
            });
        }

        else if (TextUtils.equals(sendType, AppPushEnum.QR_PAY_SUCCESS.getType())) {   //扫码支付成功推送
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    TvEventLogger.setTvPayProcess("支付-推送接收",content);
                    try {
                        Gson gson = new Gson();
                        // The content JSON becomes the order status and is handed to subscribers
                        // inside PaymentEvent(10001); a parse failure only prints the trace and
                        // posts nothing.
                        OrderStatusResponse.OrderStatusData data = gson.fromJson(content, OrderStatusResponse.OrderStatusData.class);
                        PaymentEvent event = new PaymentEvent(10001);
                        event.setPaySuccessBean(data);
                        EventBus.getInstance().post(event);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        //退出登录
        else if (TextUtils.equals(sendType, AppPushEnum.USER_LOGOUT.getType())) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {

                    // With no active activity the whole logout is skipped, including the toast and
                    // the delivery feedback to the push SDK.
                    Activity current = AppManager.getAppManager().getTopActiveActivity();
                    if (current == null) return;

                    // Posted whether or not a session exists; only the clearing of user info and
                    // membership keys and the jump to login depend on sso_token.
                    EventBus.getInstance().post(new LoginEvent(4101));
//                  如果有登录
                    if (!TextUtils.isEmpty(mSP.getString("sso_token"))) {
                        UserSessionManager.getInstance().removeUserInfo();
                        MMKVManager sp = MMKVManager.getInstance();//清除登录信息
                        sp.remove("isMemberShip");
                        sp.remove("membershipValidateTimeStamp");
                        ViewHelper.goToLoginActivity(current);

                    }
                    ToastUtils.showShort("您的账号在其他设备登录,请重新登录");
                    // msg is the transmit message captured from the outer method; feedback type
                    // 90003 is reported for it.
                    receivedPushCallback(current, msg, 90003);
                }
            });
        }
    }

    /**
     * Starts two independent requests, identity then rights, without waiting on either; their
     * callbacks may arrive in any order. The identity result decides the login outcome, while the
     * rights result only feeds analytics.
     */
    private void getUserMemberIdentity() {
        PersonalCenterApi.getUserMemberIdentity(new ApiCallback<MemberIdentityResponse>() {

            @Override
            public void onSuccess(MemberIdentityResponse response) {

                Map<String, Object> value = new HashMap<>();
                value.put("page", "推送");
                value.put("object", response);
                SensorsLogger.logBusiness("showUserMemberIdentity", "i", value);
                if (response != null && response.data != null) {
                    MemberIdentityResponse.MemberIdentityData memberIdentityData = response.data;
                    boolean flag;
                    // Only a non-null status equal to 1 counts as membership; null or any other
                    // value stores false.
                    if (memberIdentityData.status != null && memberIdentityData.status == 1) {
                        flag = true;
                    } else {
                        flag = false;
                    }
                    mSP.setBoolean("isMemberShip", flag);
                    try {
                        // endTime is taken as seconds and stored as a millisecond string, e.g.
                        // "1700000000" becomes "1700000000000"; if it does not parse as a long,
                        // the raw value is stored unchanged.
                        long value1 = Long.parseLong(memberIdentityData.endTime) * 1000L;
                        mSP.setString("membershipValidateTimeStamp", String.valueOf(value1));
                    } catch (Exception e) {
                        mSP.setString("membershipValidateTimeStamp", memberIdentityData.endTime);
                    }
                    // Two events go out in this order, 4100 then 4098; the 4098 event is also
                    // passed straight to the player util when it reports big-play mode.
                    EventBus.getInstance().post(new LoginEvent(4100));
                    LoginEvent event = new LoginEvent(4098);
                    EventBus.getInstance().post(event);
                    if (SuperPlayerViewUtil.getInstance().getIsBigPlay()) {
                        SuperPlayerViewUtil.getInstance().onEvent(event);
                    }

                } else {
                    EventBus.getInstance().post(new LoginEvent(4099));
                }
            }

            @Override
            public void onError(ApiResponse response) {
                // Both failure paths remove the user info that the QR login branch set just before
                // this call, and post LoginEvent(4099), the same event used for an empty response.
                UserSessionManager.getInstance().removeUserInfo();
                EventBus.getInstance().post(new LoginEvent(4099));
                Map<String, Object> value = new HashMap<>();
                value.put("page", "推送");
                value.put("object", response);
                SensorsLogger.logBusiness("showUserMemberIdentity", "e", value);
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback error, Request httpRequest) {
                UserSessionManager.getInstance().removeUserInfo();
                EventBus.getInstance().post(new LoginEvent(4099));
                Map<String, Object> value = new HashMap<>();
                value.put("page", "推送");
                value.put("object", "onFailure");
                SensorsLogger.logBusiness("showUserMemberIdentity", "e", value);
            }
        });
        // 更新用户各项会员权益，sensorsdata数据追踪用
        PersonalCenterApi.getMembershipRights(new ApiCallback<MembershipRightsResponse>() {

            @Override
            public void onSuccess(MembershipRightsResponse response) {
                // Membership rights are registered with the analytics tracker only when data is
                // present; the log entry is written either way.
                MembershipRightsResponse.MembershipRightsData data = response.data;
                if (data != null){
                    SensorsDataTracker.getInstance().registerMembershipMsg(data.pt, data.tc, data.ptType, data.tcType);
                }
                Map<String, Object> value = new HashMap<>();
                value.put("page", "推送");
                value.put("object", response);
                SensorsLogger.logBusiness("getAllRights", "i", value);
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                Map<String, Object> value = new HashMap<>();
                value.put("page", "推送");
                value.put("object", response);
                SensorsLogger.logBusiness("getAllRights", "e", value);
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback error, Request httpRequest) {
                super.onFailure(request, error, httpRequest);
                Map<String, Object> value = new HashMap<>();
                value.put("page", "推送");
                value.put("object", "onFailure");
                SensorsLogger.logBusiness("getAllRights", "e", value);
            }
        });
    }

    /**
     * Reports the message's task id and message id back to the push SDK with the given feedback
     * type; a null message sends nothing.
     */
    public void receivedPushCallback(Context context, GTTransmitMessage msg, int type) {
        LogUtils.e(TAG, "receivedPushCallback -> msg = " + msg);
        if (msg != null) {
            PushManager.getInstance().sendFeedbackMessage(context, msg.getTaskId(), msg.getMessageId(), type);
        }
    }


    /**
     * Builds a notification whose tap goes through RenmeraPushIntentHandleService rather than
     * straight to an activity. The message id and ext are attached only when msgid is non-empty.
     */
    private void showNotification(Context context, final PushMessageBean bean, final GTTransmitMessage msg, String msgid) {
        if (context == null) {
            Log.e("Mainactivity", "context 在 shownotification中 为空了；");
            return;
        }
        PendingIntent pendingIntent;
        Intent intent;
        // Both branches build the same service intent; the tap is routed later by
        // RenmeraPushIntentHandleService, which checks again whether MainActivityTv is on the
        // stack.
        if (AppManager.getAppManager().isHasStack(MainActivityTv.class)) {
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(msgid)) {
                bundle.putString("lkMsgId", msgid);
                bundle.putString("lkUrl", bean.getExt());
                LogUtils.e("RenmeraGTIntentService", "showNotification111,lkMsgId == " + msgid);
            }
            intent = RenmeraPushIntentHandleService.getIntentOfActionDoRoute(new RenmeraPushIntentHandleService.RouteMeta(bean.getExt()),bundle, context);
            // An empty or non-numeric msgid gives request code 0, so such notifications share one
            // code, and FLAG_UPDATE_CURRENT then replaces the extras of an earlier matching
            // pending intent with the newest ones.
            int requestId = parseInt(msgid);
            // The two PushAutoTrackHelper calls wrap PendingIntent.getService so Sensors push
            // tracking can record the intent and the pending intent it becomes.
            PushAutoTrackHelper.hookIntentGetService(context, requestId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            pendingIntent = PendingIntent.getService(context, requestId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            PushAutoTrackHelper.hookPendingIntentGetService(pendingIntent, context, requestId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(msgid)) {
                bundle.putString("lkMsgId", msgid);
                bundle.putString("lkUrl", bean.getExt());
                LogUtils.e("RenmeraGTIntentService", "showNotification111,lkMsgId == " + msgid);
            }
            intent = RenmeraPushIntentHandleService.getIntentOfActionDoRoute(new RenmeraPushIntentHandleService.RouteMeta(bean.getExt()),bundle, context);
            int requestId = parseInt(msgid);
            PushAutoTrackHelper.hookIntentGetService(context, requestId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            pendingIntent = PendingIntent.getService(context, requestId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            PushAutoTrackHelper.hookPendingIntentGetService(pendingIntent, context, requestId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels only exist from Android O onward; the id "user_message" must match setChannelId
        // below or the notification has no channel on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("user_message", "消息通知", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        //显示大文本提示
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        // The expanded view shows the full content under the title, while the collapsed view uses
        // setContentText.
        style.setBigContentTitle(bean.getTitle())
                .setSummaryText(bean.getTitle()).bigText(bean.getContent());
        final PendingIntent finalPendingIntent = pendingIntent;
        NotificationUtils.notify(builder -> {
            builder.setTicker(bean.getTitle())
                    .setContentTitle(bean.getTitle())
                    .setContentText(bean.getContent())
                    .setAutoCancel(true)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentIntent(finalPendingIntent)
                    .setDefaults(NotificationCompat.DEFAULT_ALL)
                    .setStyle(style)
                    .setChannelId("user_message");
            return null;
        });
    }

    /**
     * Reports msgid as read only when the app is in the foreground and the keyguard is not
     * restricting input. If no KeyguardManager is available, the flag stays true and nothing is
     * sent.
     */
    private void readPushWhenForeground(String msgid) {
        /**
         * 在app处于前台或者处于手机阅读的时候，将消息置为已读
         */
        boolean readWhenForeground = true;
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguardManager != null) {
            // True while the lock screen restricts input, which suppresses the read-back below.
            readWhenForeground = keyguardManager.inKeyguardRestrictedInputMode();
            LogUtils.e("RenmeraGTIntentService", "keyguardManager 不为空");
        }
        if (AppInfoUtils.getAppIfInBackground()||readWhenForeground){
            /***
             * 不需要做任何处理，这是App在后台或锁屏时候的一个场景
             */
        }else {
            CommonApi.readPushMessageBack(msgid, null);
        }
    }

    /**
     * 接收cid
     *
     * @param context 上下文
     * @param cid     cid
     */

    @Override
    public void onReceiveClientId(Context context, String cid) {
        /**
         * 把 client_id 提交给server
         *
         */
        LogUtils.i(TAG, "onReceiveClientId -> clientid = " + cid);
        // Only a non-empty cid is attached to Bugly crash reports; the cid is still stored and
        // sent to the server when empty.
        if (!TextUtils.isEmpty(cid)) {
            //上传Cid到Bugly
            CrashReport.putUserData(context, "clientId", cid);
        }
        // The first cid becomes the stored clientId that the QR login uses; setV2RClient then
        // maps it to the current cid.
        if (TextUtils.isEmpty(mSP.getString(PreferenceKeys.KEY_SP_CLIENT_ID))) {
            // Written only while the key is empty, so later cids never overwrite the first stored
            // value.
            mSP.setString(PreferenceKeys.KEY_SP_CLIENT_ID, cid);
        }

        try {
            // The three meta-data values are read only for the log line; a missing package throws
            // NameNotFoundException and skips the server refresh entirely.
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            String PUSH_APPID = appInfo.metaData.getString("PUSH_APPID");
            String PUSH_APPKEY = appInfo.metaData.getString("PUSH_APPKEY");
            String gaoDE = appInfo.metaData.getString("com.amap.api.v2.apikey");
            LogUtils.e(TAG, "=================appId = " + PUSH_APPID + " appKey = " + PUSH_APPKEY + " gaoDe = " + gaoDE);
            // Each received cid is sent to the server; all three outcomes only log, and none
            // retries.
            PersonalCenterApi.refreshRealPushID(cid, new ApiCallback<CommonResponse>() {
                @Override
                public void onSuccess(CommonResponse response) {
                    LogUtils.i(TAG, "refreshRealPushID -> clientid关联成功");
                    Map<String, Object> logValue = new HashMap<>();
                    logValue.put("page", "推送");
                    logValue.put("object", "onSuccess");
                    SensorsLogger.logBusiness("tv_push_client_id", "i", logValue);
                }

                @Override
                public void onError(ApiResponse response) {
                    super.onError(response);
                    LogUtils.e(TAG, "refreshRealPushID -> clientid关联错误" + response.getMsg());
                    Map<String, Object> logValue = new HashMap<>();
                    logValue.put("page", "推送");
                    logValue.put("object", response);
                    SensorsLogger.logBusiness("tv_push_client_id", "e", logValue);
                }

                @Override
                public void onFailure(ApiRequest request, ApiCallback error, Request httpRequest) {
                    super.onFailure(request, error, httpRequest);
                    LogUtils.e(TAG, "refreshRealPushID -> clientid关联失败");
                    Map<String, Object> logValue = new HashMap<>();
                    logValue.put("page", "推送");
                    logValue.put("object", "onFailure");
                    SensorsLogger.logBusiness("tv_push_client_id", "e", logValue);
                }
            });
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(TAG, "=========NameNotFoundException========");
        }

    }

    /**
     * onReceiveOnlineState方法会在cid上线和离线的时候触发
     *
     * @param context
     * @param online
     */
    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        // Only logs; online state changes do not affect the session or the stored client id.
        LogUtils.i(TAG, "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage msg) {
        LogUtils.i(TAG, "onReceiveCommandResult -> " + msg);
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage message) {
        LogUtils.i(TAG, "onNotificationMessageArrived -> " + message.getTitle() + message.getContent());
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
        //个推的打点
        PushAutoTrackHelper.onGeTuiNotificationClicked(gtNotificationMessage);
        LogUtils.i(TAG, "onNotificationMessageClicked -> " + gtNotificationMessage.getTitle() + gtNotificationMessage.getContent());
    }

    /**
     * Converts a message id to a PendingIntent request code. Empty or non-numeric input gives 0,
     * e.g. "abc" gives 0 and "12" gives 12; values outside int range keep only the low 32 bits
     * after the long-to-int cast.
     */
    private int  parseInt(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        long value = 0;
        try {
            value = Long.parseLong(str);
        } catch (Exception e) {
            value = 0;
        }

        return (int) value;
    }
}
