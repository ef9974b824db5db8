/*
 * Generic request body that pairs a user id with a payload of type T; both start null and are set
 * through setters.
 */
package com.renmera.net.model;

/**
 * 通用请求体：{"userId":…, "requestData":…}
 */
public class CommonRequest<T> {

    private String userId;

    /**
     * T is erased at runtime, so a serializer sees the payload's actual class rather than T.
     */
    private T requestData;

    public CommonRequest() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public T getRequestData() {
        return requestData;
    }

    public void setRequestData(T requestData) {
        this.requestData = requestData;
    }
}
