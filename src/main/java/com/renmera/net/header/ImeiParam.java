/*
 * Provides the "lk-imei" header from one shared instance that loads its value from XState key
 * "imei" on demand. Each non-null update is saved both there and in its field.
 */
package com.renmera.net.header;

import com.renmera.sdk.common.device.XState;

public class ImeiParam implements HeaderParam {
    private static ImeiParam instance;
    public static ImeiParam getInstance(){
        if(instance == null){
            instance = new ImeiParam();
        }
        return instance;
    }

    private ImeiParam(){

    }

    @Override
    public String getValue() {
        if(value == null){
            value = XState.getValue("imei");
        }
        return value;
    }

    private String value;

    @Override
    public void setValue(String data) {
        // Null is skipped, so a previously held value is kept.
        if(data == null){
            return;
        }

        value = data;

        XState.setValue("imei", data);
    }

    @Override
    public String getKey() {
        return "lk-imei";
    }
}
