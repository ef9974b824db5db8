/*
 * Provides the "lk-webpv" header value through one lazily created instance, caching it in a field
 * and writing each non-null update to XState key "web_pv".
 */
package com.renmera.net.header;

import com.renmera.sdk.common.device.XState;

public class WebPvParam implements HeaderParam {
    private static WebPvParam instance;
    public static WebPvParam getInstance(){
        if(instance == null){
            instance = new WebPvParam();
        }
        return instance;
    }

    private WebPvParam(){

    }

    private String value;

    @Override
    public String getValue() {
        if(value == null){
            value = XState.getValue("web_pv");
        }
        return value;
    }

    @Override
    public void setValue(String data) {
        // Null input returns early, so the value can be replaced but not cleared through this
        // method.
        if(data == null){
            return;
        }

        value = data;

        XState.setValue("web_pv", data);
    }

    @Override
    public String getKey() {
        return "lk-webpv";
    }
}
