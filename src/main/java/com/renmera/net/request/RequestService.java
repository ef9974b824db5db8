/*
 * Declares the calls that a request sender offers: GET, POST by URL or by ApiInfo, multipart file
 * upload and the protocol header list. Each request returns the OkHttp Call, so the caller can
 * cancel it; a canceled call is then silently dropped by ResponseHandler.
 */
package com.renmera.net.request;

import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.header.HeaderParam;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public interface RequestService {

    Call get(ApiInfo apiInfo, HashMap<String, Object> params, ApiCallback callback);

    /**
     * Unlike the other calls, this one reports through a plain OkHttp Callback instead of an
     * ApiCallback.
     */
    Call getThirdPart(ApiInfo apiInfo, HashMap<String, Object> params, okhttp3.Callback
            callback);

    Call post(String apiUrl, Object dataParam, ApiCallback apiCallback);

    Call post(ApiInfo apiInfo, Object dataParams, ApiCallback apiCallback);

    Call updateFile(ApiInfo apiInfo, HashMap<String, String> param, String fileName, List<File>
            files, ApiCallback callback);

    List<HeaderParam> buildApiProtocolParams();
}
