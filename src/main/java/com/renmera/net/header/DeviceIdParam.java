/*
 * Holds the "lk-devid" header value in a single lazily created instance, cached in a field and
 * written to XState key "deviceId" on each non-null update.
 */
package com.renmera.net.header;

import com.renmera.sdk.common.device.XState;

public class DeviceIdParam implements HeaderParam {
    private static DeviceIdParam instance;
    public static DeviceIdParam getInstance(){
        if(instance == null){
            instance = new DeviceIdParam();
        }
        return instance;
    }

    private DeviceIdParam(){

    }

    @Override
    public String getValue() {
        // Only a null field triggers the XState lookup, so a stored empty string is cached and
        // returned as is.
        if(value == null){
            value = XState.getValue("deviceId");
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

        XState.setValue("deviceId", data);
    }

    @Override
    public String getKey() {
        return "lk-devid";
    }
}
