/*
 * Holds app-wide string constants; the first two are mutable static fields that other code may
 * reassign.
 */
package com.renmera.littatv;

public class AppConstants {

    public static String EXTRA_ROUTER_URL = "";

    public static String WEBVIEW_JSBRIDGE_ROUTER_URL = "";

    public static final String MAIN_PROCESS_NAME = "com.renmera.lantedor";


    public static final String APP_IN_BACKGROUND = "app_in_background";
}
