/*
 * Supplies the "lk-city" header from one shared instance. The value comes from the setter or, on
 * first read, from XState key "city".
 */
package com.renmera.net.header;

import com.renmera.sdk.common.device.XState;
import com.renmera.sdk.common.utils.SdkStringUtils;

public class CityParam implements HeaderParam {
    private static CityParam instance;
    public static CityParam getInstance(){
        if(instance == null){
            instance = new CityParam();
        }
        return instance;
    }

    private CityParam(){

    }

    @Override
    public String getValue() {
        if(value == null){
            // A stored value is adopted only if SdkStringUtils.isNotBlank accepts it. Otherwise
            // the field stays null, getValue returns null, and the next read checks XState again.
            String lastValue = XState.getValue("city");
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

        XState.setValue("city", data);
    }

    @Override
    public String getKey() {
        return "lk-city";
    }
}
