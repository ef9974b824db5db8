/*
 * Supplies the "lk-ssotoken" header from one shared instance that loads its value from XState key
 * "key_app_sso_token" when first needed and writes non-null updates there.
 */
package com.renmera.net.header;

import com.renmera.sdk.common.device.XState;

public class SsoTokenParam implements HeaderParam {
    private static SsoTokenParam instance;
    public static SsoTokenParam getInstance(){
        if(instance == null){
            instance = new SsoTokenParam();
        }
        return instance;
    }

    private SsoTokenParam(){

    }

    @Override
    public String getValue() {
        if(value == null){
            value = XState.getValue("key_app_sso_token");
        }
        return value;
    }

    private String value;

    @Override
    public void setValue(String data) {
        // A null token is ignored, so the previous token stays in both the field and XState.
        if(data == null){
            return;
        }

        value = data;

        XState.setValue("key_app_sso_token", data);
    }

    @Override
    public String getKey() {
        return "lk-ssotoken";
    }
}
