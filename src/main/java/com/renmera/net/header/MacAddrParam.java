/*
 * Keeps the "lk-m" header value in one lazily created instance, cached in a field and mirrored to
 * XState key "macAddr" whenever a non-null value is set.
 */
package com.renmera.net.header;

import com.renmera.sdk.common.device.XState;

public class MacAddrParam implements HeaderParam {
    private static MacAddrParam instance;
    public static MacAddrParam getInstance(){
        if(instance == null){
            instance = new MacAddrParam();
        }
        return instance;
    }

    private MacAddrParam(){

    }

    @Override
    public String getValue() {
        // The XState lookup happens only while the field is null; once a value is cached it is
        // returned without rereading XState.
        if(value == null){
            value = XState.getValue("macAddr");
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

        XState.setValue("macAddr", data);
    }

    @Override
    public String getKey() {
        return "lk-m";
    }
}
