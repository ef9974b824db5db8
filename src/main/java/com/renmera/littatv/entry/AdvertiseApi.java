/*
 * Requests the ad slots of a given type through the shared RPC request factory and hands the
 * parsed AdvertiseInfoResponse to the caller's callback.
 */
package com.renmera.littatv.entry;

import com.common.business.api.RpcApiInfo;
import com.renmera.net.ApiCallback;
import com.renmera.net.request.RequestFactory;

import java.util.HashMap;
import java.util.Map;

public class AdvertiseApi {

    // 获取广告运营位
    public static void getAdvertiseInfo(String type, ApiCallback<AdvertiseInfoResponse> apiCallback) {
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.openapi.interfaces.front.FrontAdApi", "getAdOperationPostion", "v2");
        Map<String, Object> params = new HashMap<>();
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        // The type is nested under "requestData", so type "x" is sent as {requestData: {type:
        // "x"}}.
        params.put("requestData", map);

        RequestFactory.getInstance().post(rpcApiInfo, params, apiCallback);
    }
}
