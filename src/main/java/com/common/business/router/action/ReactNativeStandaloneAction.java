/*
 * Opens a React Native page from a URL. doAction checks the request and parses its URL, then
 * openPage requires a component query parameter and records it in RnSaveManager. It turns the
 * remaining query parameters into a Bundle, stores that Bundle in RnSaveManager as well, and
 * navigates to the /rn/router route with it. The same steps run in BaseAction.ReactNativeAction.
 */
package com.common.business.router.action;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.helper.RnSaveManager;
import com.common.business.router.RouterHelper;
import com.common.business.router.RouterRequest;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.Set;

public class ReactNativeStandaloneAction extends BaseAction {
    public static final String TAG = "ReactNativeAction";

    public ReactNativeStandaloneAction(Context context) {
        super(context);
    }

    @Override
    public void doAction(RouterRequest request) {
        if (request == null) {
            return;
        }
        String url = request.getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        LogUtils.i(TAG, "=============ReactNativeAction doAction url = " + url);
        Uri uri = Uri.parse(url);
        if (uri != null) {
            Set<String> paramSets = uri.getQueryParameterNames();
            if (paramSets != null) {
                openPage(uri, paramSets);
            }
        }

    }


    private void openPage(Uri uri, Set<String> paramSet) {
        String componentName = uri.getQueryParameter("component");
        // Without a component name nothing is stored and no navigation happens, so a URL lacking
        // one is ignored silently.
        if (!TextUtils.isEmpty(componentName)) {
            RnSaveManager.getInstance().setComponentName(componentName);
            Bundle bundle = new Bundle();
            // 如果有参数的话 存储一下
            if (paramSet.size() > 0) {
                for (String paramName : paramSet) {
                    // The component name is kept out of the Bundle, and other values become
                    // doubles or booleans when RouterHelper's checks accept them, otherwise
                    // strings. For example, ?component=Home&id=abc gives a Bundle holding only id
                    // as a string.
                    if (paramName.equalsIgnoreCase("component")) {
                        continue;
                    }
                    String value = uri.getQueryParameter(paramName);
                    // 判断是否是数字
                    if (RouterHelper.isValidDouble(value)) {
                        bundle.putDouble(paramName, Double.valueOf(value));
                    } else if (RouterHelper.isValidBool(value)) { // 判断是否是布尔字段
                        bundle.putBoolean(paramName, Boolean.valueOf(value));
                    } else {
                        bundle.putString(paramName, value);
                    }
                }
            }
            // The Bundle is saved before navigating, so the React Native side can read the same
            // extras from RnSaveManager.
            RnSaveManager.getInstance().setBundle(bundle);
            ARouter.getInstance().build("/rn/router").with(bundle).navigation(mContext);
        }

    }


}
