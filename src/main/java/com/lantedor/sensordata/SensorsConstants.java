/*
 * Collects the fixed values SensorsDataTracker uses: endpoints and flush limits for SDK setup,
 * keys for super properties and event maps, and the names passed to track. The tracker reads them
 * when it configures the SDK and when it builds its JSON payloads.
 */
package com.lantedor.sensordata;

/**
 * Names and values shared with SensorsDataTracker. The nested classes are package-private, so they
 * are reachable only inside com.lantedor.sensordata.
 */
public class SensorsConstants {

    static class ConfigValues {
        // 神策数据收集地址
        public static final String SA_SERVER_URL_TEST = "https://datasink.example/sa?project=demotest";
        /**
         * initSensorsDataSDK picks this endpoint when isTest is false and the test endpoint above
         * otherwise.
         */
        public static final String SA_SERVER_URL_RELEASE = "https://datasink.example/sa?project=demopro";
        /**
         * Passed to setFlushBulkSize during init, so queued events upload once 50 have built up.
         */
        public static final int FLUSH_BULK_SIZE = 50;
        /**
         * Milliseconds, the unit the tracker documents for setFlushInterval; 10000 ms is ten
         * seconds.
         */
        public static final int FLUSH_INTERVAL = 10000;
        // 设备类型
        public static final String DEVICE = "TV";

    }

    /**
     * getSensorReportParams writes the same key text as a literal instead of reading this
     * constant.
     */
    static class EventPropKeys {
        public static final String DEVICE = "device";
    }

    /**
     * Most of these name super properties registered with the SDK; DISTINCT_ID and ANONYMOUS_ID
     * only label ids in the tracker's exported maps, and DOWNLOAD_CHANNEL is used only by the
     * install event.
     */
    static class PropertyKeys {
        public static final String DISTINCT_ID = "distinctId";
        public static final String ANONYMOUS_ID = "anonymousId";
        public static final String PLATFORM_TYPE = "platform_type";
        public static final String LINE = "line";
        public static final String PRODUCT_LINE = "product_line";
        public static final String CHANNEL = "channel";
        public static final String DOWNLOAD_CHANNEL = "DownloadChannel";
        public static final String IS_LOGIN = "is_login";
        public static final String ACTUAL_SCREEN_WIDTH = "actual_screen_width";
        public static final String ACTUAL_SCREEN_HEIGHT = "actual_screen_height";
        public static final String SCREEN_DENSITY = "screen_density";
        public static final String IS_PT_MEMBERSHIP = "is_pt_membership";
        public static final String IS_TC_MEMBERSHIP = "is_tc_membership";
        public static final String PT_MEMBERSHIP_TYPE = "pt_membership_type";
        public static final String TC_MEMBERSHIP_TYPE = "tc_membership_type";

    }


    /**
     * Each name is sent through SensorsDataAPI.track by one tracker method, which flushes right
     * after.
     */
    static class EventNames {
        public static final String PRODUCT_DETAIL_PAGE = "ProductDetailPage";
        public static final String COURSE_ENTER = "CourseEnter";
        public static final String TAB_VISIT = "TabVisit";
        public static final String BANNER_CLICK = "BannerClick";
        public static final String POPUP_VIEW = "PopupView";
        public static final String JGQ_CLICK = "JGQClick";
        public static final String POPUP_CLICK = "PopupClick";
        public static final String API_ERROR = "ApiError";
        public static final String LIVE_SERVICE_ERROR = "LiveServiceError";
        public static final String PLAYER_ERROR = "PlayerError";
        public static final String DEVICE_INFO = "DeviceInfo";
    }
}
