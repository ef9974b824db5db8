/*
 * Assigns the app's keys for a messaging service and a crash-reporting service into the shared
 * static fields of ThirdPartyKeys.
 */
package com.renmera.littatv.config;

import com.common.business.ThirdPartyKeys;

public class PlatformIdConfig {
    public static void initSelfPlatformIDS(){


                ThirdPartyKeys.WX_APPID_RELEASE = "YOUR_WECHAT_APP_ID";
                ThirdPartyKeys.WX_PAY_APPID_RELEASE = "YOUR_WECHAT_APP_ID";
                ThirdPartyKeys.WX_APPSECRET_RELEASE = "YOUR_WECHAT_APP_SECRET";


                ThirdPartyKeys.BUGLY_APPID_DEBUG = "YOUR_BUGLY_DEBUG_APP_ID";
                ThirdPartyKeys.BUGLY_APPSECRET_DEBUG = "YOUR_BUGLY_DEBUG_APP_SECRET";
                ThirdPartyKeys.BUGLY_APPID_RELEASE = "YOUR_BUGLY_RELEASE_APP_ID";
                ThirdPartyKeys.BUGLY_APPSECRET_RELEASE = "YOUR_BUGLY_RELEASE_APP_SECRET";
                // The UAT id and secret are copied from the release values at the time of this
                // call. A later change to the release fields does not carry over.
                ThirdPartyKeys.BUGLY_APPID_UAT = ThirdPartyKeys.BUGLY_APPID_RELEASE;
                ThirdPartyKeys.BUGLY_APPSECRET_UAT =  ThirdPartyKeys.BUGLY_APPSECRET_RELEASE;


    }

}
