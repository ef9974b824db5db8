/*
 * Supplies the "lk-ext" header from a single instance created on first access. It caches its value
 * and writes non-null updates through to XState key "key_app_extend".
 */
package com.renmera.net.header;

import com.renmera.sdk.common.device.XState;

public class AppExtendParam implements HeaderParam {
    private static AppExtendParam instance;
    public static AppExtendParam getInstance(){
        if(instance == null){
            instance = new AppExtendParam();
        }
        return instance;
    }

    private AppExtendParam(){

    }

    @Override
    public String getValue() {
        // Once the cached field is non-null it wins, so later changes to the XState entry made
        // elsewhere are not seen by this instance.
        if(value == null){
            value = XState.getValue("key_app_extend");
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

        XState.setValue("key_app_extend", data);
    }

    @Override
    public String getKey() {
        return "lk-ext";
    }
}
