/*
 * Turns a caller's input object into an ApiRequest, and turns a string map into a JSON string,
 * using fastjson and ReflectUtil. inputDoToApiRequest attaches the ApiInfo and builds a JSON body
 * only for JSON content. For any non-null input it then fills the field map. converMapToDataStr
 * drops keys flagged by ReflectUtil.excludeField before serializing. Failures in parseDataParams
 * and in map serialization are logged rather than thrown.
 */
package com.renmera.net.api;

import com.alibaba.fastjson.JSON;
import com.renmera.sdk.common.utils.LogUtils2;

import java.util.HashMap;
import java.util.Map;

/**
 * 统一转化Api对象的类
 *
 */
public class ApiConvert {

    private static final String TAG = "ApiSDK.ApiConvert";

    /**
     * 这里将定义的Do对象统一转化真正执行请求执行的ApiRequest对象
     */
    public static ApiRequest inputDoToApiRequest(ApiInfo apiInfo, Object inputDo) {
        // A null ApiInfo yields null rather than an empty request, so callers must check the
        // result.
        if (apiInfo == null) {
            return null;
        }
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setApiInfo(apiInfo);
        // Only JSON content gets a serialized body in data; other content types rely on the field
        // map alone.
        if (apiInfo.getContentType().equals(ContentTypeEnum.JSON)) {
            if (inputDo == null) {
                // Null input under JSON sends an empty object body and returns before
                // parseDataParams, so dataParams stays unset.
                apiRequest.setData("{}");
                return apiRequest;
            }
            apiRequest.setData(JSON.toJSONString(inputDo));
            if(LogUtils2.isPrintLog()){
                LogUtils2.d(TAG, apiRequest.getData());
            }
        } else {
            // For non-JSON content a null input returns a request with neither data nor dataParams
            // set.
            if (inputDo == null) {
                return apiRequest;
            }
        }
        // Reached with non-null input for both content types; a failure here is logged and the
        // request is still returned, without dataParams.
        try {
            apiRequest.setDataParams(ReflectUtil.parseDataParams(inputDo));
        } catch (Throwable e) {
            LogUtils2.e(TAG, "Parsing object to json string failed.", e);
        }
        return apiRequest;
    }

    public static String converMapToDataStr(Map<String, String> dataParams) {
        // The copy is edited while the original is iterated, so removing excluded keys never
        // changes the map being looped over. Null or empty input leaves the copy empty, which
        // serializes to {}.
        Map<String, String> tempMap = new HashMap<String, String>();
        if (dataParams != null && !dataParams.isEmpty()) {
            tempMap.putAll(dataParams);
            for (Map.Entry<String, String> entry : dataParams.entrySet()) {
                String fieldName = entry.getKey();
                if (ReflectUtil.excludeField(fieldName)) {
                    tempMap.remove(fieldName);
                }
            }
        }
        try {
            return JSON.toJSONString(tempMap);
        } catch (Throwable e) {
            LogUtils2.e(TAG, "Parsing object to json string failed.", e);
        }
        // Only reached when serialization throws, giving the same result as an empty map.
        return "{}";
    }
}
