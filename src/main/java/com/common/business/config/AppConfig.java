/*
 * Central store of app-wide constants and settings: intent extra keys, permission and photo
 * request codes, preference keys, push and mini-program values, and feature flags. It also holds
 * per-environment server hosts alongside mutable active hosts, and the URL-scheme parts used to
 * build in-app router links. Non-final static fields can be reassigned at runtime, so every reader
 * sees the latest value rather than the initial one.
 */
package com.common.business.config;

import com.common.business.PlatformHelper;

public class AppConfig {

    public static String UMENG_CHANNEL="";
    /**
     * The request codes 101, 103 and 108 and the photo codes 100 and 200 are all different, so a
     * result callback can tell them apart.
     */
    public static final int CAMERA_REQUEST_CODE = 103;
    public static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 101;
    public static final int PIC_MAX_QUALITY = 100;
    public static final int SELECT_IMAGE_REQUEST_CODE = 108;
    /**
     * TAKE_PHOTO and PICK_PHOTO are not final, so their values can change at runtime, unlike the
     * other request codes.
     */
    public static int TAKE_PHOTO = 100;
    public static int PICK_PHOTO = 200;
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_OPEN_ID = "openId";
    public static final String EXTRA_UNION_ID = "unionId";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_TARGET_ID = "loginTargetId";
    public static final String EXTRA_IS_FILL_INFO = "isFillInfo";
    public static final String EXTRA_PHONE_NUM = "phoneNum";
    public static final String EXTRA_ID = "id";
    public static final String KEY_SP_LATITUDE = "Latitude";
    public static final String KEY_SP_LONGITUDE = "Longitude";
    public static final String KEY_SP_VERSION_NAME = "versionName";
    public static final String NOTIFICATION_PRE_STATUS_KEY = "notification_pre_status";
    public static final String KEY_LOCATION_LEVEL = "level";
    public static final String KEY_LOCATION_CITY_ID = "city_id";
    public static final String KEY_LOCATION_CITY_NAME = "city_name";


    /**
     * 场馆记录
     */
    public static final String KEY_SP_COACH_STORE_ID = "coach_store_id";
    public static final String KEY_SP_COACH_COUNTY_ID = "coach_county_id";


    /**
     * 阿里云推送参数
     */
    public static  String ALICLIENTID = "ali_client_id";
    public static  String ALITARGETID = "ali_target_id";

    /**
     * 微信小程序信息
     */
    public static  String WECHAT_PREX = "https://mp.weixin.qq.com";
    public static  String WECHAT_PAGEACTION ="/platform/wxMiniprogram";
    public static  String WECHAT_XZONE_QRCODE ="https://mp.weixin.qq.com/a/~~YOUR_QRCODE_ID~~";
    public static  String WECHAT_ENDX = "~~" ;
    public static  String WECHAT_PAGE_PATH = "path";//路径
    public static  String WECHAT_PAGE_USERNAME ="userName";//那个小程序



    public static final String EXTRA_ROUTER_URL = "router_url";
    /**
     * 版本更新
     */
    public static final String SOFTUPDATEKEY = "UPDATE_PER_DAY";

    /**
     * 首页广告key
     */
    public static String AD_HOME_TAB = "homePageAd";

    /**
     * 训练营广告key
     */
    public static String AD_TRAINING_PAGE = "trainingCampPageAd";

    /**
     * These flags are plain mutable statics that start at their defaults shown here until some
     * code assigns them.
     */
    public static boolean needAliAuth = true;//是否接入阿里云视频鉴权

    /**
     * 开启调试线上模式
     * */
    public static boolean debugOnline = false;
    public static boolean debugNeedHttps = false;
    public static boolean debugWebview = false;
    public static boolean needEncrypt = false;// http加密


    /**
     * 测试环境
     */
    public static final String HOST_DEBUG_USER = "https://user.vendor.example";//user
    public static final String HOST_DEBUG_H5 = "https://test-h5-app.vendor.example";//h5
    public static final String HOST_DEBUG_PRIVATE_COACH = "https://t.vendor.example";//tp
    public static final String HOST_DEBUG_TRAINING_CAMP_COACH = "https://test-lapis-coach.vendor.example";//lapis
    public static final String HOST_DEBUG_PLATFORM_API = "https://test-node-lens.vendor.example";//hpms

    /**
     * sit环境
     */
    public static final String HOST_SIT_USER = "https://sit-auth.vendor.example";
    public static final String HOST_SIT_H5 = "https://sit-h5.vendor.example";
    public static final String HOST_SIT_PRIVATE_COACH = "https://sit-tp.vendor.example";//tp
    public static final String HOST_SIT_TRAINING_CAMP_COACH = "https://sit-lapis-coach.vendor.example";//lapis
    public static final String HOST_SIT_PLATFORM_API = "https://sit-lens.vendor.example";//hpms

    /**
     * uat
     */
    public static final String HOST_PRE_USER = "https://uat-auth.vendor.example";//认证中心
    public static final String HOST_PRE_H5 = "https://uat-h5.vendor.example";//h5
    public static final String HOST_PRE_PRIVATE_COACH = "https://uat-tp.vendor.example";//tp
    public static final String HOST_PRE_TRAINING_CAMP_COACH = "https://uat-lapis-coach.vendor.example";//lapis
    public static final String HOST_PRE_PLATFORM_API = "https://uat-lens.vendor.example";//hpms

    /**
     * 正式环境
     */
    public static final String HOST_RELEASE_USER = "https://auth.vendor.example";//认证中心
    public static final String HOST_RELEASE_H5 = "https://h5.vendor.example";//渲染
    public static final String HOST_RELEASE_PRIVATE_COACH = "https://tp.vendor.example";//tp
    public static final String HOST_RELEASE_TRAINING_CAMP_COACH = "https://lapis-coach.vendor.example";//lapis
    public static final String HOST_RELEASE_PLATFORM_API = "https://lens.vendor.example";//hpms

    /**
     * Active hosts start empty, so anything built from them before assignment gets only a path
     * with no host.
     */
    public static String HOST_USER="";//user
    public static String HOST_H5 = "";//h5
    public static String HOST_PRIVATE_COACH = "";//tp
    public static String HOST_TRAINING_CAMP_COACH = "";//lapis
    public static String HOST_PLATFORM_API = "";//hpms

    /* URL 前缀 */
    public static String APP_SCHEME_HOST = "app.vendor.example";
    public static String APP_SCHEME_PRE = "vendor";
    public static String RENMERA_DOMAIN = ".vendor.example";
    public static String RENMERA_TOP_HOST = "vendor.example";

    /**
     * Reads HOST_H5 at call time, so it returns an empty string until HOST_H5 is assigned.
     */
    public static String getH5Host() {
        return HOST_H5;
    }

    /** 返回平台app_scheme */
    public static String getRouterUrl(String path) {
        // Builds scheme, host and path by plain concatenation: the scheme is APP_SCHEME_PRE
        // followed by PlatformHelper.APP_KEY, then "://", APP_SCHEME_HOST and the path. The path
        // is appended as is, so "/home" yields the host followed by "/home", while "home" runs
        // into the host name.
        String routerUrl = AppConfig.APP_SCHEME_PRE + PlatformHelper.APP_KEY + "://" + AppConfig.APP_SCHEME_HOST + path;
        return routerUrl;
    }

}
