package com.renmera.littatv;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * @Description: 页面跳转
 */

public class NavigationUtils {

    /**
     * The value reads "ContextUtils", not this class's name, so log filters by class name will not
     * find it.
     */
    public static final String TAG = "ContextUtils";

   public static void goToMain(Context context){
       if(context!=null){
           Intent intent = new Intent(context, MainActivityTv.class);
           context.startActivity(intent);

       }
   }

   //跳转到主界面 且 主动切换TAB
    public static void goToMainWithTab(Context context,int tabIndex){
        if(context!=null){
            Intent intent = new Intent(context, MainActivityTv.class);
            // The tab index goes as an int under "BUNDLE_TAB_PAGE_ID", as backToMainActivity sends it.
            intent.putExtra("BUNDLE_TAB_PAGE_ID",tabIndex);
            context.startActivity(intent);
        }
    }


    public static void backToMainActivity(Context context) {
        backToMainActivity(context, -1);
    }

    public static void backToMainActivity(Context context, int tabId) {
        backToMainActivity(context, tabId, "");
    }

    /**
     * Clears the activities above an existing MainActivityTv and reuses that instance. The tab id
     * is sent as the int "BUNDLE_TAB_PAGE_ID" that MainActivityTv reads. A null or empty routerUrl
     * leaves the shared router URL unchanged.
     */
    public static void backToMainActivity(Context context, int tabId, String routerUrl) {
        if (context != null) {
            Intent intent = new Intent(context, MainActivityTv.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("BUNDLE_TAB_PAGE_ID", tabId);
            if (!TextUtils.isEmpty(routerUrl)) {
                AppConstants.WEBVIEW_JSBRIDGE_ROUTER_URL = routerUrl;
            }
            context.startActivity(intent);
        }
    }
}
