package com.renmera.littatv.util;

import android.text.TextUtils;
import android.util.Log;

import com.common.business.bizenum.AppEnvEnum;
import com.renmera.littatv.LantedorApplication;
import com.meituan.android.walle.WalleChannelReader;

public class FlavorUtils {


    /**
     * The flavor checks are fixed for this build. Only isDalsaRia returns true, and every log line
     * names the dalsaria flavor.
     */
    public static boolean isLantedorTv() {
        Log.d("FlavorUtils", "isLittatv FLAVOR: dalsaria");

        return false;
    }

    public static boolean isDalsaRia() {
        Log.d("FlavorUtils", "isDalsaRia FLAVOR: dalsaria");

        return true;
    }

    public static boolean isAli() {
        Log.d("FlavorUtils", "isAli FLAVOR: dalsaria");


        return false;
    }

    public static boolean isXiaomi() {
        Log.d("FlavorUtils", "isXiaomi FLAVOR: dalsaria");


        return false;
    }

    public static boolean isLantedorSharp() {

        Log.d("FlavorUtils", "isLantedorSharp FLAVOR: dalsaria");


        return false;
    }

    public static boolean isChangHong() {

        Log.d("FlavorUtils", "isChangHong FLAVOR: dalsaria");


        return false;
    }

    public static boolean isHuanWang() {

        return false;
    }

    /**
     * The Dalsaria sub-variants and the other vendor builds are not this flavor.
     */
    public static boolean isDalsaRiaPptv() {

        return false;
    }

    public static boolean isDalsaRiaSony() {

        return false;
    }

    public static boolean isDalsaRiaDianshijia() {

        return false;
    }

    public static boolean isDalsaRiaSamSungPay() {

        return false;
    }

    public static boolean isJianGuo() {

        return false;
    }

    public static boolean isXiaoPai() {

        return false;
    }

    public static boolean isFengXing() {

        return false;
    }

    public static boolean isFengMi() {

        return false;
    }


    public static String getDBChannel() {
        // The channel Walle reads from the APK. An empty result falls back to "DB_os".
        String dbChannel = WalleChannelReader.getChannel(LantedorApplication.sAppContext);
        return TextUtils.isEmpty(dbChannel) ? "DB_os" : dbChannel;
    }

    /**
     * 获取市场渠道名(去掉下划线)
     */
    public static String getMarketChannel() {
        // Because isDalsaRia is fixed to true, this always takes the Walle channel.
        if (isDalsaRia()) {
            return getTvChannel(getDBChannel());

        } else {
            return getTvChannel("dalsaria");
        }


    }

    private static String getTvChannel(String channel) {
        // Strips every underscore, e.g. "DB_os" becomes "DBos". A channel without "_" is returned
        // as is.
        return (CommonUtils.isNotNullOrZeroLenght(channel) && channel.contains("_")) ? channel.replaceAll("_", "") : channel;
    }


    /**
     * 判断是否是正式包
     */
    public static boolean isRelease() {
        AppEnvEnum appEnv = AppEnvEnum.createWithCode("release");
        // True when the environment built from the "release" code has the same code as
        // ENV_RELEASE, ignoring case.
        if (!TextUtils.isEmpty(appEnv.getCode()) && appEnv.getCode().equalsIgnoreCase(AppEnvEnum.ENV_RELEASE.getCode())) {
            return true;
        }
        return false;
    }


}
