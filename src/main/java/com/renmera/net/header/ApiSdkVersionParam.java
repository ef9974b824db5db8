/*
 * Provides the "lk-sdkv" header value from a single lazily created instance. Reads use the cached
 * field and fall back to XState key "apiSdk_v"; non-null writes update both.
 */
package com.renmera.net.header;

import com.renmera.sdk.common.device.XState;

public class ApiSdkVersionParam implements HeaderParam {
    private static ApiSdkVersionParam instance;
    public static ApiSdkVersionParam getInstance(){
        if(instance == null){
            instance = new ApiSdkVersionParam();
        }
        return instance;
    }

    private ApiSdkVersionParam(){

    }

    private String value;

    @Override
    public String getValue() {
        if(value == null){
            value = XState.getValue("apiSdk_v");
        }
        return value;
    }

    @Override
    public void setValue(String data) {
        // Null is ignored, so once set, the value can be replaced but not cleared through this
        // method.
        if(data == null){
            return;
        }

        value = data;

        XState.setValue("apiSdk_v", data);
    }

    @Override
    public String getKey() {
        return "lk-sdkv";
    }
}
