/*
 * Supplies the "lk-network" header from one shared instance. The first read loads XState key
 * "netType", and later reads return the cached field.
 */
package com.renmera.net.header;

import com.renmera.sdk.common.device.XState;

public class NetworkParam implements HeaderParam {
    private static NetworkParam instance;
    public static NetworkParam getInstance(){
        if(instance == null){
            instance = new NetworkParam();
        }
        return instance;
    }

    private NetworkParam(){

    }

    @Override
    public String getValue() {
        if(value != null){
            return value;
        }

        value = XState.getValue("netType");

        return value;
    }

    private String value;

    @Override
    public void setValue(String data) {
        if(data == null){
            return;
        }

        // Unlike the other header params, the new value is held only in this field and is not
        // written back to XState.
        value = data;
    }

    @Override
    public String getKey() {
        return "lk-network";
    }
}
