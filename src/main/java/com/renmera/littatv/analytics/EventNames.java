/*
 * Holds the string event names that callers hand to the tracking helpers, along with a few related
 * keys and course-source codes. Each string value is the event name that EventTracker passes to
 * UmengAnalytics and LeoLog, so changing a value changes the name recorded from then on.
 */
package com.renmera.littatv.analytics;

public class EventNames {

    //浏览首页
    public static final String EVENT_HOME_TAB = "home_tab_enter";

    //浏览运动页
    public static final String EVENT_SPORT_TAB = "sport_tab_enter";

    /**
     * No Chinese label here; the value follows the same tab-enter pattern as the home, sport and
     * my tabs.
     */
    public static final String EVENT_MARKET_TAB = "market_tab_enter";

    //浏览我的页
    public static final String EVENT_MY_TAB = "my_tab_enter";

    //浏览启动页广告
    public static final String EVENT_APP_LAUNCH_AD_VISITED = "app_launch_ad_visited";

    //点击启动页广告
    public static final String EVENT_APP_LAUNCH_AD_CLICKED = "app_launch_ad_clicked";

    //浏览首页动态tab
    public static final String EVENT_DYNAMIC_TAB = "dynamic_tab_enter";

    //****************************************************
    //*********************课程UT埋点*********************
    public static final String EVENT_PURCHASE_CARD_RENEWAL = "purchase_card_renewal_home_enter";

    /**
     * The value "course_cashier" differs from the "cashier_enter" used by
     * EVENT_COURSE_CASHIER_ENTER, so the two constants record separate events and cannot stand in
     * for each other.
     */
    public static final String EVENT_COURSE_CASHIER = "course_cashier";

    //进入超级课程列表页
    public static final String EVENT_EXCELLENT_COURSE_LIST = "excellent_course_list";

    public static final String EVENT_EXCELLENT_COURSE_HOME = "excellent_course_home_enter";

    //进入课程详情页
    public static final String EVENT_EXCELLENT_COURSE_CLASS_DETAIL = "excellent_course_class_detail_enter";

    public static final String EVENT_GROUP_COURSE = "group_course_home_enter";

    public static final String EVENT_GROUP_COURSE_DETAIL = "group_course_detail_enter";

    public static final String EVENT_THEME_CAMP_HOME_ENTER = "theme_camp_home_enter";

    //进入收银台页面
    public static final String EVENT_COURSE_CASHIER_ENTER = "cashier_enter";

    //进入课程支付成功结果页
    public static final String EVENT_COURSE_PAY_SUCCESS = "course_pay_success";

    /**
     * The value "course_order_submit" differs from "order_submit_enter" in
     * EVENT_COURSE_ORDER_SUBMIT_ENTER, so they are counted separately.
     */
    public static final String EVENT_COURSE_ORDER_SUBMIT = "course_order_submit";

    public static final String EVENT_COURSE_ORDER_SUBMIT_ENTER = "order_submit_enter";

    //推荐位广告点击上报
    public static final String EVENT_RECOMMEND_AD_CLICKED = "recommend_ad_clicked";

    //banner UT事件
    static final String AD_BANNER_INFO = "Ad";

    //图片入口UT事件
    static final String AD_PICTURE_INFO = "ad_piece_clicked";

    //首页 标志UT
    private static final String HOME_TAB = "HOME_TAB";

    //课程来源 团课
    private static final int SOURCE_GROUP_COURSE = 1;
    //课程来源 私教
    private static final int SOURCE_COACH_COURSE = 2;
    //课程来源 超级课程
    private static final int SOURCE_EXCELLENT_COURSE = 3;
}
