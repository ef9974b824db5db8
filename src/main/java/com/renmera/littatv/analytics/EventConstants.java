/*
 * Holds the string names the app's analytics code reports events under, plus a few internal keys
 * and integer source codes. The public names cover screen-entry events (most ending in "_enter"),
 * the course order and payment steps, launch-screen ad views and clicks, recommendation ad clicks
 * and bottom-tab openings. Callers pass them as plain strings, so changing a value changes the
 * name recorded for that event.
 */
package com.renmera.littatv.analytics;

public class EventConstants {

    /**
     * Package-private, so only code in the analytics package can read these two ad names.
     */
    static final String AD_BANNER_INFO = "Ad";

    static final String AD_PICTURE_INFO = "ad_piece_clicked";

    public static final String EVENT_GROUP_COURSE_DETAIL = "group_course_detail_enter";
    public static final String EVENT_THEME_CAMP_HOME_ENTER = "theme_camp_home_enter";
    public static final String EVENT_PURCHASE_CARD_RENEWAL = "purchase_card_renewal_home_enter";
    public static final String EVENT_EXCELLENT_COURSE_HOME = "excellent_course_home_enter";
    public static final String EVENT_GROUP_COURSE = "group_course_home_enter";

    public static final String EVENT_EXCELLENT_COURSE_LIST = "excellent_course_list";
    public static final String EVENT_EXCELLENT_COURSE_CLASS_DETAIL = "excellent_course_class_detail_enter";

    public static final String EVENT_COURSE_ORDER_SUBMIT_ENTER = "order_submit_enter";
    public static final String EVENT_COURSE_ORDER_SUBMIT = "course_order_submit";
    public static final String EVENT_COURSE_CASHIER = "course_cashier";
    public static final String EVENT_COURSE_PAY_SUCCESS = "course_pay_success";


    /** 启屏页广告浏览事件 */
    public static final String EVENT_APP_LAUNCH_AD_VISITED = "app_launch_ad_visited";

    /** 启屏页广告点击事件 */
    public static final String EVENT_APP_LAUNCH_AD_CLICKED = "app_launch_ad_clicked";


    /** 首页Tab打开事件 */
    public static final String EVENT_HOME_TAB = "home_tab_enter";

    /** 课程Tab打开事件 */
    public static final String EVENT_SPORT_TAB = "sport_tab_enter";

    /** 推荐广告点击事件 */
    public static final String EVENT_RECOMMEND_AD_CLICKED = "recommend_ad_clicked";

    /** 广场Tab打开事件 */
    public static final String EVENT_MARKET_TAB = "market_tab_enter";

    /** 我的Tab打开事件 */
    public static final String EVENT_MY_TAB = "my_tab_enter";

    /** 动态Tab打开事件 */
    public static final String EVENT_DYNAMIC_TAB = "dynamic_tab_enter";

    /**
     * Private, so no code outside this class can read this key or the three distinct source codes
     * below.
     */
    private static final String HOME_TAB = "HOME_TAB";
    private static final int SOURCE_GROUP_COURSE = 1;
    private static final int SOURCE_COACH_COURSE = 2;
    private static final int SOURCE_EXCELLENT_COURSE = 3;
}
