/*
 * Stand-in for the Aliyun log service Android SDK (com.aliyun.sls.android.sdk), which is not served: the answer to a successful post, its HTTP status and the server's request id.
 */
package com.aliyun.sls.android.sdk.result;

public class PostLogResult {
    private final int statusCode;
    private final String requestId;

    public PostLogResult(int statusCode, String requestId) {
        this.statusCode = statusCode;
        this.requestId = requestId;
    }

    @Override
    public String toString() {
        return "PostLogResult{statusCode=" + statusCode + ", requestId=" + requestId + "}";
    }
}
