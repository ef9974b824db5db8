/*
 * Supplies the "lk-location" header from one shared instance whose value comes from the setter or,
 * failing that, from XState key "location" on read.
 */
package com.renmera.net.header;

import com.renmera.sdk.common.device.XState;
import com.renmera.sdk.common.utils.SdkStringUtils;

public class LocationParam implements HeaderParam {
    private static LocationParam instance;
    public static LocationParam getInstance(){
        if(instance == null){
            instance = new LocationParam();
        }
        return instance;
    }

    private LocationParam(){

    }

    @Override
    public String getValue() {
        if(value == null){
            String lastValue = XState.getValue("location");
            // Blank stored values are discarded and the method returns null. Because the setter
            // rejects only null and not blank input, setValue("") still stores an empty string
            // that getValue will then return.
            if(SdkStringUtils.isNotBlank(lastValue)){
                value = lastValue;
            }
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

        XState.setValue("location", data);
    }

    @Override
    public String getKey() {
        return "lk-location";
    }
}
