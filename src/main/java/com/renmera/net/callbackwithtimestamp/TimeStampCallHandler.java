/*
 * Bridges an OkHttp call to a ResponseTimeCallback and stamps the moment the reply or failure
 * arrives. onFailure and onResponse run on OkHttp's callback thread. They build a result object
 * holding an AnalysisBean timestamp and send it as a Message to this Handler, which is bound to
 * the main looper. handleMessage then, on the UI thread, posts events to EventBus and hands the
 * response to ResponseDispatcher for success, server error or error handling. The callBack field
 * is shared by both sides: a canceled call clears it, and a later reply is then closed without
 * dispatch.
 */
package com.renmera.net.callbackwithtimestamp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renmera.net.HandlerMessages;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.event.ApiEvents.ApiEventBase;
import com.renmera.net.event.ApiEvents.NetworkErrorEvent;
import com.renmera.net.event.ApiEvents.ServerErrorEvent;
import com.renmera.net.event.ApiEvents.TypedEvent;
import com.renmera.net.callbackwithtimestamp.analysis.AnalysisConfig;
import com.renmera.net.callbackwithtimestamp.analysis.FailureResult;
import com.renmera.net.callbackwithtimestamp.analysis.SuccessResult;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.event.bus.EventBus;
import com.renmera.sdk.common.device.XState;
import com.renmera.sdk.common.network.NetworkStatusHelper;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.net.response.ApiResponseHelper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class TimeStampCallHandler extends Handler implements okhttp3.Callback {


    public static final String TAG = TimeStampCallHandler.class.getSimpleName();
    private ResponseTimeCallback callBack;
    private Request request;
    private ApiRequest apiRequest;
    private String url;
    private Object params;

    public TimeStampCallHandler(ResponseTimeCallback callback, Request request, ApiRequest apiRequest) {
        // Binding to the main looper makes handleMessage, and so every user callback, run on the
        // UI thread.
        super(Looper.getMainLooper());
        this.callBack = callback;
        this.request = request;
        this.apiRequest = apiRequest;
        // url and params are cached for logging and for the events built later.
        url = apiRequest.getApiInfo().getUrl();
        params = apiRequest.getDataParams();
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A canceled call sends no message, and nulling callBack also stops any later dispatch
        // through this handler.
        if (call.isCanceled()) {
            callBack = null;
        } else {
            // 发生错误, 把错误发送到UI线程, 在UI线程弹出toast
            FailureResult failureResult = new FailureResult();
            NetworkErrorEvent requestFailure = new NetworkErrorEvent(apiRequest, null, e, url);

            AnalysisBean analysisBean = new AnalysisBean();
            // The failure time is taken here, on the network thread, not when the UI thread
            // handles the message.
            analysisBean.setResponseTimeStamp(System.currentTimeMillis());
            failureResult.setAnalysisBean(analysisBean);
            failureResult.setResquestFail(requestFailure);
            Message msg = obtainMessage(HandlerMessages.MSG_HANDLER_ON_FAILED);
            msg.obj = failureResult;
            msg.sendToTarget();
        }
        if (e != null) {
            LogUtils.i(TAG, "=======================onFailure e = " + e.getMessage());
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {

        // 调用API之后
        long responseTime = System.currentTimeMillis();
        LogUtils.d("API调用时间戳：", "API-->end:" + responseTime);
        // The timestamp is taken before the body is read, so it marks the start of the reply
        // rather than the end of the body.
        AnalysisBean analysisBean = new AnalysisBean();
        analysisBean.setResponseTimeStamp(responseTime);

        // 请求成功后解析响应数据, 并把数据发送到UI线程
        if (callBack == null) {
            // Closing here releases the connection even though the body is never read.
            response.close();
            return;
        }
        ApiResponse apiResponse = null;
        // string() reads the whole body into memory on this background thread.
        String strContent = response.body().string();
        if (LogUtils.DEBUG) {
            LogUtils.i(TAG, "================request url " + url);
            if (null != params) {
                LogUtils.i(TAG, "================request param " + params.toString());
            }
            LogUtils.i(TAG, "================request callback: " + strContent);
        }
        SuccessResult successResult = null;

        // Defaults used when the JSON lacks a field: code keeps the inherited TOAST_NUM_MAX, act
        // is -1 and msg is empty.
        int code = ApiResponseHelper.TOAST_NUM_MAX;
        String msg = "";
        int act = -1;
        try {
            try {
                // 解析数据，组成ApiResponse 对象, 可能是json 数据，也可能是非json 数据
                // 尝试解析成 json
                JSONObject resultJson = new JSONObject(strContent);
                code = resultJson.opt("code") != null ? resultJson.optInt("code") : code;
                act = resultJson.opt("act") != null ? resultJson.optInt("act") : -1;
                msg = resultJson.opt("errorMessage") != null ? resultJson.optString("errorMessage") : msg;
                // msg wins over errorMessage when both exist; for
                // {'code':0,'errorMessage':'a','msg':'b'} the stored message is b.
                msg = resultJson.opt("msg") != null ? resultJson.optString("msg") : msg;

                // 成功解析成 json
                apiResponse = ResponseDispatcher.getApiResponse(resultJson, strContent, code, msg, responseTime, act);
                successResult = new SuccessResult();
                successResult.setResponseEvent(new ApiEventBase(apiRequest, apiResponse));
                successResult.setAnalysisBean(analysisBean);
                Message msgSuccess = obtainMessage(HandlerMessages.MSG_HANDLER_RESULT);
                msgSuccess.obj = successResult;
                msgSuccess.sendToTarget();
                // The finally block still runs after this return, so the response is closed on
                // both paths.
                return;// 解析成功后，这里可以直接return了

            } catch (Exception ex) {
                // 非json 数据或封装失败, 按json 格式错误处理
                apiResponse = ResponseDispatcher.getApiResponse(null, strContent, code, msg, responseTime, act);
                AnalysisConfig jsonErrorResult = new AnalysisConfig();
                jsonErrorResult.setExceptionJsonFormat(new ServerErrorEvent(apiRequest, apiResponse, ex, url));
                jsonErrorResult.setAnalysisBean(analysisBean);
                Message msgError = obtainMessage(HandlerMessages.MSG_HANDLER_EXCEPTION);
                msgError.obj = jsonErrorResult;
                msgError.sendToTarget();

                ex.printStackTrace();
            }

        } finally {
            LogUtils.i(TAG, "==============response close");
            response.close();
        }

    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Each what value matches one result type built by onFailure or onResponse. The instanceof
        // checks skip messages whose obj is some other type.
        switch (msg.what) {
            case HandlerMessages.MSG_HANDLER_RESULT:
                if (msg.obj instanceof SuccessResult) {
                    SuccessResult messageEvent = (SuccessResult) msg.obj;
                    ApiEventBase resquestSuccess = messageEvent.getResponseEvent();
                    ApiResponse apiResponse = resquestSuccess.getApiResponse();
                    // getApiResponse always builds a TimeStampResponse, so replies from onResponse
                    // pass this check.
                    if (apiResponse instanceof TimeStampResponse) {
                        handleResult(resquestSuccess, messageEvent.getAnalysisBean());
                    }

                }
                break;
            case HandlerMessages.MSG_HANDLER_ON_FAILED:
                if (msg.obj instanceof FailureResult) {
                    FailureResult failureResult = (FailureResult) msg.obj;
                    long netWorkErrorTime = failureResult.getAnalysisBean().getResponseTimeStamp();
                    NetworkErrorEvent requestFailure = failureResult.getResquestFail();
                    if (requestFailure == null) {
                        return;
                    }
                    // The fixed toast appears only when no network is available. The callback and
                    // the EventBus post happen either way.
                    if (!NetworkStatusHelper.hasNetworkAvailable()) {
                        ToastUtils.showLong("\u554a\u54e6\uff0c\u7f51\u7edc\u51fa\u95ee\u9898\u4e86\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8fde\u63a5~", XState.getContext());
                    }

                    if (callBack != null) {
                        callBack.onFailureWithResponseTimeStamp(apiRequest, callBack, request, failureResult.getAnalysisBean());
                    }
                    // 通过EventBus把失败结果发送到各个订阅者
                    NetworkErrorEvent event = new NetworkErrorEvent(apiRequest, null, requestFailure.getException(), url);
                    EventBus.getInstance().post(event);
                }
                break;
            case HandlerMessages.MSG_HANDLER_EXCEPTION:
                if (msg.obj instanceof AnalysisConfig) {
                    AnalysisConfig jsonErrorResult = (AnalysisConfig) msg.obj;
                    ServerErrorEvent event = jsonErrorResult.getExceptionJsonFormat();
                    if (event != null) {
                        // Subscribers get the ServerErrorEvent before the callback sees the error
                        // through dealWithError.
                        EventBus.getInstance().post(event);
                        ResponseDispatcher.dealWithError(callBack, apiRequest, event.getApiResponse(), jsonErrorResult.getAnalysisBean());

                    }
                }
                break;

        }
    }

    /**
     * 处理post请求返回的数据
     */
    private void handleResult(ApiEventBase resquestSuccess, AnalysisBean analysisBean) {
        if (resquestSuccess != null && resquestSuccess.getApiResponse() != null) {
            ApiResponse apiResponse = resquestSuccess.getApiResponse();
            int statusCode = apiResponse.getCode();
            // In debug builds, exceptions from dealWith propagate out of handleMessage; otherwise
            // they are caught and reported.
            if (AppContextHolder.isDebug()) {
                dealWith(apiResponse, statusCode, analysisBean);
            } else {
                try {
                    dealWith(apiResponse, statusCode, analysisBean);
                } catch (Exception e) {
                    // 返回结果处理失败, 封装成带目标类型的异常事件
                    TypedEvent typedEvent = new TypedEvent(apiRequest, apiResponse, url, callBack.mType, e);
                    // 把异常事件post到EventBus
                    EventBus.getInstance().post(typedEvent);

                    // The same response then reaches the callback as an error, so the caller sees
                    // the failed conversion.
                    ResponseDispatcher.dealWithError(callBack, apiRequest, apiResponse, analysisBean);
                    e.printStackTrace();
                }
            }
        }
    }

    private void dealWith(ApiResponse apiResponse, int statusCode, AnalysisBean analysisBean) {
        // The status code alone picks the branch. The checks come from ApiResponseHelper, and
        // success is tested first.
        if (ResponseDispatcher.isSuccess(statusCode)) {
            // 成功
            ResponseDispatcher.dealWithSuccess(callBack, apiResponse, analysisBean);
        } else if (ResponseDispatcher.isSystemError(statusCode)) {
            // 服务器异常
            ResponseDispatcher.dealWithSystemError(callBack, apiResponse, analysisBean);
        } else {
            // 失败
            ResponseDispatcher.dealWithError(callBack, apiRequest, apiResponse, analysisBean);
        }
    }

}
