/*
 * Stand-in for the Aliyun log service Android SDK (com.aliyun.sls.android.sdk), which is not served: why a post failed (no network, a bad request, an HTTP error or an I/O error).
 */
package com.aliyun.sls.android.sdk;

public class LogException extends Exception {

    public LogException(String errorMessage, Throwable cause) {
        super(errorMessage, cause);
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
