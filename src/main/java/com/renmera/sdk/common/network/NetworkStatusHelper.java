/*
 * Tracks device connectivity in static state shared by the whole process. startListener registers
 * a broadcast receiver for connectivity changes, runs one immediate check, and only then stores
 * the context used later for proxy lookups. Each check reads the active NetworkInfo, maps it to a
 * NetworkTypeEnum value (plus a wap/net/other subtype for mobile data), stores it in netType and
 * calls every registered listener synchronously. hasNetworkAvailable and getNetType return that
 * last stored value rather than asking the system again.
 */
package com.renmera.sdk.common.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.renmera.sdk.common.utils.LogUtils2;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.HttpHost;

public class NetworkStatusHelper {
    private static final String TAG = "mNet.NetworkStatusHelper";

    /**
     * 网络类型
     */
    public static enum NetworkTypeEnum {
        /**
         * NET_NONE is the starting value until the first check runs, and hasNetworkAvailable
         * treats it the same as NET_NO.
         */
        NET_NONE("NONE"), //网络未初始化
        NET_NO("NO_NETWORK"), //无网络
        NET_2G("2G"), // 2G网络
        NET_3G("3G"), // 3G网络
        NET_4G("4G"), // 4G网络
        NET_WIFI("WIFI"), // WIFI网络
        NET_UNKNOWN("UNKNOWN"); // 未知网络

        private String value = "";

        NetworkTypeEnum(String val) {
            value = val;
        }

        public String getValue() {
            return value;
        }

        /**
         * This overload takes a NetworkTypeEnum, so it does not override Object.equals; it
         * compares the value strings, which are distinct per constant, so for a non-null argument
         * it gives the same answer as ==.
         */
        public boolean equals(NetworkTypeEnum obj) {
            if (obj == null)
                return false;
            return this.value.equals(obj.getValue());
        }

    }

    /**
     * 当前网络类型
     */
    public static NetworkTypeEnum netType = NetworkTypeEnum.NET_NONE;
    /**
     * Only reassigned for mobile networks with non-empty extra info, so it keeps its last value
     * otherwise: after moving from a "wap" mobile link to WIFI, getSubType still returns "wap".
     */
    private static String subType = "other";
    /**
     * Set by startListener after the first check; getHttpsProxyInfo returns null while it is still
     * null.
     */
    public static Context context = null;

    /**
     * 网络状态监听接口
     */
    public interface NetworkStatusListener {
        /**
         * 当前网络状态发生改变时，回调该函数
         *
         * @param newNetworkType 当前新网络类型
         */
        void onNetworkStatusChanged(NetworkTypeEnum newNetworkType);
    }

    /**
     * 判断当前是否有可用的网络，如果没有网络，则返回false；有网络则返回true
     *
     */

    public static boolean hasNetworkAvailable() {
        // Reads the cached netType, so WIFI, 2G, 3G, 4G and UNKNOWN all count as available.
        switch (getNetType()) {
            case NET_NONE:
                return false;
            case NET_NO:
                return false;
        }
        return true;
    }

    /**
     * 网络状态监听器
     */

    public static ArrayList<NetworkStatusListener> listeners = new ArrayList<NetworkStatusListener>();

    /**
     * 网络状态变化广播
     */
    private static BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The analytics hook sees the broadcast first; the state is then re-read with the
            // context the broadcast supplies.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);

            checkNetworkStatus(context);
        }
    };

    /**
     * 添加网络状态监听器
     *
     * @param networkStatusListener 网络状态监听器
     */
    public static void addListener(NetworkStatusListener networkStatusListener) {
        synchronized (listeners) {
            listeners.add(networkStatusListener);
        }
    }

    /**
     * 移除网络状态监听器
     *
     * @param networkStatusListener 网络状态监听器
     */
    public static void removeListener(NetworkStatusListener networkStatusListener) {
        synchronized (listeners) {
            listeners.remove(networkStatusListener);
        }
    }

    /**
     * 网络状态变化时，逐个通知就绪的监听器
     *
     * @param nte
     */
    private static void notifyNetworkStatusChange(NetworkTypeEnum nte) {
        // Callbacks run on the caller's thread while the list lock is held, so a callback must not
        // add or remove listeners, since that would change the list during iteration.
        synchronized (listeners) {
            for (NetworkStatusListener listener : listeners) {
                listener.onNetworkStatusChanged(nte);
            }
        }
    }

    /**
     * 开始监听网络状态
     *
     * @param ctx 需要使用ApplicationContext，而不是一般的组件作为Context
     */
    public static void startListener(Context ctx) {
        // Registering first means changes after this point are caught; the explicit check fills
        // netType at once; context is assigned last, so proxy lookups return null until this
        // method finishes.
        registerNetworkReceiver(ctx);
        checkNetworkStatus(ctx);
        context = ctx;

    }

    /**
     * 终止对网络状态的监听
     *
     * @param ctx 需要使用ApplicationContext，而不是一般的组件作为Context
     */
    public void stopListener(Context ctx) {
        // Unlike registration, exceptions from unregisterReceiver are not caught and reach the
        // caller, for example when the receiver was never registered with this context.
        if (ctx != null) {
            synchronized (ctx) {
                ctx.unregisterReceiver(receiver);
            }
        }
    }

    /**
     * 注册网络状态广播接收器
     */
    private static void registerNetworkReceiver(Context ctx) {
        if (ctx != null) {
            // Locks on the context object itself, the same monitor checkNetworkStatus and
            // stopListener use.
            synchronized (ctx) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                try {
                    // A failed registration is only logged, so startListener still goes on to the
                    // initial check.
                    ctx.registerReceiver(receiver, filter);
                } catch (Exception e) {
                    LogUtils2.e(TAG, "[registerNetworkReceiver] Register connectivity receiver failed.", e);
                }
            }
        }
    }

    /**
     * 手动检查网络状态
     */
    public static void checkNetworkStatus(Context ctx) {
        // Stays null when there is no active network or no ConnectivityManager, and that case ends
        // as NET_NO.
        NetworkInfo info = null;
        if (ctx == null) {
            LogUtils2.w(TAG, "[checkNetworkStatus] context is null.");
            return;
        } else {
            synchronized (ctx) {
                ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (manager != null) {
                    info = manager.getActiveNetworkInfo();
                }
            }
        }
        if (info != null) {
            // This path notifies listeners itself and then returns early.
            if (!info.isAvailable()) {
                // A network that exists but is not available is reported as no network.
                netType = NetworkTypeEnum.NET_NO;
                LogUtils2.i(TAG, "NO NETWORK");
                notifyNetworkStatusChange(netType);
                return;
            } else {
                // 通过Manager获取网络状态
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    netType = NetworkTypeEnum.NET_WIFI;
                } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // Maps the radio subtype to a generation, e.g. NETWORK_TYPE_UMTS gives NET_3G
                    // and IWLAN is grouped with LTE as NET_4G; any subtype not listed falls to
                    // NET_UNKNOWN.
                    switch (info.getSubtype()) {// 用于区分3G网络
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_GSM: {
                            netType = NetworkTypeEnum.NET_2G;
                            break;
                        }
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_TD_SCDMA: {
                            netType = NetworkTypeEnum.NET_3G;
                            break;
                        }
                        case TelephonyManager.NETWORK_TYPE_LTE:
                        case TelephonyManager.NETWORK_TYPE_IWLAN:
                            netType = NetworkTypeEnum.NET_4G;
                            break;
                        default: {
                            netType = NetworkTypeEnum.NET_UNKNOWN;
                            break;
                        }
                    }
                    // The extra info is upper-cased and searched for substrings, e.g. "cmwap"
                    // becomes "CMWAP" and yields "wap", "3gnet" yields "net"; empty extra info
                    // leaves subType unchanged.
                    String extraInfo = info.getExtraInfo();
                    if (!TextUtils.isEmpty(extraInfo)) {
                        String extrInfo = extraInfo.toUpperCase(Locale.CHINESE);
                        if (extrInfo.contains("CMWAP") || extrInfo.contains("UNIWAP") || extrInfo.contains("3GWAP")
                                || extrInfo.contains("CTWAP")) {
                            subType = "wap";
                        } else if (extrInfo.contains("CMNET") || extrInfo.contains("UNINET") || extrInfo.contains("3GNET")
                                || extrInfo.contains("CTNET")) {
                            subType = "net";
                        } else {
                            subType = "other";
                        }
                    }
                } else {
                    // Connections that are neither WIFI nor mobile become NET_UNKNOWN, which still
                    // counts as available.
                    netType = NetworkTypeEnum.NET_UNKNOWN;
                }
                LogUtils2.i(TAG, "NETWORK_TYPE=" + netType + "; subType=" + subType + " info = " + info);
            }
        } else {
            netType = NetworkTypeEnum.NET_NO;
            LogUtils2.i(TAG, "NO NETWORK");
        }

        if (LogUtils2.isPrintLog()) {
            LogUtils2.i(TAG, " info = " + info);
        }

        // Listeners are told on every check, even when the type has not changed.
        notifyNetworkStatusChange(netType);
    }

    /**
     * 获取当前网络类型
     *
     * @return 网络类型（{@link NetworkTypeEnum}）
     */
    public static NetworkTypeEnum getNetType() {
        return netType;
    }

    /**
     * 非wifi下的网络类型
     *
     * @return 网络类型（"net" "wap" "other"）
     */
    public static String getSubType() {
        return subType;
    }

    /**
     * Returns null whenever startListener has not yet stored a context. Before Honeycomb it only
     * reports the system default proxy for an available mobile network; later it reads the
     * https.proxyHost and https.proxyPort system properties, and a set host then needs a numeric
     * port or parseInt throws.
     */
    public static HttpHost getHttpsProxyInfo() {
        if (context == null) return null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            NetworkInfo info = null;
            try {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                info = manager.getActiveNetworkInfo();
            } catch (Exception e) {
                LogUtils2.e(TAG, "[getHttpsProxyInfo] get ConnectivityManager failed.", e);
            }

            if (info != null && info.isAvailable()) {
                if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    String proxyHost = Proxy.getDefaultHost();
                    int proxyPort = Proxy.getDefaultPort();
                    return proxyHost == null ? null : new HttpHost(proxyHost, proxyPort);
                }
            }
            return null;
        } else {
            String host = System.getProperty("https.proxyHost");
            String port = System.getProperty("https.proxyPort");
            if (!TextUtils.isEmpty(host)) {
                return new HttpHost(host, Integer.parseInt(port));
            }
            return null;
        }
    }

    /**
     * True exactly when getHttpsProxyInfo finds a proxy host.
     */
    public static boolean IsProxy() {
        HttpHost host = getHttpsProxyInfo();
        return host != null;
    }
}
