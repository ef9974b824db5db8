/*
 * Builds POST requests for the version-check and version-record endpoints through the shared
 * RequestFactory singleton, and hands back the okhttp Call so a caller can cancel it, while
 * results reach the supplied ApiCallback. Version check may carry an optional clientCode body.
 */
package com.common.business.update.api;

import android.text.TextUtils;

import com.common.business.api.FitApiInfo;
import com.common.business.update.bean.UpgradeVersionResponse;
import com.renmera.net.ApiCallback;
import com.renmera.net.request.RequestFactory;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.HashMap;

import okhttp3.Call;

public class VersionApi {

    /**
     * 获取新版本信息
     */
    public static Call getNewVersionInfo(ApiCallback<UpgradeVersionResponse> requestCallback) {
        FitApiInfo apiInfo = new FitApiInfo("app/api/v1/version/check");
        return RequestFactory.getInstance().post(apiInfo, null, requestCallback);
    }

    /**
     * 获取新版本信息，clientCode 非空时随请求提交
     */
    public static Call getNewVersionInfo(String clientCode, ApiCallback<UpgradeVersionResponse> requestCallback) {
        LogUtils.d("ApiClientUpgrade", "clientCode:" + clientCode);
        FitApiInfo apiInfo = new FitApiInfo("app/api/v1/version/check");
        // A null or empty clientCode (e.g. "") sends a null body, so the request matches the
        // one-argument overload exactly.
        if (! TextUtils.isEmpty(clientCode)) {
            HashMap<String, Object> bodys = new HashMap<>();
            bodys.put("clientCode", clientCode);
            return RequestFactory.getInstance().post(apiInfo, bodys, requestCallback);
        } else {
            return RequestFactory.getInstance().post(apiInfo, null, requestCallback);
        }
    }

    /**
     * 记录App版本
     */
    public static Call recordAppVersion(ApiCallback<String> requestCallback) {
        // No body is sent, and the callback is typed String rather than a response bean.
        FitApiInfo apiInfo = new FitApiInfo("app/api/v1/version/record");
        return RequestFactory.getInstance().post(apiInfo, null, requestCallback);
    }

}
