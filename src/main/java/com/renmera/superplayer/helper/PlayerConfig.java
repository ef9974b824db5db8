/*
 * Gathers constants shared by the player code: log tags, bundle and intent keys, route paths,
 * definition ids, timing values and SP_KEY names. getAppId picks an id by switching on an
 * environment enum and stores it in the static APP_ID before returning it, so that field is shared
 * state read back by every caller. getDefinitionTextById turns the ids in the nested Definition
 * class into labels. OUT_TIME and REMIND_VIP_TIME are public static but not final, so any code may
 * change them.
 */
package com.renmera.superplayer.helper;

import com.common.business.bizenum.AppEnvEnum;

public class PlayerConfig {

    public static final String BUNDLE_FROM_FLAG = "fromFlag";


    public static final String TAG = "tag_lantedor_player";
    public static final String TAG_SUPER = "tag_super_player";

    /**
     * 腾讯相关
     */
    private static String APP_ID = "";
    public static final String CHANNEL = "v05A4hQb";
    public static final String PLATFORM = "cntv_tv";
    public static final int TENCENT_APP_ID = 1258601774;


    /**
     * The environment comes from the fixed code "release", not from a parameter, so the result
     * depends only on how AppEnvEnum maps that code: ENV_DEBUG and ENV_SIT share one value,
     * ENV_UAT and ENV_RELEASE another.
     */
    public static String getAppId() {
        switch (AppEnvEnum.createWithCode("release")) {
            case ENV_DEBUG:
            case ENV_SIT:
                APP_ID = "YOUR_TEST_APP_ID";
                break;
            case ENV_UAT:
            case ENV_RELEASE:
                APP_ID = "YOUR_RELEASE_APP_ID";
                break;
            // Any other constant leaves APP_ID as last set, which is the empty string if no
            // earlier call matched.
            default:
                break;
        }
        return APP_ID;
    }

    /**
     * home键下发关键字
     */
    public static final String SYSTEM_DIALOG_REASON_KEY = "reason";

    /**
     * home键显示值
     */
    public static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";


    /**
     * 进入课程页面时传递的参数key
     */
    public static final String INTENT_COURSE_ID = "com.renmera.littatv.course.id";
    /**
     * The intent keys share one prefix; each suffix must stay distinct so values passed together
     * do not overwrite each other.
     */
    public static final String INTENT_COURSE_MODEL = "com.renmera.littatv.course.model";

    /**
     * 是否播放VOD
     */
    public static final String INTENT_COURSE_IS_PLAY_VOD = "com.renmera.littatv.course.isplayvod";

    /**
     * 课程播放进度
     */
    public static final String INTENT_COURSE_PROGRESS = "com.renmera.littatv.course.progress";


    /**
     * 定义播放清晰度id值
     */
    public static class Definition {
        /**
         * 原画
         */
        public static final int DEFINITION_ORIGINAL = 0;

        /**
         * 标清
         */
        public static final int DEFINITION_STANDARD = 1;

        /**
         * 高清
         */
        public static final int DEFINITION_HIGH = 2;

        /**
         * 超清
         */
        public static final int DEFINITION_SUPER_HIGH = 3;

        /**
         * 4K
         */
        public static final int DEFINITION_4K = 4;
    }

    /**
     * 根据清晰度id获取对应字符串类型
     *
     * @param id 清晰度id
     * @return 字符串类型
     */
    public static String getDefinitionTextById(int id) {
        String text = "";
        switch (id) {
            case Definition.DEFINITION_ORIGINAL:
                text = "原画";
                break;
            case Definition.DEFINITION_STANDARD:
                text = "标清";
                break;
            case Definition.DEFINITION_HIGH:
                text = "高清";
                break;
            case Definition.DEFINITION_SUPER_HIGH:
                text = "超清";
                break;
            case Definition.DEFINITION_4K:
                text = "4K";
                break;
            // An id outside 0 to 4 falls through here and yields the empty string, e.g. 7 gives an
            // empty label while 2 gives the 高清 label.
            default:
                break;
        }
        return text;
    }


    public static final String ROUTER_LOGIN = "/tv/login";
    public static final String ROUTER_PAY = "/tv/pay";

    /**
     * 超时时间
     */
    public static int OUT_TIME = 60;

    /**
     * 超出试看时间提示会员弹窗
     */
    public static int REMIND_VIP_TIME = 30;

    /**
     * 默认快进跳转的秒数
     */
    public static final int DEFAULT_SEEK_JUMP_TIME = 10;
    /**
     * 判断用户是否会员标识
     */
    public static final String SP_KEY_IS_MEMBERSHIP = "isMemberShip";

    /**
     * key：是否出现过硬解码错误
     */
    public static final String SP_KEY_IS_HAVE_ERROR_HARDWARE_DECODE = "is_have_error_hardware_decode";


}
