/*
 * Carries one timestamp as a long; it stays 0 until setResponseTimeStamp is called.
 */
package com.renmera.net.callbackwithtimestamp;

/**
 * 收到响应（或请求失败）时的客户端时间戳
 */
public class AnalysisBean {

    private long responseTimeStamp;

    public long getResponseTimeStamp() {
        return responseTimeStamp;
    }

    public void setResponseTimeStamp(long responseTimeStamp) {
        this.responseTimeStamp = responseTimeStamp;
    }
}
