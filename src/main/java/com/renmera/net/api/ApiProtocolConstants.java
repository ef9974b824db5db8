/*
 * Names the header and parameter keys of the request and response protocol, plus the default
 * protocol and SDK version values. Most keys are HTTP_PRE followed by a short suffix, so USER_ID
 * resolves to lk-uid. REQUEST_METHOD and MRES_LENGTH do not use the prefix, and SIGN is written
 * out in full but equals HTTP_PRE + "sign". ApiSDK copies the two *_VALUE constants into the
 * protocol-version and SDK-version params during initialization.
 */
package com.renmera.net.api;

/**
 * 新增协议常量
 */
public class ApiProtocolConstants {

    /**
     * http常量统一前缀
     */
    public static final String HTTP_PRE = "lk-";

    /**
     * 请求参数或响应头部校验
     */
    public static final String SIGN = "lk-sign";

    /**
     * 用户id
     */
    public static final String USER_ID = HTTP_PRE + "uid";

    /**
     * 用户会话id
     */
    public static final String SESSION_ID = HTTP_PRE + "sid";

    /**
     * 协议版本
     */
    public static final String API_PROTOCOL_VERSION = HTTP_PRE + "pv";

    /**
     * Stored into ApiPvParam by ApiSDK.initProtocolParams; it is the value paired with the
     * API_PROTOCOL_VERSION key.
     */
    public static final String API_PROTOCOL_VERSION_VALUE = "1.0";

    /**
     * Sdk项目版本
     */
    public static final String SDK_VERSION = HTTP_PRE + "sdkv";

    /**
     * Stored into ApiSdkVersionParam at init, and also substituted for the sdk_version placeholder
     * inside the UA string by ApiSDK.resetUA.
     */
    public static final String SDK_VERSION_VALUE = "1.0.0";

    /**
     * Web协议版本
     */
    public static final String WEB_PROTOCOL_VERSION = HTTP_PRE + "webpv";

    /**
     * API协议版本
     */
    public static final String API_VERSION = HTTP_PRE + "apiv";

    /**
     * 设备唯一码
     */
    public static final String DEVICE_ID = HTTP_PRE + "devid";

    /**
     * 软件渠道
     */
    public static final String APP_CHANNEL = HTTP_PRE + "channel";

    /**
     * 软件APPKEY
     */
    public static final String APP_KEY = HTTP_PRE + "appkey";

    /**
     * 软件版本
     */
    public static final String APP_VERSION = HTTP_PRE + "appv";

    /**
     * 软件build
     */
    public static final String APP_BUILD = HTTP_PRE + "appb";

    /**
     * 请求方法
     */
    public static final String REQUEST_METHOD = "_method";

    /**
     * 判断是否是debug app请求
     */
    public static final String REQUEST_IS_DEBUG = HTTP_PRE + "debug";

    /**
     * 设备显示分辨率
     */
    public static final String DISPLAY_SCREEN = HTTP_PRE + "screen";

    /**
     * IMEI号
     */
    public static final String IMEI = HTTP_PRE + "imei";

    /**
     * IMSI号
     */
    public static final String IMSI = HTTP_PRE + "imsi";

    /**
     * 设备MAC地址
     */
    public static final String APP_MAC_ADDR = HTTP_PRE + "m";

    /**
     * 用户位置信息
     */
    public static final String LOCATION = HTTP_PRE + "location";

    /**
     * 用户当前城市
     */
    public static final String LOCATION_CITY = HTTP_PRE + "city";

    /**
     * 当前使用网络类型
     */
    public static final String NET_TYPE = HTTP_PRE + "network";

    /**
     * 扩展参数
     */
    public static final String APP_EXTEND = HTTP_PRE + "ext";

    /**
     * 当前app环境：线上或测试
     */
    public static final String APP_ENV = HTTP_PRE + "env";

    /**
     * Response报文内容类型
     */
    public static final String RESPONSE_TYPE = HTTP_PRE + "rttype";

    /**
     * Response报文返回结果码
     */
    public static final String RETURN_CODE = HTTP_PRE + "rtcode";

    /**
     * Response报文返回信息
     */
    public static final String RETURN_MESSAGE = HTTP_PRE + "rtmsg";

    /**
     * SSO Token
     */
    public static final String SSO_TOKEN = HTTP_PRE + "ssotoken";

    /**
     * Response Debug信息
     */
    public static final String RETURN_DEBUG_MESSAGE = HTTP_PRE + "debugmsg";

    public static final String TIMESTAMP = HTTP_PRE + "timestamp";

    public static final String NET_QUALITY = HTTP_PRE + "netquality";

    /**
     * Unlike its neighbours this key has no lk- prefix and keeps its own capitalization.
     */
    public static final String MRES_LENGTH = "Mres-length";

    /**
     * Resolves to lk-bin-length.
     */
    public static final String BIN_LENGTH = HTTP_PRE + "bin-length";

    //CPU 型号
    public static final String INFO_CPU = HTTP_PRE + "cpu";

    //RAM
    public static final String INFO_RAM = HTTP_PRE + "ram";


}
