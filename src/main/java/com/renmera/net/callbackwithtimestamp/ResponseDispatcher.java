/*
 * Turns a parsed server reply into calls on a ResponseTimeCallback, carrying the receive timestamp
 * and timing bean along. getApiResponse packs the parsed fields into a TimeStampResponse.
 * TimeStampCallHandler then, on the main thread, routes that response to dealWithSuccess,
 * dealWithSystemError or dealWithError according to its status code. The success output is shaped
 * by the callback's mType. Both error paths run the inherited act or code handling before calling
 * onErrorWithResponseTimeStamp.
 */
package com.renmera.net.callbackwithtimestamp;

import android.text.TextUtils;

import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.data.json.JsonUtils;
import com.renmera.sdk.common.device.XState;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.net.response.ApiResponseHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseDispatcher extends ApiResponseHelper {

    /**
     * Builds the response object. msg is stored both as msg and as resultmessage, which
     * dealWithError reads for its toast. resultJson is null when the body was not JSON.
     */
    public static TimeStampResponse getApiResponse(JSONObject resultJson, String strContent, int code, String msg, long responseTimeStamp, int act) {
        TimeStampResponse apiResponse = new TimeStampResponse();
        apiResponse.setStrData(strContent);
        apiResponse.setData(resultJson);
        apiResponse.setCode(code);
        apiResponse.setMsg(msg);
        apiResponse.setAct(act);
        apiResponse.setResultmessage(msg);
        apiResponse.setResponseTimeStamp(responseTimeStamp);
        return apiResponse;
    }

    /**
     * 服务器成功时需要处理的逻辑
     */
    public static void dealWithSuccess(ResponseTimeCallback callBack, ApiResponse apiResponse, AnalysisBean analysisBean) {
        if (callBack != null && apiResponse != null) {
            String strJsonContent = apiResponse.getStrData();
            // An empty body produces no callback at all, not even an error.
            if (TextUtils.isEmpty(strJsonContent)) {
                return;
            }
            // mType comes from the callback's generic argument: String gets the raw body,
            // JSONObject gets a fresh parse, and any other type is deserialized by JsonUtils.
            if (callBack.mType == String.class) {
                callBack.onSuccessWithResponseTimeStamp(strJsonContent, analysisBean);
            } else if (callBack.mType == JSONObject.class) {
                try {
                    callBack.onSuccessWithResponseTimeStamp(new JSONObject(strJsonContent), analysisBean);
                } catch (JSONException e) {
                    LogUtils.e("ApiResponseHelper", "=============dealWithSuccess ex = " + e);
                }
            } else {
                Object resultDo = JsonUtils.deserialize(strJsonContent, callBack.mType);
                callBack.onSuccessWithResponseTimeStamp(resultDo, analysisBean);
            }
        }
    }

    /**
     * 服务器异常时需要处理的逻辑
     */
    public static void dealWithSystemError(ResponseTimeCallback callBack, ApiResponse apiResponse, AnalysisBean analysisBean) {
        if (callBack != null && apiResponse != null) {
            // act defaults to -1 when the reply has no act field, so only replies that carry one
            // take the action path.
            if (apiResponse.getAct() >= 0) {
                // 如果有act 都过滤
                dealWithByAction(apiResponse);
            } else {
                dealWithByCode(apiResponse);
            }
            callBack.onErrorWithResponseTimeStamp(apiResponse, analysisBean);
        }
    }

    /**
     * 失败时需要处理的逻辑
     */
    public static void dealWithError(ResponseTimeCallback callBack, ApiRequest request, ApiResponse apiResponse, AnalysisBean analysisBean) {
        if (callBack != null && apiResponse != null) {
            if (apiResponse.getAct() >= 0) {
                // 如果有act 都过滤
                dealWithByAction(apiResponse);
            } else {
                int statusCode = apiResponse.getCode();
                String strShowString = apiResponse.getResultmessage();
                // A toast needs all three: the API info allowing toasts, the inherited
                // needShowTost accepting the code, and a non-empty message.
                if (request.getApiInfo().isNeedTost() && needShowTost(statusCode) && !TextUtils.isEmpty(strShowString)) {
                    ToastUtils.showLong(strShowString, XState.getContext());
                }
            }
            callBack.onErrorWithResponseTimeStamp(apiResponse, analysisBean);
        }
    }
}
