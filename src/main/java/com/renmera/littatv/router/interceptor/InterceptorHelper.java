/*
 * Redirects chosen route paths. When a path in szCirclePage matches, it is navigated again from
 * the top activity with "platform" replaced by "circle" and the same extras. The boolean result
 * tells RedirectInterceptor whether the original route should still proceed.
 */
package com.renmera.littatv.router.interceptor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.common.business.router.RouterHelper;
import com.renmera.sdk.common.utils.LogUtils;

public class InterceptorHelper {
    public static String TAG = "ExercisePlanInterceptorHelper";

    public Context activity = null;

    /**
     * Only exact matches redirect: "/platform/postList" becomes "/circle/postList".
     */
    static String[] szCirclePage = {"/platform/postList",};


    //兼容路由

    static String[] compatPath = {

    };


    /**
     * A return of true lets the original route pass. False stops it, either because a redirect was
     * started or because there was no activity or postcard.
     */
    public static boolean dealRouter(Postcard postcard) {

        Activity currentActivity = com.renmera.sdk.common.manager.AppManager.getAppManager().getTopActiveActivity();

        // With no top activity there is nothing to start the new route from, so the route is
        // stopped instead of redirected.
        if (currentActivity == null || postcard == null) {
            return false;
        }

        Bundle bundle = postcard.getExtras();

        String szPath = postcard.getPath();

        for (String szTmpPath : szCirclePage) {
            if (szPath.equals(szTmpPath)) {


                // String.replace changes every occurrence of "platform" in the path, not only the
                // first segment.
                String szTargetPath = szPath.replace("platform", "circle");

                // The original extras bundle is forwarded unchanged, so the target page receives
                // the same arguments.
                RouterHelper.goRouter(currentActivity, szTargetPath, bundle);

                LogUtils.e(TAG, " ============ 进行了拦截处理！path = " + szPath + " targetPath = "
                        + szTargetPath + " postcard = " + postcard);

                return false;
            }
        }

        return true;

    }

}
