/*
 * Holds shared constants for the fitness home screens: floor type codes, ad types, tab titles and
 * page ids, storage keys, view-type and message codes, request codes and URI flags. getAppId picks
 * an app id from an AppEnvEnum built from a fixed code and stores it in a static field.
 */
package com.renmera.littatv.fitnesshome.constants;

import com.common.business.bizenum.AppEnvEnum;

public class FitnessHomeConstants {
    /**
     * Floor types are the string codes "0" to "5", so comparisons against them should use equals
     * rather than ==.
     */
    public static final String FLOOR_RECOMMEND_COURSE = "0"; //首页，推荐课程楼层
    public static final String FLOOR_CLASSIFICATION_COURSE = "1"; //首页，分类课程楼层
    public static final String FLOOR_FREE_COURSE = "2"; //首页，免费练楼层
    public static final String FLOOR_DAILY_UPDATE = "3";  //首页，今日更新楼层
    public static final String FLOOR_STAR_COACH = "4";  //首页，明星教练
    public static final String FLOOR_THEMATIC_CLASSIFICATION = "5";  //首页，专题分类楼层

    public static final int AD_TYPE_LAUNCH = 1;
    public static final int AD_TYPE_PERSON_BANNER = 2;

    public static final int AD_TYPE_POPUP_VIEW = 5;
    public static final int AD_TYPE_TOP_NOTICE = 6;

    public final static String APP_KEY = "YOUR_APP_KEY";
    public static final String WX_MINI_APP_ID = "YOUR_WX_MINI_APP_ID";  //微信小程序ID

    /**
     * Not final, unlike the other titles, so any code can reassign it at run time and every later
     * reader sees the new value.
     */
    public static String TAG_TITLE_FITNESS_HOME = "首页";
    public static final String TAG_TITLE_DANCE_YOGO = "舞蹈瑜伽";
    public static final String TAG_TITLE_PERSONAL = "我的";

    public static final String KEY_SP_HOME_FLOOR_DATA_FITNESS = "key_sp_home_floor_data_fitness";
    public static final String KEY_SP_HOME_FLOOR_DATA_YOGA = "key_sp_home_floor_data_yoga";
    /**
     * FooterFloorAdapter uses 990 as its view type; 990 and 991 must stay distinct from every
     * other floor's view type so recycled holders are not mixed.
     */
    public static final int HOME_FLOOR_TYPE_GO_TOP = 990;
    public static final int HOME_FLOOR_TYPE_EMPTY = 991;
    public static final int PAGE_SIZE = 10;

    public static final int TAG_FITNESS_HOME = 1;

    public static final int TAG_MINE = 0;

    /**
     * The hex values 0x200 to 0x203 are 512 to 515, a block apart from the timer codes 0x100 to
     * 0x104 (256 to 260).
     */
    public static final int CLASS_SELECT_RECOMMEND = 0x200;
    public static final int CLASS_SELECT_CLASSIFICATION = 0x201;
    public static final int CLASS_SELECT_NORMAL = 0x202;

    public static final int CLASS_SELECT_COACH = 0x203;
    public static final int HOME_FITNESS_FLOOR_ITEM_TYPE = 0;

    public static final int TIMER_5S_ANIMATOR = 0x100;
    public static final int TIMER_30S_TOAST = 0x101;
    public static final int TIMER_5S_T0_DETAIL = 0x102;
    public static final int TIMER_30S_TOAST_LIVE = 0x103;
    public static final int TIMER_5S_T0_LIVE = 0x104;

    public static final int ANIMATOR_TIME = 350;

    public static final String BUNDLE_TAB_PAGE_ID = "BUNDLE_TAB_PAGE_ID";
    public static final String BUNDLE_TAB_PAGE_TITLE = "BUNDLE_TAB_PAGE_TITLE";
    public static final String TAB_PAGE_ID_FITNESS = "1";
    public static final String TAB_PAGE_ID_YOGA = "2";


    public static final String FORCE_UPDATE_POPUP_NAME = "强制更新弹窗";


    public static final String KEY_SP_JUMPED_POPUP_AD_ID = "key_sp_jumped_popup_ad_id";

    public static final String KEY_SP_JUMPED_POPUP_AD_TIME = "key_sp_jumped_popup_ad_time";


    public static final int FIRST_PAGE = 1;
    /**
     * The request codes 201 to 204 are distinct, so a returned result can be told apart by its
     * code.
     */
    public static final int REQUEST_CODE_LOGIN = 201;
    public static final int REQUEST_CODE_PAYMENT = 202;
    public static final int REQUEST_CODE_WEBVIEW = 203;
    public static final int REQUEST_CODE_COURSE_PLAYER = 204;

    public static final String URI_HIDE_TITLE = "uriHideTitle";
    public static final String URI_SHOW_TITLE = "uriShowTitle";
    public static final String URI_HIDE_ALL = "uriHideAll";

    AppEnvEnum packEnvEnum = AppEnvEnum.createWithCode("release");

    private static String appId = "YOUR_RELEASE_APP_ID";
    public static String getAppId() {
        // Builds the environment from the literal "release" on each call, so the result depends
        // only on how AppEnvEnum.createWithCode maps that code; this local shadows the instance
        // field of the same name.
        AppEnvEnum packEnvEnum = AppEnvEnum.createWithCode("release");
        //打包配置初始化
        switch (packEnvEnum) {
            // Every listed case overwrites the shared static appId. Any other constant matches no
            // case, and the method returns the value already stored, which starts as the one
            // assigned at declaration.
            case ENV_DEBUG: {
                appId = "YOUR_TEST_APP_ID";
                break;
            }
            case ENV_UAT: {
                appId = "YOUR_RELEASE_APP_ID";
                break;
            }
            case ENV_SIT: {
                appId = "YOUR_TEST_APP_ID";
                break;
            }
            case ENV_RELEASE: {
                appId = "YOUR_RELEASE_APP_ID";
                break;
            }
        }
        return appId;
    }
}
