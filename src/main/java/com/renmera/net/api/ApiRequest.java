/*
 * Plain carrier of one request's parts: the endpoint description, the JSON body, the flat
 * parameter map and the headers. The constructor sets nothing, so each field stays null until its
 * setter runs.
 */
package com.renmera.net.api;

import java.util.Map;

/**
 * 实际执行的请求对象，由 ApiConvert 从 ApiInfo 和入参生成
 */
public class ApiRequest {

    /**
     * 接口基本信息
     */
    private ApiInfo apiInfo;

    /**
     * JSON 请求体
     */
    private String data;

    /**
     * 入参解析出的键值对，用于日志、表单和 GET 参数；ApiConvert 放入的是 HashMap
     */
    private Map<String, String> dataParams;

    /**
     * 请求头
     */
    private Map<String, String> headerParams;

    public ApiRequest() {
    }

    public ApiInfo getApiInfo() {
        return apiInfo;
    }

    public void setApiInfo(ApiInfo apiInfo) {
        this.apiInfo = apiInfo;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * Returns the stored map itself, not a copy, so changes made through it by a caller show up in
     * this request.
     */
    public Map<String, String> getDataParams() {
        return dataParams;
    }

    public void setDataParams(Map<String, String> dataParams) {
        this.dataParams = dataParams;
    }

    public Map<String, String> getHeaderParams() {
        return headerParams;
    }

    public void setHeaderParams(Map<String, String> headerParams) {
        this.headerParams = headerParams;
    }
}
