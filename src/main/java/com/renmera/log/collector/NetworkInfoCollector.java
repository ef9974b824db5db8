/*
 * Tracks the connection type, mobile radio generation, SIM operator and local IP address in static
 * fields for log records. startCollect must run first. On its first call it stores the application
 * context, registers a receiver for connectivity-change broadcasts and polls once; later calls do
 * nothing. Each broadcast recomputes network type, carrier and IP, while the getters only read the
 * last stored values and map the enums to integer codes. Until startCollect runs, the getters
 * return the defaults: the OTHER codes and an empty IP.
 */
package com.renmera.log.collector;

import android.os.Build;
import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.common.business.file.PermissionManager;
import com.renmera.sdk.common.utils.LogUtils2;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.LinkedList;

/**
 * Description: 网络信息搜集器
 */

public class NetworkInfoCollector {

    private static final String TAG = "RenmeraLog.NetworkInfoCollector";

    //定位网络连接信息
    private static NetworkTypeEnum netType = NetworkTypeEnum.NET_OTHER;
    /**
     * These status fields are written by checkNetworkStatus and checkCarrierStatus, from both
     * startCollect and the receiver, and read by the getters without locking.
     */
    private static NetworkSubTypeEnum subType = NetworkSubTypeEnum.OTHER;
    private static Carrier carrier = Carrier.OTHER;
    /**
     * Set once by startCollect; non-null means collection has started, and it stays set after
     * stopCollect.
     */
    private static Context sAppContext;
    /**
     * startCollect stores whatever lookup returns, even empty; the receiver only replaces it with
     * a non-empty address.
     */
    private static String ipAddress = "";

    public static int getAccess() {
        // Null checks fall back to the OTHER codes: 5 for network type, 6 for subtype and 0 for
        // carrier.
        return (netType == null ? NetworkTypeEnum.NET_OTHER : netType).getValue();
    }

    public static int getAccessSub() {
        return (subType == null ? NetworkSubTypeEnum.OTHER : subType).getValue();
    }

    public static int getCarrier() {
        return (carrier == null ? Carrier.OTHER : carrier).getValue();
    }

    public static String getClientIp() {
        return ipAddress;
    }

    public static void startCollect(Context context) {
        // This guard makes registration happen once per process; a later call with another context
        // is ignored.
        if (sAppContext == null) {
            //只做一次注册动作
            sAppContext = context.getApplicationContext();
            registerNetworkReceiver(sAppContext);

            //主动轮询一次
            checkNetworkStatus(sAppContext);
            checkCarrierStatus(sAppContext);
            // Runs after checkNetworkStatus because getIPAddress picks IPv4 or IPv6 from the
            // network type just stored.
            ipAddress = getIPAddress();
        }
    }

    public static void stopCollect() {
        if (sAppContext != null) {
            // Unregisters through the same application context that registered the receiver,
            // locking it as the helpers do.
            synchronized (sAppContext) {
                sAppContext.unregisterReceiver(receiver);
            }
        }
    }

    /**
     * 注册接收系统网络状态改变广播
     */
    private static void registerNetworkReceiver(Context context) {
        if (context != null) {
            synchronized (context) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                try {
                    // A registration failure is only logged, and the stored values then come from
                    // the single poll in startCollect.
                    context.registerReceiver(receiver, filter);
                } catch (Exception e) {
                    LogUtils2.e(TAG, "[registerNetworkReceiver] Register connectivity receiver failed.", e);
                }
            }
        }
    }

    private static BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Hands the broadcast to the analytics SDK's tracking hook before handling it.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            // Network status is refreshed before the IP so that getIPAddress sees the new type.
            checkNetworkStatus(context);
            checkCarrierStatus(context);
            String ip = getIPAddress();
            // An empty lookup keeps the previous address rather than clearing it.
            if (!TextUtils.isEmpty(ip)) {
                ipAddress = ip;
            }
        }
    };

    private static void checkNetworkStatus(Context context) {
        NetworkInfo info = null;
        if (context != null) {
            synchronized (context) {
                ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectMgr != null) {
                    info = connectMgr.getActiveNetworkInfo();
                }
            }
        } else {
            LogUtils2.w(TAG, "[checkNetworkStatus] context is null.");
            return;
        }
        // Decision order: no active network, or one that is not available, gives NET_NO. WiFi
        // gives NET_WIFI, mobile is classified by radio subtype, and any other transport gives
        // NET_UNKNOWN. subType is OTHER in every branch except the second mobile switch.
        if (info != null) {
            if (info.isAvailable()) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    netType = NetworkTypeEnum.NET_WIFI;
                    subType = NetworkSubTypeEnum.OTHER;
                } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {

                    // The first switch maps the radio subtype to a generation. The second switch
                    // maps the same code to subType. Only CDMA, GSM and TD_SCDMA get a specific
                    // subType; every other code, including LTE, becomes OTHER.
                    switch (info.getSubtype()) {
                        // E.g. subtype CDMA sets NET_2G here and CDMA in the second switch, while
                        // TD_SCDMA sets NET_3G here and TD_SCDMA there.
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_GSM: {
                            netType = NetworkTypeEnum.NET_2G;
                            break;
                        }
                        case TelephonyManager.NETWORK_TYPE_UMTS:             // NETWORK_TYPE_UMTS is WCDMA
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_TD_SCDMA: {
                            netType = NetworkTypeEnum.NET_3G;
                            break;
                        }
                        case TelephonyManager.NETWORK_TYPE_LTE:
                        case TelephonyManager.NETWORK_TYPE_IWLAN: {
                            netType = NetworkTypeEnum.NET_4G;
                            break;
                        }
                        // Explicit UNKNOWN and unlisted codes both map to NET_UNKNOWN, whose code
                        // 5 equals that of NET_OTHER.
                        case TelephonyManager.NETWORK_TYPE_UNKNOWN: {
                            netType = NetworkTypeEnum.NET_UNKNOWN;
                            break;
                        }
                        default:
                            netType = NetworkTypeEnum.NET_UNKNOWN;
                            break;
                    }
                    switch (info.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_CDMA: {
                            subType = NetworkSubTypeEnum.CDMA;
                            break;
                        }
                        case TelephonyManager.NETWORK_TYPE_GSM: {
                            subType = NetworkSubTypeEnum.GSM;
                            break;
                        }
                        case TelephonyManager.NETWORK_TYPE_TD_SCDMA: {
                            subType = NetworkSubTypeEnum.TD_SCDMA;
                            break;
                        }
                        default:
                            subType = NetworkSubTypeEnum.OTHER;
                            break;
                    }
                } else {
                    netType = NetworkTypeEnum.NET_UNKNOWN;
                    subType = NetworkSubTypeEnum.OTHER;
                }
                LogUtils2.i(TAG, "NETWORK_TYPE=" + netType + "; subType=" + subType + " info = " + info);
            } else {
                netType = NetworkTypeEnum.NET_NO;
                subType = NetworkSubTypeEnum.OTHER;
                LogUtils2.i(TAG, "NO NETWORK");
                // Returning here skips the debug dump below; the null-info branch does not return,
                // so it still prints info as null.
                return;
            }
        } else {
            netType = NetworkTypeEnum.NET_NO;
            subType = NetworkSubTypeEnum.OTHER;
            LogUtils2.i(TAG, "NO NETWORK");
        }
        // Extra log of the raw NetworkInfo, written only when LogUtils2 allows printing.
        if (LogUtils2.isPrintLog()) {
            LogUtils2.i(TAG, " info = " + info);
        }
    }

    /**
     * Codes reported by getAccess: 0 for none, 1 for WiFi, 2 to 4 for mobile generations, and 5
     * for both NET_OTHER and NET_UNKNOWN, so those two cannot be told apart in the output.
     */
    public enum NetworkTypeEnum {
        NET_OTHER(5),
        NET_NO(0),
        NET_2G(2),
        NET_3G(3),
        NET_4G(4),
        NET_WIFI(1),
        NET_UNKNOWN(5);

        private int value;

        NetworkTypeEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Codes reported by getAccessSub; checkNetworkStatus assigns only TD_SCDMA, CDMA, GSM and
     * OTHER.
     */
    public enum NetworkSubTypeEnum {
        TD_SCDMA(1),
        WCDMA(2),
        CDMA2000(3),
        CDMA(4),
        GSM(5),
        OTHER(6);

        private int value;

        NetworkSubTypeEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 运营商情况
     */
    public enum Carrier {
        //中国移动
        CMCC(1),
        //中国联通
        CUCC(2),
        //中国电信
        CTCC(3),
        //中国铁通
        CTT(4),
        //其它
        OTHER(0);

        /**
         * The initializer is overwritten by the constructor; OTHER carries 0.
         */
        private int value = 0;

        Carrier(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private static void checkCarrierStatus(Context context) {
        // On Android Q and later the SIM operator string is read without a permission check. On
        // earlier versions the subscriber id is read only when READ_PHONE_STATE is granted.
        // Without that permission, or when the call throws, operator stays empty and ends as
        // OTHER.
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        //运营商信息
        String operator = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                operator = telManager.getSimOperator();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (PermissionManager.checkHasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            try {
                operator = telManager.getSubscriberId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A null from the platform call maps to OTHER here; an empty string goes on to the prefix
        // checks and also ends as OTHER.
        if (null == operator) {
            carrier = Carrier.OTHER;
            return;
        }
        // Only the leading five characters decide the result, so a full subscriber id and a
        // shorter operator string are classified the same way.
        if (operator.startsWith("46000") || operator.startsWith("46002")) {
            //中国移动
            carrier = Carrier.CMCC;
        } else if (operator.startsWith("46001")) {
            //中国联通
            carrier = Carrier.CUCC;
        } else if (operator.startsWith("46003")) {
            //中国电信
            carrier = Carrier.CTCC;
        } else {
            //其它
            carrier = Carrier.OTHER;
        }
    }

    public static String getIPAddress() {
        // Chooses the address family from the stored network type: IPv4 for every type except
        // WiFi, and IPv6 on WiFi.
        boolean useIPv4 = getAccess() != NetworkTypeEnum.NET_WIFI.value;
        try {
            // addresses of all active, non-loopback interfaces, latest first
            LinkedList<InetAddress> addrs = new LinkedList<>();
            // Each address is pushed to the front of the list, so the last address enumerated is
            // checked first.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                if (intf.isUp() && !intf.isLoopback()) {
                    for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                        addrs.addFirst(enumIpAddr.nextElement());
                    }
                }
            }
            for (InetAddress addr : addrs) {
                if (!addr.isLoopbackAddress()) {
                    String sAddr = addr.getHostAddress();
                    boolean isIPv4 = sAddr.indexOf(':') < 0;
                    if (useIPv4) {
                        if (isIPv4)
                            return sAddr;
                    } else {
                        if (!isIPv4) {
                            int delim = sAddr.indexOf('%'); // drop ip6 zone suffix
                            // E.g. "fe80::a1b2%wlan0" returns "FE80::A1B2".
                            return delim < 0 ? sAddr.toUpperCase() : sAddr.substring(0, delim).toUpperCase();
                        }
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        // Returned when no address of the wanted family exists or listing the interfaces throws
        // SocketException.
        return "";
    }
}
