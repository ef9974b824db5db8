/*
 * Serves the "lk-appb" header from one shared instance that caches its value in memory and writes
 * each accepted update to XState key "appBuild".
 */
package com.renmera.net.header;

import com.renmera.sdk.common.device.XState;

public class AppBuildParam implements HeaderParam {
    private static AppBuildParam instance;
    public static AppBuildParam getInstance(){
        if(instance == null){
            instance = new AppBuildParam();
        }
        return instance;
    }

    private AppBuildParam(){

    }

    @Override
    public String getValue() {
        // The first read with an empty cache loads from XState; later reads skip XState once a
        // non-null value is held.
        if(value == null){
            value = XState.getValue("appBuild");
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

        XState.setValue("appBuild", data);
    }

    @Override
    public String getKey() {
        return "lk-appb";
    }
}
