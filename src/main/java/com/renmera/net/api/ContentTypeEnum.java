/*
 * Single content type whose header value includes the UTF-8 charset, returned by getContentType.
 */
package com.renmera.net.api;

/**
 * 请求体的内容类型
 */
public enum ContentTypeEnum {

    JSON("application/json; charset=utf-8");

    private String contentType;

    ContentTypeEnum(String contentType) {
        this.contentType = contentType;
    }

    public String getContentType() {
        return contentType;
    }
}
