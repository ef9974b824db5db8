/*
 * Runs JSON API calls over the shared OkHttp client and exposes each one as an RxJava Observable.
 * Both post and get convert the caller's input into an ApiRequest and attach the common headers
 * for non-third-party URLs; post also signs them when the API asks for it. The blocking execute is
 * deferred until subscription. The map step turns a non-2xx response into HttpFailCodeException,
 * parses a successful body into the requested class with Gson, wraps parse failures in
 * DataParseException, and closes the response on each path.
 */
package com.renmera.net.request2;

import com.google.gson.Gson;
import com.renmera.net.NetClient;
import com.renmera.net.api.ApiConvert;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.MethodEnum;
import com.renmera.net.exception.ConnectionException;
import com.renmera.net.exception.DataParseException;
import com.renmera.net.exception.HttpFailCodeException;
import com.renmera.net.http.HttpRequestBuilder;
import com.renmera.net.sign.SignHelper;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.Request;
import okhttp3.Response;

public class ApiClient {

    /**
     * volatile so the double-checked lazy initialization in getInstance publishes a fully
     * constructed instance to other threads.
     */
    private static volatile ApiClient sInstance;
    /**
     * One Gson instance is shared by all calls; Gson instances are thread-safe.
     */
    private static Gson sGson = new Gson();

    private ApiClient() {
    }

    public static ApiClient getInstance() {
        if (sInstance == null) {
            synchronized (ApiClient.class) {
                if (sInstance == null) {
                    sInstance = new ApiClient();
                }
            }
        }
        return sInstance;
    }

    /**
     * Header building and signing run eagerly when post is called, so the timestamp header
     * reflects call time, not subscription time.
     */
    public <T> Observable<T> post(final ApiInfo apiInfo, Map<String, Object> input, Class<T> respBeanClass) {
        final ApiRequest apiRequest = ApiConvert.inputDoToApiRequest(apiInfo, input);
        if (!apiInfo.isThirdPartyUrl()) {
            // The cast requires getDataParams to return a HashMap; any other Map type throws
            // ClassCastException here.
            HashMap<String, String> data = (HashMap<String, String>) apiRequest.getDataParams();

            HashMap<String, String> header = HttpRequestBuilder.getHeader();
            if (apiInfo.getNeedSign()) {
                // Signing reads the header map and the raw data string and puts lk-sign into the
                // same map in place, before the map is stored on the request.
                SignHelper.sign(header, apiRequest.getData());//计算签名
            }
            apiRequest.setDataParams(data);
            apiRequest.setHeaderParams(header);
        }

        // Because of defer, nothing is sent until subscription, and each new subscription rebuilds
        // the request and sends it again.
        return Observable.defer(new Callable<ObservableSource<Response>>() {
            @Override
            public ObservableSource<Response> call() throws Exception {
                try {
                    Request request = HttpRequestBuilder.buildPostRequest(apiRequest);
                    // execute blocks the subscribing thread, so the caller picks the network
                    // thread through its subscribeOn scheduler.
                    return Observable.just(NetClient.getOkHttpClientInstance().newCall(request).execute());
                } catch (IOException e) {
                    // Only IOException becomes ConnectionException; any other exception thrown
                    // here reaches the subscriber unchanged as the error.
                    return Observable.error(new ConnectionException(e.getMessage(), e));
                }
            }
        }).map(new Function<Response, T>() {
            @Override
            public T apply(Response response) throws Exception {

                if (!response.isSuccessful()) {
                    // The body is closed before throwing so the connection is released even though
                    // the body is never read.
                    response.close();
                    throw new HttpFailCodeException(response.code());
                }
                try {
                    // string() reads the whole body into memory; any Gson failure, such as
                    // malformed JSON, is rethrown as DataParseException.
                    return sGson.fromJson(response.body().string(), respBeanClass);
                } catch (Exception e) {
                    throw new DataParseException(e.getMessage(), e);
                } finally {
                    response.close();
                }
            }
        });
    }


    public <T> Observable<T> get(final ApiInfo apiInfo, Map<String, Object> input, Class<T> respBeanClass) {
        // This sets the method on the caller's own ApiInfo object, so that object stays GET
        // afterwards.
        apiInfo.setMethod(MethodEnum.GET);
        final ApiRequest apiRequest = ApiConvert.inputDoToApiRequest(apiInfo, input);

        if (!apiInfo.isThirdPartyUrl()) {
            // GET requests get the common headers but are never signed.
            HashMap<String, String> header = HttpRequestBuilder.getHeader();
            apiRequest.setHeaderParams(header);
        }

        return Observable.defer(new Callable<ObservableSource<Response>>() {
            @Override
            public ObservableSource<Response> call() throws Exception {
                try {
                    Request request = HttpRequestBuilder.buildGetRequest(apiRequest);
                    return Observable.just(NetClient.getOkHttpClientInstance().newCall(request).execute());
                } catch (IOException e) {
                    return Observable.error(new ConnectionException(e.getMessage(), e));
                }
            }
        }).map(new Function<Response, T>() {
            @Override
            public T apply(Response response) throws Exception {

                if (!response.isSuccessful()) {
                    response.close();
                    throw new HttpFailCodeException(response.code());
                }
                try {
                    return sGson.fromJson(response.body().string(), respBeanClass);
                } catch (Exception e) {
                    throw new DataParseException(e.getMessage(), e);
                } finally {
                    response.close();
                }
            }
        });
    }

}
