package com.renmera.sdk.common.data.json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON 与对象互转（Gson）
 */
public class JsonUtils {

    private static final Gson sGson = new Gson();

    /**
     * Parses the JSON to the given class or type; Gson's exceptions reach the caller.
     */
    public static <T> T deserialize(String json, Type type) {
        return sGson.fromJson(json, type);
    }

    public static String beanToJson(Object bean) {
        return sGson.toJson(bean);
    }
}
