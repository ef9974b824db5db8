package com.fenrerex.instantstats.api;

import com.fenrerex.instantstats.util.GsonProvider;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkHttp callback that reads the JSON body of a successful answer into T (the type argument of the
 * subclass). A failed call, an HTTP error or an unreadable body ends in onFailure.
 */
public abstract class ResultCallback<T> implements Callback {

    private final Type resultType;

    protected ResultCallback() {
        resultType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    @Override
    public void onFailure(Call call, IOException e) {
        onFailure(-1, e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) {
        T data;
        try {
            if (!response.isSuccessful()) {
                onFailure(response.code(), response.message());
                return;
            }
            ResponseBody body = response.body();
            data = GsonProvider.getGson().fromJson(body != null ? body.string() : null, resultType);
        } catch (Exception e) {
            onFailure(response.code(), e.getMessage());
            return;
        } finally {
            response.close();
        }
        onSuccess(data);
    }

    protected abstract void onFailure(int code, String error);

    protected abstract void onSuccess(T data);
}
