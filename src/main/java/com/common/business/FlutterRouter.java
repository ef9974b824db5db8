/*
 * Opens pages through a router class that is looked up by name at run time, and keeps a Flutter
 * configuration bean that is saved as JSON in MMKV. The static initializer resolves two overloads
 * of PageRouter.openPageByUrl and then loads any saved configuration. If a lookup fails, its
 * Method stays null and the matching openPageByUrl here does nothing or returns false.
 * setFlutterConfigure replaces the in-memory bean and writes it under FLUTTER_CONFIGURE_KEY, so
 * the next time the class loads it reads that value.
 */
package com.common.business;

import android.content.Context;
import android.text.TextUtils;

import com.renmera.sdk.common.data.json.JsonUtils;
import com.renmera.sdk.common.manager.MMKVManager;

import java.lang.reflect.Method;
import java.util.Map;

public class FlutterRouter {

    public static class FlutterConfigureBean {
        public boolean enable;
        public ModuleEnableList moduleEnableList;

        public static class ModuleEnableList {
            public boolean couponList;
            public boolean topicDetail;
        }
    }

    public static String FLUTTER_CONFIGURE_KEY = "flutter_configure_key";

    /**
     * Three-argument overload resolved in the static block; null if the class or method was not
     * found.
     */
    private static Method invokeMethod;

    /**
     * Four-argument overload that takes a request code and whose result is cast to Boolean.
     */
    private static Method invokeMethodRequest;


    public static FlutterConfigureBean flutterConfigureBean;

    static {
        try {
            invokeMethod = Class.forName("com.renmera.renmera_flutter.router.PageRouter")
                    .getDeclaredMethod("openPageByUrl", Context.class, String.class, Map.class);
            invokeMethod.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            invokeMethodRequest = Class.forName("com.renmera.renmera_flutter.router.PageRouter")
                    .getDeclaredMethod("openPageByUrl", Context.class, String.class, Map.class, int.class);
            invokeMethodRequest.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        MMKVManager mmkvManager = MMKVManager.getInstance();
        String flutterConfigStr = mmkvManager.getString(FLUTTER_CONFIGURE_KEY);
        // A missing or empty stored string leaves flutterConfigureBean null until
        // setFlutterConfigure is called.
        if (!TextUtils.isEmpty(flutterConfigStr)) {
            FlutterConfigureBean flutterConfigureBean = JsonUtils.deserialize(flutterConfigStr, FlutterConfigureBean.class);
            FlutterRouter.flutterConfigureBean = flutterConfigureBean;
        }
    }

    public static void setFlutterConfigure(FlutterConfigureBean flutterConfigureBean) {
        FlutterRouter.flutterConfigureBean = flutterConfigureBean;
        MMKVManager mmkvManager = MMKVManager.getInstance();
        mmkvManager.setString(FLUTTER_CONFIGURE_KEY, JsonUtils.beanToJson(flutterConfigureBean));
    }

    public static void openPageByUrl(Context context, String url, Map needData) {
        if (null != invokeMethod) {
            try {
                // Passing null as the target works only for a static method; any reflection
                // failure is printed and swallowed.
                invokeMethod.invoke(null, context, url, needData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean openPageByUrl(Context context, String url, Map needData, int requsetCode) {
        if (null != invokeMethodRequest) {
            try {
                // Any exception, including a null result failing to unbox, is printed, and the
                // method falls through to return false.
                return (Boolean) invokeMethodRequest.invoke(null, context, url, needData, requsetCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

}
