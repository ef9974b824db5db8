/*
 * Decides, for a pending route, whether it should proceed or be redirected to the circle module.
 * dealRouter checks the path against circlePages. On a match it starts the replacement route from
 * the top activity with the same extras and returns false, so the caller drops the original route.
 */
package com.renmera.littatv.interceptor.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.common.business.router.RouterHelper;
import com.renmera.sdk.common.manager.AppManager;
import com.renmera.sdk.common.utils.LogUtils;

public class ExercisePlanInterceptorHelper {

    public static String TAG = "ExercisePlanInterceptorHelper";

    static String[] circlePages = new String[]{"/platform/postList"};
    static String[] compatPaths = new String[]{};

    public Context activity = null;

    public static boolean dealRouter(final Postcard postcard) {
        final Activity activity = AppManager.getAppManager().getTopActiveActivity();
        if (activity != null && postcard != null) {
            /**
             * 将 platform 下的页面路由重定向到 circle 模块
             */
            Bundle bundle = postcard.getExtras();
            String path = postcard.getPath();
            for (String mPath : circlePages) {
                if (path.equals(mPath)) {
                    // Every "platform" in the path is replaced, so "/platform/postList" becomes
                    // "/circle/postList".
                    String targetPath = path.replace("platform", "circle");
                    RouterHelper.goRouter(activity, targetPath, bundle);
                    LogUtils.e(TAG, " ============ 进行了拦截处理！path = " + path + " targetPath = " + targetPath + " postcard = " + postcard);
                    return false;
                }
            }
            return true;
        }
        // Without a top activity or a postcard nothing can be redirected, and false is still
        // returned.
        return false;
    }

}
