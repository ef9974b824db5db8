/*
 * Wraps ApiClient POST and GET calls so that each response arrives as a BaseRespBean. Each
 * response is checked for a server-requested action or error code, and only then is its data
 * payload converted with Gson into the caller's class. The request runs on the io scheduler, while
 * the checks and the conversion run on the Android main thread. A failed check first runs the
 * matching ResponseActionEnum or ResponseErrorCodeEnum action and then throws, so the subscriber
 * gets onError instead of an item. A response that passes yields one converted object, or
 * completes empty if conversion gives null.
 */
package com.common.business.http;

import com.google.gson.Gson;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.request2.ApiClient;
import com.renmera.net.response.ApiResponseHelper;
import com.renmera.sdk.common.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public final class HttpClient2 {

    /**
     * One Gson instance is shared by both methods for every data conversion.
     */
    private static Gson sGson = new Gson();

    public static <T> Observable<T> post(ApiInfo apiInfo, Map<String, Object> params, final Class<T> dataBeanClass) {
        // observeOn comes before doOnNext, so the response checks and any dialog, toast or event
        // they trigger run on the main thread. subscribeOn keeps the request itself on an io
        // thread.
        return ApiClient.getInstance()
                .post(apiInfo, params, BaseRespBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<BaseRespBean>() {
                    // Any exception thrown here ends the stream through onError, so the flatMap
                    // below runs only for responses that return normally.
                    @Override
                    public void accept(BaseRespBean baseResponse) throws Exception {
                        // 如果请求成功，直接走下面的单元项转换
                        if (ApiResponseHelper.isSuccess(baseResponse.getCode())) {
                            return;
                        }

                        // The act field is checked before the code. For example, act 1 runs the
                        // re-login action and throws ErrorActionException whatever the code is.
                        ResponseActionEnum actionEnum = ResponseActionEnum.createWithCode(baseResponse.getAct());
                        if (actionEnum != ResponseActionEnum.ACTION_NONE) {
                            actionEnum.action(baseResponse);
                            throw new ErrorActionException(baseResponse.getAct(), baseResponse);
                        } else {//根据code进行其他操作
                            ResponseErrorCodeEnum errorCodeEnum = ResponseErrorCodeEnum.createWithCode(baseResponse.getCode());
                            // Codes 0 and 200 go on to the conversion even if isSuccess rejected
                            // them. Any other code throws ErrorCodeException, including codes with
                            // no matching constant, which map to CODE_UNKNOWN and do nothing. For
                            // example, act 0 with code -1 posts a re-login request and then
                            // throws.
                            if (errorCodeEnum != ResponseErrorCodeEnum.CODE_SUCCESS && errorCodeEnum != ResponseErrorCodeEnum.CODE_SUCCESS_200) {
                                errorCodeEnum.action(baseResponse);
                                throw new ErrorCodeException(baseResponse.getCode(), baseResponse);
                            }
                        }
                    }

                })
                .flatMap(new Function<BaseRespBean, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(BaseRespBean baseResponse) throws Exception {
                        LogUtils.e("BizRxHttpEmitter", "==============================response" + baseResponse.toString());

                        // Deserialization targets the runtime class passed in, so T must be a type
                        // Gson can build from the data field.
                        T t = sGson.fromJson(baseResponse.getData(), dataBeanClass);
                        if (t != null) {
                            return Observable.just(t);
                        }

                        // RxJava 2 forbids null items, so a null result completes the stream
                        // without emitting anything.
                        return Observable.empty();
                    }
                });
    }

    /**
     * Runs the same checks and conversion as post, over a GET request, without logging the
     * response.
     */
    public static <T> Observable<T> get(ApiInfo apiInfo, Map<String, Object> params, final Class<T> dataBeanClass) {
        return ApiClient.getInstance()
                .get(apiInfo, params, BaseRespBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<BaseRespBean>() {
                    @Override
                    public void accept(BaseRespBean baseResponse) throws Exception {
                        // 如果请求成功，直接走下面的单元项转换
                        if (ApiResponseHelper.isSuccess(baseResponse.getCode())) {
                            return;
                        }

                        ResponseActionEnum actionEnum = ResponseActionEnum.createWithCode(baseResponse.getAct());
                        if (actionEnum != ResponseActionEnum.ACTION_NONE) {
                            actionEnum.action(baseResponse);
                            throw new ErrorActionException(baseResponse.getAct(), baseResponse);
                        } else {//根据code进行其他操作
                            ResponseErrorCodeEnum errorCodeEnum = ResponseErrorCodeEnum.createWithCode(baseResponse.getCode());
                            if (errorCodeEnum != ResponseErrorCodeEnum.CODE_SUCCESS && errorCodeEnum != ResponseErrorCodeEnum.CODE_SUCCESS_200) {
                                errorCodeEnum.action(baseResponse);
                                throw new ErrorCodeException(baseResponse.getCode(), baseResponse);
                            }
                        }
                    }

                })
                .flatMap(new Function<BaseRespBean, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(BaseRespBean baseResponse) throws Exception {
                        T t = sGson.fromJson(baseResponse.getData(), dataBeanClass);
                        if (t != null) {
                            return Observable.just(t);
                        }
                        return Observable.empty();
                    }
                });
    }
}
