/*
 * Request service contract for posting an API call whose ResponseTimeCallback also receives the
 * response timestamp.
 */
package com.renmera.net.callbackwithtimestamp;

import com.renmera.net.api.ApiInfo;
import com.renmera.net.request.RequestService;

import okhttp3.Call;

public interface TimeStampPoster extends RequestService {
    Call postCallBackResponseTime(ApiInfo mApiInfo, Object inputDo, ResponseTimeCallback callback);
}
