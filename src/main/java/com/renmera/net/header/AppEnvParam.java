/*
 * Keeps the "lk-env" header value in one shared instance, loaded from XState key "appEnv" on the
 * first read that finds the field null.
 */
package com.renmera.net.header;

import android.text.TextUtils;
import com.renmera.sdk.common.device.XState;

public class AppEnvParam implements HeaderParam {
    private static AppEnvParam instance;
    public static AppEnvParam getInstance(){
        if(instance == null){
            instance = new AppEnvParam();
        }
        return instance;
    }

    private AppEnvParam(){

    }

    @Override
    public String getValue() {
        if(value == null){
            value = XState.getValue("appEnv");
        }
        return value;
    }

    private String value;

    @Override
    public void setValue(String data) {
        // Empty strings are skipped as well as null, unlike the null-only check in most header
        // params, so a blank update leaves the previous value in place.
        if(TextUtils.isEmpty(data)){
            return;
        }

        value = data;

        XState.setValue("appEnv", data);
    }

    @Override
    public String getKey() {
        return "lk-env";
    }
}
