package com.common.business.router;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renmera.sdk.common.utils.LogUtils;

/**
 * 路由跳转帮助类: opens a route path through ARouter, and tells the query values that go into a
 * route's extras as numbers or booleans.
 */
public class RouterHelper {
    public static final String TAG = "RouterHelper";

    /**
     * Opens the screen of the route path with the extras; a null bundle sends none.
     */
    public static void goRouter(Context context, String path, Bundle bundle) {
        LogUtils.i(TAG, "goRouter path = " + path + " bundle = " + bundle);
        ARouter.getInstance().build(path).with(bundle).navigation(context);
    }

    public static boolean isValidDouble(String string) {
        String regex = "\\d+\\.\\d+";
        return string.matches(regex);
    }

    public static boolean isValidBool(String string) {
        return string.equalsIgnoreCase("true") || string.equalsIgnoreCase("false");
    }
}
