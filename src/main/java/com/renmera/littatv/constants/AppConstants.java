/*
 * Holds app-wide intent and preference keys, package names and one runtime memory value.
 */
package com.renmera.littatv.constants;

public class AppConstants {

    /**
     * Public and non-final, starting at 0 until some code assigns it.
     */
    public static long appMaxMemoryM = 0;

    public static final int MIRROR_CONNECTED = 20002;

    public static final String MIRROR_ADDRESS = "mirror_address";

    public final static String EXTRA_TAB_INDEX = "tab_index";

    public static final String PREFERENCE_KEY_ADVERTISE_INFO = "advertiseInfo";
    public static final String PREFERENCE_KEY_EXPERIENCE_ACTIVITY = "experienceActivity";

    /**
     * These three are not final, so any code can reassign them at runtime.
     */
    public static String USER_LOGIN_TOKEN = "userLoginToken";
    public static String USER_PACKAGE_NAME = "com.renmera.fitness";
    public static String  LANTEDOR_PACKAGE_NAME = "com.renmera.littatv";


}
