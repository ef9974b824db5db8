/*
 * Acts as an OkHttp callback that carries a reply from OkHttp's worker thread to the main thread.
 * onFailure and onResponse wrap the outcome in an ApiEvents object and send it as a Message to
 * this Handler, which is bound to the main looper. handleMessage then posts EventBus events and
 * drives the ApiCallback through ApiResponseHelper. onResponse also syncs the clock from the Date
 * header and reads code, act, msg, errorMessage and isMandatoryUpdate from the JSON body. The
 * callBack field is shared between threads: a canceled call clears it, and a later onResponse then
 * only closes the reply.
 */
package com.renmera.net.response;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.renmera.net.ApiCallback;
import com.renmera.net.HandlerMessages;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.event.ApiEvents;
import com.renmera.sdk.common.event.bus.EventBus;
import com.renmera.sdk.common.device.XState;
import com.renmera.sdk.common.time.TimeSyncUtils;
import com.renmera.sdk.common.network.NetworkStatusHelper;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.SdkStringUtils;
import com.renmera.sdk.common.utils.ToastUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class ResponseHandler extends Handler implements okhttp3.Callback {
    public static final String TAG = ResponseHandler.class.getSimpleName();
    /**
     * Cleared when the call is canceled; onResponse tests it before reading the body.
     */
    private ApiCallback callBack;
    private Request request;
    private ApiRequest apiRequest;
    private String url;
    private Object params;


    public ResponseHandler(ApiCallback callBack, Request request, ApiRequest apiRequest) {
        // Binding to the main looper makes handleMessage, and with it every caller callback, run
        // on the UI thread. apiRequest and its ApiInfo must not be null, since their URL and
        // params are read here.
        super(Looper.getMainLooper());
        this.callBack = callBack;
        this.request = request;
        this.apiRequest = apiRequest;
        url = apiRequest.getApiInfo().getUrl();
        params = apiRequest.getDataParams();
    }

    @Override
    public void onFailure(final Call call, final IOException e) {
        // A canceled call posts no message, so the caller gets no failure callback and no event.
        if (call.isCanceled()) {//主动cancel，不回调给客户端
            callBack = null;
        } else {
            ApiEvents.NetworkErrorEvent apiEvent = new ApiEvents.NetworkErrorEvent(apiRequest, null, e, url);
            this.obtainMessage(HandlerMessages.MSG_HANDLER_ON_FAILED, apiEvent).sendToTarget();
        }

        if (e != null) LogUtils.i(TAG, "=======================onFailure e = " + e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Clock sync is skipped for the two static-content hosts listed below. It is also allowed
        // only when the host ends with a fixed domain suffix.
        boolean needToSync = true;

        if (response != null) {
            Request request = response.request();
            if (request != null && request.url() != null && request.url().host() != null) {
                String host = request.url().host();
                if ("cdn.gymapp.example".equalsIgnoreCase(host)
                        || "img.gymapp.example".equalsIgnoreCase(host)) {
                    needToSync = false;
                }
            }

            if (needToSync) {
                String headerTime = response.header("Date");
                if (!TextUtils.isEmpty(headerTime)) {
                    // A Date header that fails to parse is printed and ignored, so clock sync
                    // never blocks delivery of the reply.
                    try {
                        long millis = TimeSyncUtils.parseHttpHeaderDate(headerTime);
                        if (request.url().host().endsWith("gymapp.example")) {
                            TimeSyncUtils.syncTime(millis);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }

        // A canceled call still closes the response before returning, without reading or parsing
        // the body.
        if (callBack == null) {
            response.close();
            return;
        }

        // With no body, nothing is delivered to the caller.
        if (response.body() == null) {
            return;
        }
        // string() reads the whole body into memory and may be called only once; the finally block
        // below closes the response.
        String respStr = response.body().string();

        if (LogUtils.DEBUG) {
            LogUtils.i(TAG, "================request url \n " + url + (apiRequest.getApiInfo().getUrlPackageMap() == null ? "" :
                    apiRequest.getApiInfo().getUrlPackageMap()));
            if (params != null) {
                LogUtils.i(TAG, "================request param \n" + params.toString());
            }
            LogUtils.i(TAG, "================request callback:  \n" + respStr);
        }


        // These are the defaults for absent fields. A reply without code gets 199999, which makes
        // it a business error, and act -1 makes it take the code path. For example, {"msg":"x"}
        // with toasts enabled shows "x" and then calls onError.
        int code = ApiResponseHelper.TOAST_NUM_MAX;
        int act = -1;
        String msg = "";
        String erroMessage = "";
        String isMandatoryUpdate = "";
        try {
            JSONObject jsonObject = new JSONObject(respStr);
            // opt returns null only for a missing key. A present but non-numeric code makes optInt
            // return 0, which then counts as success.
            code = jsonObject.opt("code") == null ? code : jsonObject.optInt("code");
            act = jsonObject.opt("act") == null ? act : jsonObject.optInt("act");
            erroMessage = jsonObject.opt("errorMessage") == null ? "" : jsonObject.optString("errorMessage");
            msg = jsonObject.opt("msg") == null ? "" : jsonObject.optString("msg");
            isMandatoryUpdate = jsonObject.opt("isMandatoryUpdate") == null ? "" : jsonObject.optString("isMandatoryUpdate");
            ApiResponse apiResponse;
            // A non-empty isMandatoryUpdate selects the overload that keeps the flag but drops
            // errorMessage. Otherwise msg and errorMessage are stored separately.
            if (SdkStringUtils.isEmpty(isMandatoryUpdate)) {
                apiResponse = ApiResponseHelper.getApiResponse(jsonObject, respStr, code, msg, erroMessage, act);

            } else {
                apiResponse = ApiResponseHelper.getApiResponse(jsonObject, respStr, code, msg, act, isMandatoryUpdate);
            }
            ApiEvents.ApiEventBase apiEventBase = new ApiEvents.ApiEventBase(apiRequest, apiResponse);
            this.obtainMessage(HandlerMessages.MSG_HANDLER_RESULT, apiEventBase).sendToTarget();
        } catch (Exception e) {
            ApiResponse apiResponse = ApiResponseHelper.getApiResponse(null, respStr, code, msg, act);
            ApiEvents.ServerErrorEvent serverErrorEvent = new ApiEvents.ServerErrorEvent(apiRequest, apiResponse, e, url);
            this.obtainMessage(HandlerMessages.MSG_HANDLER_EXCEPTION, serverErrorEvent).sendToTarget();
            e.printStackTrace();
        } finally {
            LogUtils.i(TAG, "==============response close");
            // The response is closed on both the success and the exception path.
            response.close();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case HandlerMessages.MSG_HANDLER_RESULT:
                ApiEvents.ApiEventBase apiEventBase = (ApiEvents.ApiEventBase) msg.obj;
                handleResult(apiEventBase);
                break;

            case HandlerMessages.MSG_HANDLER_EXCEPTION:
                ApiEvents.ServerErrorEvent apiEvent = (ApiEvents.ServerErrorEvent) msg.obj;
                // The error goes to the bus first, then to dealWithError. For a body that was not
                // JSON, msg is empty, so no toast shows and only onError runs.
                if (apiEvent != null) {
                    EventBus.getInstance().post(apiEvent);
                    ApiResponseHelper.dealWithError(callBack, apiRequest, apiEvent.getApiResponse());
                }
                break;

            case HandlerMessages.MSG_HANDLER_ON_FAILED:
                ApiEvents.NetworkErrorEvent networkError = (ApiEvents.NetworkErrorEvent) msg.obj;
                if (networkError != null) {
                    // The network toast shows only when the device reports no connection. Other IO
                    // failures show nothing.
                    if (!NetworkStatusHelper.hasNetworkAvailable()) {
                        // 网络出错
                        ToastUtils.showLong("啊哦，网络出问题了，请检查您的网络连接~", XState.getContext());
                    }

                    if (callBack != null) {
                        //客户回调
                        callBack.onFailure(apiRequest, callBack, request);
                    }
                    // 网络错误没有可以显示响应结果
                    EventBus.getInstance().post(new ApiEvents.NetworkErrorEvent(apiRequest, null, networkError.getException(), url));
                }
                break;

            default:
                break;
        }
    }

    /**
     * 处理请求结果
     */
    private void handleResult(ApiEvents.ApiEventBase response) {
        // Any exception from dealWith, including one thrown inside the caller's onSuccess, is
        // posted as a TypedEvent carrying the expected type. It is then reported through
        // dealWithError, so the caller still receives onError.
        if (response == null || response.getApiResponse() == null) {
            //空事件
            return;
        }
        ApiResponse rs = response.getApiResponse();
        int bizCode = rs.getCode();
        try {
            dealWith(rs, bizCode);
        } catch (Exception e) { //保证任何异常都传递到客户端
            ApiEvents.TypedEvent event = new ApiEvents.TypedEvent(apiRequest, rs, url,callBack.mType,e);
            EventBus.getInstance().post(event);
            ApiResponseHelper.dealWithError(callBack, apiRequest, rs);
            e.printStackTrace();
        }

    }

    /**
     * 按结果码分发处理
     */
    private void dealWith(ApiResponse rs, int bizCode) {
      // isSuccess is checked first, so 200 counts as success rather than a business error. For
      // example, -5 is routed as a system error and 42 as a business error.
      if(ApiResponseHelper.isSuccess(bizCode)){
          //不带全局错误处理
          ApiResponseHelper.dealWithSuccess(callBack, rs);
      }else if(ApiResponseHelper.isSystemError(bizCode)){
          //系统错误
          ApiResponseHelper.dealWithSystemError(callBack, rs);
      }else{
          //业务错误
          ApiResponseHelper.dealWithError(callBack, apiRequest, rs);
      }
    }


}
