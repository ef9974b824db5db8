/*
 * Three calls to the same risk control RPC service at version v2: each builds its map with
 * RequestParamsHelper.builder, always setting userId whatever the login state, adds its request
 * fields, then posts through RequestFactory and returns the Call.
 */
package com.common.business.api;

import com.renmera.net.ApiCallback;
import com.renmera.net.model.CommonResponse;
import com.renmera.net.request.RequestFactory;

import java.util.Map;

import okhttp3.Call;

public class RiskControlApi {
    /**
     * 开门风控检查
     */
    public static Call openDoorRiskCheck(String code, ApiCallback<Object> callback) {
        // Only the code is sent as request data.
        Map<String, Object> params = RequestParamsHelper.builder()
                .userId("")
                .requestDataItem("code", code)
                .build();
        RpcApiInfo apiInfo = new RpcApiInfo("com.lefit.risk.control.api.front.RiskControlFrontApi", "openDoorRiskCheck", "v2");
        return RequestFactory.getInstance().post(apiInfo, params, callback);
    }


    /**
     * 获取验证码
     */
    public static Call getCaptcha(String userPhone, String userIp, String deviceId, ApiCallback<CommonResponse> callback) {
        // Phone, IP and device id are passed through unchecked; the callback receives the raw
        // CommonResponse.
        Map<String, Object> params = RequestParamsHelper.builder()
                .userId("")
                .requestDataItem("phone", userPhone)
                .requestDataItem("ip", userIp)
                .requestDataItem("deviceId", deviceId)
                .build();
        RpcApiInfo apiInfo = new RpcApiInfo("com.lefit.risk.control.api.front.RiskControlFrontApi", "getCaptcha", "v2");
        return RequestFactory.getInstance().post(apiInfo, params, callback);
    }


    /**
     * 校验验证码
     */
    public static Call verificationCaptcha(String userPhone, String userIp, String deviceId, String code, ApiCallback<CommonResponse> callback) {
        // Carries the same phone, IP and device id fields as getCaptcha plus the code to verify.
        Map<String, Object> params = RequestParamsHelper.builder()
                .userId("")
                .requestDataItem("phone", userPhone)
                .requestDataItem("ip", userIp)
                .requestDataItem("deviceId", deviceId)
                .requestDataItem("code", code)
                .build();
        RpcApiInfo apiInfo = new RpcApiInfo("com.lefit.risk.control.api.front.RiskControlFrontApi", "verificationCaptcha", "v2");
        return RequestFactory.getInstance().post(apiInfo, params, callback);
    }
}
