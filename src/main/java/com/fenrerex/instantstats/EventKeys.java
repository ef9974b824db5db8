/*
 * Constant strings used as event names and as parameter keys in recorded event payloads.
 * PageLifecycleCallbacks uses the launch, page start, page end and foreground duration names, with
 * package_name and page_name as their parameters.
 */
package com.fenrerex.instantstats;

//字段描述
public class EventKeys {
    public static final String KEY_APP_ID = "app_id";
    /**
     * project发布下的各个产品版本号
     */
    public static final String KEY_APP_VSN = "app_vsn";
    /**
     * sdk版本号
     */
    public static final String KEY_IS_SDK_VSN = "is_sdk_vsn";
    /**
     * 设备独一无二标识
     */
    public static final String KEY_DEVICE_ID = "deviceid";
    /**
     * 盒子BUILD上的版本号
     */
    public static final String KEY_VERSION = "version";
    public static final String KEY_PTF = "ptf";
    public static final String KEY_EVENT = "event";
    public static final String KEY_DOT_ID = "dot_id";
    public static final String KEY_DOT_NAME = "dot_name";
    /**
     * 客户端自定义时间戳
     */
    public static final String KEY_APP_TS = "app_ts";
    public static final String KEY_CATEGORY = "category";
    /**
     * 国家码
     */
    public static final String KEY_REGION = "region";
    /**
     * 备用字段
     */
    public static final String KEY_APP_RESERVED = "app_reserved";
    /**
     * These are event names rather than payload fields: app_launch, page_start and page_end are
     * passed as the event name to InstantStats.recordEvent.
     */
    public static final String KEY_APP_CRASH = "app_crash";
    public static final String KEY_APP_LAUNCH = "app_launch";
    public static final String KEY_PAGE_START = "page_start";
    public static final String KEY_PAGE_END = "page_end";
    public static final String KEY_PAGE_NAME = "page_name";
    public static final String KEY_PACKAGE_NAME = "package_name";
    /**
     * Used both as an event name and as the key of that event's elapsed-millisecond value.
     */
    public static final String KEY_FOREGROUND_DURATION = "foreground_duration";
}
