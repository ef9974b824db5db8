package com.renmera.net.exception;

/**
 * 响应的 HTTP 状态码不是 2xx
 */
public class HttpFailCodeException extends Exception {

    public HttpFailCodeException(int httpCode) {
        super("HTTP " + httpCode);
    }
}
