package com.renmera.littatv.payment;

/**
 * 支付渠道
 */
public class PaymentChannels {
    // 乐视
    public static final String LE_SHI_NATIVE = "LKPAY_LE_NATIVE";
    // 微信
    public static final String WE_CHANT_NATIVE = "LKPAY_WX_NATIVE";
    // 阿里
    public static final String ALI_NATIVE = "LKPAY_AL_NATIVE";
    // 当贝
    public static final String DANG_BEI_NATIVE = "LKPAY_DB_NATIVE";
    // 华为
    public static final String HUA_WEI_NATIVE = "LKPAY_HW_NATIVE";
    // 欢网
    public static final String HUANWANG_NATIVE = "LKPAY_HUAN_NATIVE";
    // 小米
    public static final String XIAOMI_NATIVE = "LKPAY_XM_NATIVE";
}
