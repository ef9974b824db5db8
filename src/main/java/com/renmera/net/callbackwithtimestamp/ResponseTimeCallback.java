/*
 * Typed callback whose constructor captures its generic argument, so that results can be delivered
 * already converted.
 */
package com.renmera.net.callbackwithtimestamp;

import com.google.gson.internal.$Gson$Types;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Request;

import org.json.JSONObject;

public abstract class ResponseTimeCallback<T> {
    public abstract void onSuccessWithResponseTimeStamp(T resultDo, AnalysisBean receiveTimeBean);

    public void onErrorWithResponseTimeStamp(ApiResponse apiResponse, AnalysisBean receiveTimeBean) {
    }

    /**
     * 请求失败回调
     * call.isCanceled() 时，为用户自己取消了网络请求，不需要做任何处理
     */
    public void onFailureWithResponseTimeStamp(ApiRequest request, ResponseTimeCallback callback, Request originalRequest, AnalysisBean receiveTimeBean) {
    }

    /**
     * Read by ResponseDispatcher.dealWithSuccess to pick the output form, and by the handler when
     * reporting conversion failures.
     */
    public Type mType;

    public ResponseTimeCallback() {
        mType = getSuperclassTypeParameter(getClass());
    }

    static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        // A subclass that names no type argument has a plain Class superclass and falls back to
        // JSONObject, while new ResponseTimeCallback<User>() {} yields User.
        if (superclass instanceof Class) {
            return JSONObject.class;
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }
}
