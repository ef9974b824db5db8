/*
 * Sends a POST whose reply reaches a ResponseTimeCallback. The input is converted to an
 * ApiRequest, signed headers are attached for the app's own server, and the shared OkHttpUtils
 * performs the call.
 */
package com.renmera.net.callbackwithtimestamp;

import com.renmera.net.api.ApiConvert;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.ApiRequestDelegate;
import com.renmera.net.OkHttpUtils;
import com.renmera.net.sign.SignHelper;

import java.util.HashMap;

import okhttp3.Call;

public class TimeStampRequestSender extends ApiRequestDelegate implements TimeStampPoster {

    //初始化参数
    private ApiInfo mApiInfo = null;
    //设置网络请求的参数
    private ApiRequest mApiRequest = null;
    private OkHttpUtils okHttpUtils;

    public TimeStampRequestSender() {
        okHttpUtils = OkHttpUtils.getInstance();
    }

    private HashMap<String, String> sign(ApiInfo apiInfo, HashMap<String, String> params, String data, HashMap<String, String> headerParams) {
        // Only headerParams and the data are passed to SignHelper; params is returned as given.
        if (apiInfo.getNeedSign()) {
            SignHelper.sign(headerParams, data);
        }
        return params;
    }

    @Override
    public Call postCallBackResponseTime(ApiInfo apiInfo, Object inputDo, ResponseTimeCallback callback) {
        mApiInfo = apiInfo;
        mApiRequest = ApiConvert.inputDoToApiRequest(mApiInfo, inputDo);
        // Third-party URLs get no headers or signing and are posted with the converted request as
        // it is.
        if (!mApiInfo.isThirdPartyUrl()) {
            HashMap<String, String> params = (HashMap<String, String>) mApiRequest.getDataParams();
            HashMap<String, String> headerParams = getHeader();
            params = sign(mApiInfo, params, mApiRequest.getData(), headerParams);
            mApiRequest.setDataParams(params);
            mApiRequest.setHeaderParams(headerParams);
        }
        okHttpUtils.postWithResponseTime(mApiRequest, callback);
        // The returned Call is whatever the shared OkHttpUtils instance holds right after
        // postWithResponseTime.
        return okHttpUtils.getCall();
    }
}
