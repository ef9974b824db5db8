/*
 * Groups the event and holder types used to report API call outcomes. TypedEvent,
 * NetworkErrorEvent and ServerErrorEvent all extend ApiEventBase, which keeps the request,
 * response, exception and a target string. The four holder classes each wrap a single ApiResponse,
 * and EmptyEvent carries no data.
 */
package com.renmera.net.event;

import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;

import java.lang.reflect.Type;

/**
 * API返回的事件类集合
 *
 */
public class ApiEvents {

    public static class TypedEvent extends ApiEventBase {

        /**
         * Reflective Type supplied by whoever raises the event, returned unchanged by getType.
         */
        Type type;

        public TypedEvent(ApiRequest apiRequest, ApiResponse apiResponse, String apiName, Type type, Exception e) {
            // Takes the exception last, but passes it third to the base constructor. The apiName
            // argument lands in the base apiURL field, so getApiURL returns the api name for this
            // event.
            super(apiRequest, apiResponse, e, apiName);
            this.type = type;
        }

        public Type getType() {
            return type;
        }
    }

    /**
     * 网络出错
     */
    public static class NetworkErrorEvent extends ApiEventBase {
        /**
         * As with TypedEvent, apiName is stored as apiURL; the same holds for ServerErrorEvent.
         */
        public NetworkErrorEvent(ApiRequest apiRequest, ApiResponse apiResponse, Exception e, String apiName) {
            super(apiRequest, apiResponse, e, apiName);
        }
    }

    /**
     * 服务器端返回错误
     */
    public static class ServerErrorEvent extends ApiEventBase {
        public ServerErrorEvent(ApiRequest apiRequest, ApiResponse apiResponse, Exception e, String apiName) {
            super(apiRequest, apiResponse, e, apiName);
        }
    }

    /**
     * Fields are package-private and have no setters, so they keep their constructor values unless
     * code in this package assigns them.
     */
    public static class ApiEventBase {
        /**
         * ApiRequest对象
         */
        ApiRequest apiRequest;
        /**
         * ApiResponse对象
         */
        ApiResponse apiResponse;
        /**
         * 请求过程出现的异常
         */
        Exception exception;
        /**
         * 请求target
         */
        String apiURL;

        /**
         * Leaves every field null.
         */
        public ApiEventBase() {
        }

        /**
         * Leaves exception and apiURL null.
         */
        public ApiEventBase(ApiRequest apiRequest, ApiResponse apiResponse) {
            this.apiRequest = apiRequest;
            this.apiResponse = apiResponse;
        }

        public ApiEventBase(ApiRequest apiRequest, ApiResponse apiResponse, Exception e, String apiURL) {
            this.apiRequest = apiRequest;
            this.apiResponse = apiResponse;
            this.exception = e;
            this.apiURL = apiURL;
        }

        public ApiRequest getApiRequest() {
            return apiRequest;
        }

        public ApiResponse getApiResponse() {
            return apiResponse;
        }

        public Exception getException() {
            return exception;
        }

        public String getApiURL() {
            return apiURL;
        }
    }

    /**
     * ReplyHolder and the three holder classes after it have the same shape, each wrapping one
     * ApiResponse; only the class differs.
     */
    public static class ReplyHolder {

        ApiResponse apiResponse;

        public ReplyHolder(ApiResponse apiResponse) {
            this.apiResponse = apiResponse;
        }

        public ApiResponse getApiResponse() {
            return apiResponse;
        }
    }

    public static class ResultHolder {

        ApiResponse apiResponse;

        public ResultHolder(ApiResponse apiResponse) {
            this.apiResponse = apiResponse;
        }

        public ApiResponse getApiResponse() {
            return apiResponse;
        }
    }

    public static class DataHolder {

        ApiResponse apiResponse;

        public DataHolder(ApiResponse apiResponse) {
            this.apiResponse = apiResponse;
        }

        public ApiResponse getApiResponse() {
            return apiResponse;
        }
    }

    public static class ResponseHolder {

        ApiResponse apiResponse;

        public ResponseHolder(ApiResponse apiResponse) {
            this.apiResponse = apiResponse;
        }

        public ApiResponse getApiResponse() {
            return apiResponse;
        }
    }

    public static class EmptyEvent {
        public EmptyEvent() {
        }
    }
}
