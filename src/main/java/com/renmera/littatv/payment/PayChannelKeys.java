/*
 * String constants that identify the payment channels, one per channel, each in the form
 * LKPAY_<code>_NATIVE. The Chinese comment above each constant names its channel.
 */
package com.renmera.littatv.payment;

public class PayChannelKeys {

    // 当贝渠道支付
    public static final String DANG_BEI_NATIVE = "LKPAY_DB_NATIVE";

    // 微信native渠道支付
    public static final String WE_CHANT_NATIVE = "LKPAY_WX_NATIVE";

    // 支付宝native渠道支付
    public static final String ALI_NATIVE = "LKPAY_AL_NATIVE";

    // 风行渠道支付
    public static final String FENG_XING_NATIVE = "LKPAY_FX_NATIVE";

    // 欢网渠道支付
    public static final String HUANWANG_NATIVE = "LKPAY_HUAN_NATIVE";

    // 华为渠道支付
    public static final String HUA_WEI_NATIVE = "LKPAY_HW_NATIVE";

    // 乐视渠道支付
    public static final String LE_SHI_NATIVE = "LKPAY_LE_NATIVE";

    // 小米渠道支付
    public static final String XIAOMI_NATIVE = "LKPAY_XM_NATIVE";
}
