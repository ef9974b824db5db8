/*
 * Holds the "lk-sign" header value in a single instance created on the first getInstance call. It
 * caches the value and updates XState key "sign" on each non-null write.
 */
package com.renmera.net.header;

import com.renmera.sdk.common.device.XState;

public class SignParam implements HeaderParam{
    private static SignParam param;
    private String value;

    public static SignParam getInstance(){
        if(param == null){
            param = new SignParam();
        }
        return param;
    }

    private SignParam(){

    }

    @Override
    public String getKey() {
        return "lk-sign";
    }

    @Override
    public String getValue() {
        // XState is consulted only while nothing is cached.
        if(value == null){
            value = XState.getValue("sign");
        }
        return value;
    }

    @Override
    public void setValue(String data) {
        if(data == null){
            return;
        }

        value = data;

        XState.setValue("sign", data);
    }
}
