/*
 * Base for response listeners; each instance records the type argument its concrete subclass
 * passes to ApiCallback, exposed as mType, and only onSuccess must be implemented because onError
 * and onFailure do nothing by default.
 */
package com.renmera.net;

import com.google.gson.internal.$Gson$Types;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Request;

import org.json.JSONObject;

public abstract class ApiCallback<T> {


    /**
     * Computed from the runtime class, so new ApiCallback<PayResponse>() {} yields PayResponse.
     */
    public Type mType = getSuperclassTypeParameter(this.getClass());


    /**
     * 取子类泛型参数的类型，没有泛型参数时为 JSONObject
     *
     * @param type 回调的子类
     * @return 泛型参数的 Type
     */
    static Type getSuperclassTypeParameter(Class<?> type) {
        Type superclass = type.getGenericSuperclass();
        // Only the direct superclass is inspected; a subclass extending raw ApiCallback, or a
        // non-generic intermediate class, gets JSONObject.
        if (superclass instanceof Class) {
            return JSONObject.class;
        }

        ParameterizedType parameterized = (ParameterizedType) superclass;
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }

    public abstract void onSuccess(T t);

    public void onError(ApiResponse response) {
    }

    public void onFailure(ApiRequest apiRequest, ApiCallback callback, Request request) {

    }
}
