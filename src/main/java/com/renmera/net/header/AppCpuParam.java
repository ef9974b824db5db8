/*
 * Holds the "lk-cpu" header value in one shared instance. The value is read lazily from XState key
 * "appCPU", and each accepted update is saved to both the field and XState.
 */
package com.renmera.net.header;

import android.text.TextUtils;
import com.renmera.sdk.common.device.XState;

public class AppCpuParam implements HeaderParam {
    private static AppCpuParam instance;
    public static AppCpuParam getInstance(){
        if(instance == null){
            instance = new AppCpuParam();
        }
        return instance;
    }

    private AppCpuParam(){

    }

    @Override
    public String getValue() {
        if(value == null){
            value = XState.getValue("appCPU");
        }
        return value;
    }

    private String value;

    @Override
    public void setValue(String data) {
        // TextUtils.isEmpty rejects both null and "", so an empty string never overwrites a stored
        // value here.
        if(TextUtils.isEmpty(data)){
            return;
        }

        value = data;

        XState.setValue("appCPU", data);
    }

    @Override
    public String getKey() {
        return "lk-cpu";
    }
}
