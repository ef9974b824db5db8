/*
 * ApiResponse that also carries the client-side time, in epoch milliseconds, at which the reply
 * arrived.
 */
package com.renmera.net.callbackwithtimestamp;

import com.renmera.net.api.ApiResponse;

public class TimeStampResponse extends ApiResponse {

    /**
     * 收到响应时的时间戳
     */
    private long responseTimeStamp;

    public long getResponseTimeStamp() {
        return responseTimeStamp;
    }

    public void setResponseTimeStamp(long responseTimeStamp) {
        this.responseTimeStamp = responseTimeStamp;
    }
}
