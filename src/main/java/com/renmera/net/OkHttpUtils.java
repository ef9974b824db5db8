/*
 * Builds OkHttp requests from ApiRequest objects and enqueues them asynchronously, remembering the
 * last Call so callers can fetch or cancel it. GET and POST bodies come from HttpRequestBuilder,
 * while uploads assemble a multipart body here. get, post and updateFile end in deliveryResult,
 * which wraps the ApiCallback in a ResponseHandler. getThirdPart passes the caller's raw Callback,
 * and postWithResponseTime uses TimeStampCallHandler. Every send method returns early, leaving
 * call unchanged, when apiRequest is null.
 */
package com.renmera.net;

import com.renmera.net.api.ApiRequest;
import com.renmera.net.callbackwithtimestamp.ResponseTimeCallback;
import com.renmera.net.callbackwithtimestamp.TimeStampCallHandler;
import com.renmera.net.http.HttpRequestBuilder;
import com.renmera.net.response.ResponseHandler;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Http请求的工具类
 */
public class OkHttpUtils {

    private OkHttpClient okHttpClient = null;
    public static final String TAG = "OkHttpUtils3";
    private Call call;

    /**
     * Not a singleton: each call returns a new object, though all start on NetClient's shared
     * client.
     */
    public static OkHttpUtils getInstance() {
        return new OkHttpUtils();
    }

    private OkHttpUtils() {
        okHttpClient = NetClient.getOkHttpClientInstance();
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * 第三方接口，直接使用callback
     */
    public void getThirdPart(ApiRequest apiRequest, Callback handler) {
        // Nothing is sent here, so getCall still returns the previous call, or null.
        if (apiRequest == null) {
            return;
        }
        //创建一个请求
        Request request = HttpRequestBuilder.buildGetRequest(apiRequest);
        call = okHttpClient.newCall(request);
        if (!call.isExecuted()) {
            call.enqueue(handler);
        }
    }


    public void get(ApiRequest apiRequest, ApiCallback handler) {
        if (apiRequest == null) {
            return;
        }
        //创建一个请求
        Request request = HttpRequestBuilder.buildGetRequest(apiRequest);
        //交给respone处理请求的网络操作
        deliveryResult(apiRequest, handler, request);
    }

    public void post(ApiRequest apiRequest, ApiCallback handler) {
        if (apiRequest == null) {
            return;
        }
        //创建一个请求
        Request request = HttpRequestBuilder.buildPostRequest(apiRequest);
        deliveryResult(apiRequest, handler, request);
    }

    public void postWithResponseTime(ApiRequest apiRequest, ResponseTimeCallback handler) {
        if (apiRequest == null) {
            return;
        }
        //创建一个请求
        Request request = HttpRequestBuilder.buildPostRequest(apiRequest);
        call = okHttpClient.newCall(request);
        if (!call.isExecuted()) {
            call.enqueue(new TimeStampCallHandler(handler, request, apiRequest));
        }
    }


    /**
     * 上传文件
     */
    public void updateFile(ApiRequest apiRequest, String fileType, List<File> files, ApiCallback handler) {
        if (apiRequest == null) {
            return;
        }
        // Replaces this instance's client with a default OkHttpClient, so this upload and later
        // requests from this instance lack NetClient's timeouts and logging interceptor.
        okHttpClient = new OkHttpClient();

        //创建MediaType
        MediaType MEDIA_TYPE = MediaType.parse(fileType);
        // With no setType call, OkHttp's builder uses multipart/mixed.
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
        //追加参数
        Map<String, String> dataParams = apiRequest.getDataParams();
        if (dataParams != null && dataParams.size() > 0) {
            for (Map.Entry<String, String> entry : dataParams.entrySet()) {
                // String concatenation turns a null key or value into the text "null" instead of
                // failing.
                multipartBodyBuilder.addFormDataPart("" + entry.getKey(), "" + entry.getValue());
            }
        }
        //追加文件
        for (File f : files) {
            // files must not be null; each part uses the file name as both field name and
            // filename, e.g. photo.jpg.
            multipartBodyBuilder.addFormDataPart(f.getName(), f.getName(), RequestBody.create(MEDIA_TYPE, f));
        }

        //创建RequestBody
        MultipartBody lastMultipartBody = multipartBodyBuilder.build();
        String url = apiRequest.getApiInfo().getUrl();
        Request.Builder builder = new Request.Builder()
                .url(url)
                .post(lastMultipartBody);


        // Headers are added last, after URL and body, so they come from the ApiRequest, not the
        // multipart builder.
        HttpRequestBuilder.addHeader(builder, apiRequest);
        deliveryResult(apiRequest, handler, builder.build());
    }


    public void deliveryResult(ApiRequest apiRequest, ApiCallback handler, Request request) {
        // Overwrites the stored call, so only the most recent request on this instance can be
        // cancelled.
        call = okHttpClient.newCall(request);
        if (!call.isExecuted()) {
            call.enqueue(new ResponseHandler(handler, request, apiRequest));
        }
    }

    /**
     * Requires a request to have been sent on this instance; call is null until then.
     */
    public void cancel() {
        call.cancel();
    }

    public Call getCall() {
        return call;
    }
}
