/*
 * Provides the "lk-screen" header from a single lazily built instance that caches its value and
 * writes each non-null update to XState key "screen_info".
 */
package com.renmera.net.header;

import com.renmera.sdk.common.device.XState;

public class ScreenParam implements HeaderParam {
    private static ScreenParam instance;
    public static ScreenParam getInstance(){
        if(instance == null){
            instance = new ScreenParam();
        }
        return instance;
    }

    private ScreenParam(){

    }

    @Override
    public String getValue() {
        // Reading before any set returns whatever XState holds for "screen_info", which may be
        // null.
        if(value == null){
            value = XState.getValue("screen_info");
        }
        return value;
    }

    private String value;

    @Override
    public void setValue(String data) {
        if(data == null){
            return;
        }

        value = data;

        XState.setValue("screen_info", data);
    }

    @Override
    public String getKey() {
        return "lk-screen";
    }
}
