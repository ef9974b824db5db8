/*
 * Serves the "lk-appv" header from a single lazily created instance, reading XState key
 * "appVersion" only while its cached value is null.
 */
package com.renmera.net.header;

import com.renmera.sdk.common.device.XState;

public class AppVersionParam implements HeaderParam {
    private static AppVersionParam instance;
    public static AppVersionParam getInstance(){
        if(instance == null){
            instance = new AppVersionParam();
        }
        return instance;
    }

    private AppVersionParam(){

    }

    @Override
    public String getValue() {
        if(value == null){
            value = XState.getValue("appVersion");
        }
        return value;
    }

    private String value;

    @Override
    public void setValue(String data) {
        // Null writes are ignored; any other string, including an empty one, replaces the cached
        // value and is written to XState.
        if(data == null){
            return;
        }

        value = data;

        XState.setValue("appVersion", data);
    }

    @Override
    public String getKey() {
        return "lk-appv";
    }
}
