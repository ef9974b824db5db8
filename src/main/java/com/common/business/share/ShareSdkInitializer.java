/*
 * Registers QQ, Sina Weibo and WeChat keys with the Umeng PlatformConfig once per process. The
 * static mInstance field only marks that this has happened, so later init calls change nothing.
 */
package com.common.business.share;

import com.common.business.config.WeiboConfig;
import com.renmera.sdk.common.utils.LogUtils;
import com.umeng.socialize.PlatformConfig;

public class ShareSdkInitializer {
    private static final String TAG = ShareSdkInitializer.class.getSimpleName();
    /**
     * Set on the first init call and never cleared, so it acts purely as a run-once guard.
     */
    private static ShareSdkInitializer mInstance = null;

    /**
     * 是否为debug环境，默认是debug环境
     */
    private static boolean isDebug = true;

    public ShareSdkInitializer(){

    }

    /**
     * The first call wins. Keys passed to any later call are ignored, and the stored debug flag
     * keeps its first value.
     */
    public static void init(boolean isDebug,String QQ_APP_ID,String QQ_APP_KEY,
                            String WX_APP_ID_DEBUG,String WX_APP_KEY_DEBUG,
                            String WX_APP_ID,String WX_APP_KEY,
                            String SINA_APP_KEY,String SINA_APP_SECRET){
        if(null == mInstance){
            mInstance = new ShareSdkInitializer();
            ShareSdkInitializer.isDebug = isDebug;
            LogUtils.i(TAG,"========init PlatformConfig ShareLibEnv.getInstance().isDebug = "+ ShareSdkInitializer.isDebug);
            PlatformConfig.setQQZone(QQ_APP_ID,QQ_APP_KEY);
            // The Weibo redirect URL comes from WeiboConfig rather than from the arguments.
            PlatformConfig.setSinaWeibo(SINA_APP_KEY, SINA_APP_SECRET, WeiboConfig.weiboRequestUrl);
            PlatformConfig.setWeixin(WX_APP_ID,WX_APP_KEY);
        }
    }

}
