/*
 * Serves the "lk-sid" header value from one shared instance, read lazily from XState key "sid" and
 * written back there on every non-null set.
 */
package com.renmera.net.header;

import com.renmera.sdk.common.device.XState;

public class SidParam implements HeaderParam {
    private static SidParam instance;
    public static SidParam getInstance(){
        if(instance == null){
            instance = new SidParam();
        }
        return instance;
    }

    private SidParam(){

    }

    @Override
    public String getValue() {
        if(value == null){
            value = XState.getValue("sid");
        }
        return value;
    }

    private String value;

    @Override
    public void setValue(String data) {
        // Null is ignored rather than clearing the value.
        if(data == null){
            return;
        }

        value = data;

        XState.setValue("sid", data);
    }

    @Override
    public String getKey() {
        return "lk-sid";
    }
}
