/*
 * Supplies the "lk-pv" header value through one shared instance created on the first getInstance
 * call. The value is cached in a field, and each non-null update is also written to XState under
 * "api_pv".
 */
package com.renmera.net.header;

import com.renmera.sdk.common.device.XState;

public class ApiPvParam implements HeaderParam {
    private static ApiPvParam instance;
    public static ApiPvParam getInstance(){
        if(instance == null){
            instance = new ApiPvParam();
        }
        return instance;
    }

    private ApiPvParam(){

    }

    private String value;

    @Override
    public String getValue() {
        // If XState also yields null, the field stays null and the lookup repeats on the next
        // read.
        if(value == null){
            value = XState.getValue("api_pv");
        }
        return value;
    }

    @Override
    public void setValue(String data) {
        if(data == null){
            return;
        }

        value = data;

        XState.setValue("api_pv", data);
    }

    @Override
    public String getKey() {
        return "lk-pv";
    }
}
