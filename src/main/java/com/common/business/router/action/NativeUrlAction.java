/*
 * Routes a URL to an in-app page: the URL's path becomes the ARouter route, its query parameters
 * become typed Bundle extras, and mFlags is passed as intent flags. First, isCrossAppJump compares
 * the request's protocol with the one expected for the running app, read from AppKeyParam. A URL
 * that belongs to another app goes to the system as an ACTION_VIEW intent instead. Any exception
 * during parsing or navigation is caught and logged, so a bad URL ends the action without
 * crashing.
 */
package com.common.business.router.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.router.RouterRequest;
import com.renmera.net.header.AppKeyParam;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.Set;

public class NativeUrlAction extends BaseAction {
    public static final String TAG = "NativeUrlAction";

    public NativeUrlAction(Context context) {
        super(context);
    }

    @Override
    public void doAction(RouterRequest request) {
        if (request == null) {
            return;
        }
        try {
            String url = request.getUrl();
            if (TextUtils.isEmpty(url)) {
                return;
            }
            LogUtils.i(TAG, "=============testRputer url = " + url);
            String urlStr = "#";
            // A raw '#' would start the URI fragment and cut off the query, so it is encoded first
            // to keep it inside parameter values.
            Uri uri = Uri.parse(url.replace(urlStr, Uri.encode(urlStr)));


            if (isCrossAppJump(request)) {
                // 跨app之间的跳转(加上intent-filter 让系统调起其他加上相应的filter 的Activity)
                LogUtils.i(TAG, "doAction---crossAppJump: " + url);
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                mContext.startActivity(i);
                return;
            }



            String pageAction = uri.getPath();
            LogUtils.e(TAG, "==========uri.getPath() = " + uri.getPath());
            // A URL with no path has no route to open, so the action ends here.
            if (TextUtils.isEmpty(pageAction)) {
                return;
            }
            Bundle bundle = new Bundle();
            Set<String> paramSet = uri.getQueryParameterNames();
            if (paramSet != null && paramSet.size() > 0) {
                for (String paramName : paramSet) {

                    String value = uri.getQueryParameter(paramName);
                    // Turns any encoded '#' still left in the value back into '#', restoring the
                    // character that was protected before parsing.
                    value = value.replace(Uri.encode(urlStr), "#");
                    // 判断是否是数字
                    if (isValidDouble(value)) {
                        bundle.putDouble(paramName, Double.valueOf(value));
                    } else if (isValidBool(value)) { // 判断是否是布尔字段
                        bundle.putBoolean(paramName, Boolean.valueOf(value));
                    } else {
                        bundle.putString(paramName, value);
                    }


                }
            }

            LogUtils.e(TAG, "===========走路由1 pageAction = " + pageAction + " bundle = " + bundle);


            ARouter.getInstance()
                    .build(pageAction)
                    .with(bundle)
                    .withFlags(mFlags)
                    .navigation(mContext);


        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "错误，请检查配置文件是否完整 且正确！\n" + e.toString());
        }
    }

    /**
     * 是否是跨app之间的跳转
     */
    private boolean isCrossAppJump(RouterRequest request) {
        // Returns true only when the app key is "fitness" or "coach" and the protocol differs from
        // that app's own. For example, key "coach" with protocol "lekefitness" counts as a jump,
        // and any other app key never does.
        String protocol = request.getProtocol();
        String currentsApp = "";
        String appKey = AppKeyParam.getInstance().getValue();
        LogUtils.d(TAG, "appKey = " + appKey);
        if ("fitness".equals(appKey)) {
            currentsApp = "lekefitness";
            return !currentsApp.equals(protocol);
        } else if ("coach".equals(appKey)) {
            currentsApp = "lekecoach";
            return !currentsApp.equals(protocol);
        }
        return false;
    }

    public static boolean isValidInt(String str) {
        try {
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isValidBool(String string) {
        return string.equalsIgnoreCase("true") || string.equalsIgnoreCase("false");
    }

    public boolean isValidDouble(String string) {
        String regex = "\\d+\\.\\d+";
        return string.matches(regex);
    }
}
