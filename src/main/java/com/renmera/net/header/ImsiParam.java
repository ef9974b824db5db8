/*
 * Serves the "lk-imsi" header from a single instance created on the first getInstance call,
 * caching the value read from or written to XState key "imsi".
 */
package com.renmera.net.header;

import com.renmera.sdk.common.device.XState;

public class ImsiParam implements HeaderParam {
    private static ImsiParam instance;
    public static ImsiParam getInstance(){
        if(instance == null){
            instance = new ImsiParam();
        }
        return instance;
    }

    private ImsiParam(){

    }

    @Override
    public String getValue() {
        // A null result from XState leaves the field null, so each read repeats the lookup until a
        // value appears.
        if(value == null){
            value = XState.getValue("imsi");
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

        XState.setValue("imsi", data);
    }

    @Override
    public String getKey() {
        return "lk-imsi";
    }
}
