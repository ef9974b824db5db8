/*
 * Backs the "lk-channel" header with a single lazily built instance whose value is cached in a
 * field and mirrored to XState under "appChannel".
 */
package com.renmera.net.header;

import com.renmera.sdk.common.device.XState;

public class AppChannelParam implements HeaderParam {
    private static AppChannelParam instance;
    public static AppChannelParam getInstance(){
        if(instance == null){
            instance = new AppChannelParam();
        }
        return instance;
    }

    private AppChannelParam(){

    }

    @Override
    public String getValue() {
        if(value == null){
            value = XState.getValue("appChannel");
        }
        return value;
    }

    private String value;

    @Override
    public void setValue(String data) {
        // Null input is dropped, leaving both the cached field and the XState entry unchanged; an
        // empty string is accepted and stored.
        if(data == null){
            return;
        }

        value = data;

        XState.setValue("appChannel", data);
    }

    @Override
    public String getKey() {
        return "lk-channel";
    }
}
