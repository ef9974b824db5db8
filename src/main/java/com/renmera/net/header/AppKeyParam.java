/*
 * Provides the "lk-appkey" header value through one shared instance that caches the value and
 * stores each non-null update in XState under "appKey".
 */
package com.renmera.net.header;

import com.renmera.sdk.common.device.XState;

public class AppKeyParam implements HeaderParam {
    private static AppKeyParam instance;
    public static AppKeyParam getInstance(){
        if(instance == null){
            instance = new AppKeyParam();
        }
        return instance;
    }

    private AppKeyParam(){

    }

    @Override
    public String getValue() {
        if(value == null){
            value = XState.getValue("appKey");
        }
        return value;
    }

    private String value;

    @Override
    public void setValue(String data) {
        // A null argument returns early, so neither the field nor the XState entry is changed.
        if(data == null){
            return;
        }

        value = data;

        XState.setValue("appKey", data);
    }

    @Override
    public String getKey() {
        return "lk-appkey";
    }
}
