/*
 * Holds constant keys, routes and log tags shared by the player code, plus two static helpers.
 * getAppId picks an app id string by environment, and getDefinitionTextById maps a numeric
 * definition level to its Chinese display label. Most members are compile-time constants, but
 * REMIND_VIP_TIME, OUT_TIME and APP_ID are mutable statics.
 */
package com.renmera.superplayer.config;

import com.common.business.bizenum.AppEnvEnum;

public class PlayerConfig {

    public static final String TAG = "tag_lantedor_player";
    public static final String TAG_SUPER = "tag_super_player";

    public static final String PLATFORM = "cntv_tv";
    public static final String CHANNEL = "v05A4hQb";

    public static final int TENCENT_APP_ID = 0;
    /**
     * Builds the environment from a fixed code and assigns APP_ID for each environment group. An
     * environment that no case matches leaves APP_ID at its previous value, which is empty until
     * some case has set it.
     */
    public static String getAppId() {
        AppEnvEnum appEnvEnum = AppEnvEnum.createWithCode("release");
        switch (appEnvEnum) {
            case ENV_DEBUG:
            case ENV_SIT:
                APP_ID = "YOUR_DEBUG_APP_ID";
                break;
            case ENV_RELEASE:
            case ENV_UAT:
                APP_ID = "YOUR_RELEASE_APP_ID";
                break;
        }
        return APP_ID;
    }
    private static String APP_ID = "";

    public static final String SP_KEY_IS_MEMBERSHIP = "isMemberShip";

    public static final String SP_KEY_IS_HAVE_ERROR_HARDWARE_DECODE = "is_have_error_hardware_decode";

    public static final int DEFAULT_SEEK_JUMP_TIME = 10;
    /**
     * Not final, so other code can change these values at runtime, and every reader of the field
     * sees the change.
     */
    public static int REMIND_VIP_TIME = 30;
    public static int OUT_TIME = 60;
    public static final String BUNDLE_FROM_FLAG = "fromFlag";
    public static final String INTENT_COURSE_ID = "com.renmera.littatv.course.id";
    public static final String INTENT_COURSE_MODEL = "com.renmera.littatv.course.model";
    public static final String INTENT_COURSE_PROGRESS = "com.renmera.littatv.course.progress";
    public static final String INTENT_COURSE_IS_PLAY_VOD = "com.renmera.littatv.course.isplayvod";


    /**
     * Numeric definition levels 0 to 4, used as the input of getDefinitionTextById.
     */
    public static class Definition {
        public static final int DEFINITION_ORIGINAL = 0;

        public static final int DEFINITION_STANDARD = 1;

        public static final int DEFINITION_HIGH = 2;

        public static final int DEFINITION_SUPER_HIGH = 3;

        public static final int DEFINITION_4K = 4;
    }


    /**
     * Returns the label for a definition level. Any value outside 0 to 4, for example 7, matches
     * no case and yields an empty string.
     */
    public static String getDefinitionTextById(int definition) {
        String definitionText = "";
        switch (definition) {
            case Definition.DEFINITION_ORIGINAL:
                definitionText = "原画";
                break;
            case Definition.DEFINITION_STANDARD:
                definitionText = "标清";
                break;
            case Definition.DEFINITION_HIGH:
                definitionText = "高清";
                break;
            case Definition.DEFINITION_SUPER_HIGH:
                definitionText = "超清";
                break;
            case Definition.DEFINITION_4K:
                definitionText = "4K";
                break;
        }
        return definitionText;
    }

    public static final String ROUTER_LOGIN = "/tv/login";
    public static final String ROUTER_PAY = "/tv/pay";
    public static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    public static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
}
