/*
 * Turns a parsed server reply into caller callbacks and app-wide EventBus events. Codes 0 and 200
 * count as success, and the raw body string is delivered in the callback's declared type. Negative
 * codes are system errors and positive codes are business errors. On both error paths a
 * non-negative act value takes precedence and is mapped through an action table to an event or a
 * toast. Without one, a system error maps its code to an event, while a business error may toast
 * its message. Both error paths end in onError. The getApiResponse overloads only assemble an
 * ApiResponse from fields the caller has already extracted.
 */
package com.renmera.net.response;

import android.text.TextUtils;

import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.api.ErrorActionEnum;
import com.renmera.net.api.SystemErrorEnum;
import com.renmera.net.event.ApiEvents;
import com.renmera.sdk.common.data.json.JsonUtils;
import com.renmera.sdk.common.event.bus.EventBus;
import com.renmera.sdk.common.device.XState;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponseHelper {
    public static final String TAG = "ApiResponseHelper";

    public static int API_SUCCESS = 0;

    public static int TOAST_NO_NUM_MAX = 299999;
    public static int TOAST_NO_NUM_MIN = 200000;

    /**
     * Inclusive range 1..199999 of business codes whose message may be toasted. ResponseHandler
     * also uses the top value as the code when a reply carries none, so such replies become
     * business errors.
     */
    public static int TOAST_NUM_MAX = 199999;
    public static int TOAST_NUM_MIN = 1;


    /**
     * 判断接口是否调成功
     */
    public static boolean isSuccess(int code) {
        // 200 is positive, so isBusinessError also accepts it; dealWith tests this method first,
        // so 200 ends up on the success path.
        return (code == 0 || 200 == code);
    }

    /**
     * 判断接口是否是接口内部错误
     */
    public static boolean isSystemError(int code) {
        return code < 0;
    }

    /**
     * 判断是否是业务相关错误
     */
    public static boolean isBusinessError(int code) {
        // Zero is excluded, so 0 is handled only as success.
        return code > 0;
    }

    /**
     * 是否需要显示TOST
     */
    public static boolean needShowTost(int code) {
        // Example: 150 may toast, while 200000 never does.
        return code >= TOAST_NUM_MIN && code <= TOAST_NUM_MAX;
    }

    /**
     * Nothing reaches the caller when the callback or response is null or the body string is
     * empty, so onSuccess never gets an empty payload.
     */
    public static void dealWithSuccess(ApiCallback callBack, ApiResponse response) {
        if (callBack == null || response == null)
            return;

        String strData = response.getStrData();
        if (TextUtils.isEmpty(strData))
            return;

        // Dispatches on the callback's declared type: String gets the raw text, JSONObject gets a
        // parsed object, and any other type goes through JsonUtils.deserialize.
        if (callBack.mType == String.class) {
            callBack.onSuccess(strData);
        } else {
            if (callBack.mType == JSONObject.class) {
                try {
                    callBack.onSuccess(new JSONObject(strData));
                } catch (JSONException e) {
                    LogUtils.e(TAG, "=============dealWithSuccess ex = " + e);
                }
            } else {
                Object data = JsonUtils.deserialize(strData, callBack.mType);
                callBack.onSuccess(data);
            }
        }

    }

    /**
     * The act field decides the route: any act of 0 or more goes through the action table,
     * otherwise the negative code itself is mapped. onError runs afterwards either way, even when
     * no table entry matched.
     */
    public static void dealWithSystemError(ApiCallback callBack, ApiResponse response) {
        if (callBack == null || response == null)
            return;

        if (response.getAct() >= 0) {
            dealWithByAction(response);
        } else {
            dealWithByCode(response);
        }
        //异常回调
        callBack.onError(response);
    }

    public static void dealWithError(ApiCallback callBack, ApiRequest request, ApiResponse response) {
        if (callBack == null || response == null)
            return;

        // Same act-first rule as for system errors, so a business code with act 0 or more never
        // toasts through the code path below.
        if (response.getAct() >= 0) {
            dealWithByAction(response);
        } else {
            int code = response.getCode();
            //业务错误
            String msg = response.getResultmessage();
            if (!TextUtils.isEmpty(response.getMsg())) {
                msg = response.getMsg();
            }
            //仅在需要提示且错误码在提示范围内时显示TOST
            if (request.getApiInfo().isNeedTost() && needShowTost(code) && !TextUtils.isEmpty(msg)) {
                ToastUtils.showLong(msg, XState.getContext());
            }
        }
        //异常回调
        callBack.onError(response);
    }


    /**
     * 通用API返回
     */
    public static ApiResponse getApiResponse(JSONObject jsonObject, String respStr, int code, String msg) {
        // This overload stores the given msg as resultmessage, not as msg.
        ApiResponse response = new ApiResponse();
        response.setStrData(respStr);
        response.setData(jsonObject);
        response.setCode(code);
        response.setResultmessage(msg);
        return response;

    }

    /**
     * Used for a normally parsed reply. The server's msg goes to msg and its errorMessage to
     * resultmessage, which dealWithError then chooses between.
     */
    public static ApiResponse getApiResponse(JSONObject jsonObject, String respStr, int code, String msg, String erroMassage, int act) {
        ApiResponse response = new ApiResponse();
        response.setStrData(respStr);
        response.setData(jsonObject);
        response.setCode(code);
        response.setAct(act);
        response.setResultmessage(erroMassage);
        response.setMsg(msg);
        return response;
    }


    /**
     * Used when the body could not be parsed; no resultmessage is set.
     */
    public static ApiResponse getApiResponse(JSONObject jsonObject, String respStr, int code, String msg, int act) {
        ApiResponse response = new ApiResponse();
        response.setStrData(respStr);
        response.setData(jsonObject);
        response.setCode(code);
        response.setAct(act);
        response.setMsg(msg);
        return response;
    }


    /**
     * Used when the reply carries a mandatory-update flag. The same text goes into both msg and
     * resultmessage, so any separate errorMessage is not kept.
     */
    public static ApiResponse getApiResponse(JSONObject jsonObject, String respStr, int code, String msg, int act, String updataType) {
        ApiResponse response = new ApiResponse();
        response.setStrData(respStr);
        response.setData(jsonObject);
        response.setCode(code);
        response.setIsMandatoryUpdate(updataType);
        response.setAct(act);
        response.setMsg(msg);
        response.setResultmessage(msg);
        return response;
    }

    /**
     * Maps a system error code to one EventBus event; a code matching none of these cases posts
     * nothing. Dialog tips and plain risk control both post ResultHolder, so subscribers cannot
     * tell the two apart by event type.
     */
    protected static void dealWithByCode(ApiResponse apiResponse) {
        SystemErrorEnum error = SystemErrorEnum.createWithCode(apiResponse.getCode());
        if (error.equals(SystemErrorEnum.ERROR_TOKEN_FAIL)) {
            //token失效
            LogUtils.i(TAG, "================SystemErrorTokenFailEvent");
            EventBus.getInstance().post(new ApiEvents.DataHolder(apiResponse));
        } else if (error.equals(SystemErrorEnum.ERROR_DANGEROUS_USER)) {
            //黑名单用户
            LogUtils.i(TAG, "================SystemErrorDangerousUserEvent");
            EventBus.getInstance().post(new ApiEvents.EmptyEvent());
        } else if (error.equals(SystemErrorEnum.ERROR_NEED_UPDATA_APP)) {
            //需要升级
            LogUtils.i(TAG, "================SystemErrorUpdateAppEvent");
            EventBus.getInstance().post(new ApiEvents.ReplyHolder(apiResponse));
        } else if (error.equals(SystemErrorEnum.ERROR_SHOW_DIALOG_TIPS)) {
            //显示错误弹框
            LogUtils.i(TAG, "================SystemErrorShowDialogTips");
            EventBus.getInstance().post(new ApiEvents.ResultHolder(apiResponse));
        } else if (error.equals(SystemErrorEnum.ERROR_RISK_CONTROL)) {
            //风控提示
            LogUtils.i(TAG, "================ERROR_RISK_CONTROL--SystemErrorShowDialogTips");
            EventBus.getInstance().post(new ApiEvents.ResultHolder(apiResponse));
        } else if (error.equals(SystemErrorEnum.ERROR_RISK_CONTROL_VOICE_VERIFY)) {
            //风控提示
            LogUtils.i(TAG, "================ERROR_RISK_CONTROL_VOICE_VERIFY--RiskControlError");
            EventBus.getInstance().post(new ApiEvents.ResponseHolder(apiResponse));
        }
    }

    /**
     * Mirrors dealWithByCode with the same event type for each matching case. ACTION_TOAST is
     * extra: it shows a toast directly instead of posting an event.
     */
    protected static void dealWithByAction(ApiResponse apiResponse) {
        ErrorActionEnum errorActionEnum = ErrorActionEnum.createWithCode(apiResponse.getAct());

        if (errorActionEnum.equals(ErrorActionEnum.ACTION_RE_LOGIN)) {
            //token失效
            LogUtils.i(TAG, "================SystemErrorTokenFailEvent ACTION_RE_LOGIN");
            EventBus.getInstance().post(new ApiEvents.DataHolder(apiResponse));
        } else if (errorActionEnum.equals(ErrorActionEnum.ACTION_CLOSE_APP)) {
            //黑名单用户
            LogUtils.i(TAG, "================SystemErrorDangerousUserEvent ACTION_CLOSE_APP");
            EventBus.getInstance().post(new ApiEvents.EmptyEvent());
        } else if (errorActionEnum.equals(ErrorActionEnum.ACTION_NEED_UPDATA_APP)) {
            //需要升级
            LogUtils.i(TAG, "================SystemErrorUpdateAppEvent ACTION_NEED_UPDATA_APP");
            EventBus.getInstance().post(new ApiEvents.ReplyHolder(apiResponse));
        } else if (errorActionEnum.equals(ErrorActionEnum.ACTION_SHOW_DIALOG_TIPS)) {
            //显示错误弹框
            LogUtils.i(TAG, "================SystemErrorShowDialogTips ACTION_SHOW_DIALOG_TIPS");
            EventBus.getInstance().post(new ApiEvents.ResultHolder(apiResponse));
        } else if (errorActionEnum.equals(ErrorActionEnum.ACTION_RISK_CONTROL)) {
            //风控提示
            LogUtils.i(TAG, "================SystemErrorShowDialogTips ACTION_RISK_CONTROL");
            EventBus.getInstance().post(new ApiEvents.ResultHolder(apiResponse));
        } else if (errorActionEnum.equals(ErrorActionEnum.ACTION_TOAST)) {
            LogUtils.i(TAG, "================SystemErrorShowDialogTips ACTION_TOAST");
            String msg = apiResponse.getResultmessage();
            // The toast appears only when msg is non-empty and is not the literal text "null";
            // otherwise this action shows nothing.
            if (!TextUtils.isEmpty(apiResponse.getMsg()) && !"null".equals(apiResponse.getMsg())) {
                msg = apiResponse.getMsg();
                ToastUtils.showLong(msg, XState.getContext());
            }
        } else if (errorActionEnum.equals(ErrorActionEnum.ACTION_RISK_CONTROL_VOICE_VERIFY)) {
            //风控图文语音提示
            LogUtils.i(TAG, "================SystemErrorShowDialogTips ACTION_RISK_CONTROL_VOICE_VERIFY");
            EventBus.getInstance().post(new ApiEvents.ResponseHolder(apiResponse));
        }
    }

}
