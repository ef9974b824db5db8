/*
 * Listens on the app event bus and turns network-layer events into user-facing reactions and
 * crash-report logs. A login-expired event posts a re-login request and an empty event ends the
 * process. Reply events show a module-upgrade dialog or run a version check. Result events may
 * show a risk-control account dialog. Server-error and parse-error events show an error dialog and
 * are logged to Bugly, while network errors are only logged. getInstance(Context) must create the
 * instance before the no-argument getInstance is used, and nothing is received until init
 * registers the instance; relese undoes that.
 */
package com.common.business;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.common.business.dialog.CommonAlertDialog;
import com.common.business.dialog.NetErrorDialogHelper;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.common.business.event.UserEvents;
import com.common.business.router.UrlRouter;
import com.common.business.update.UpdateManager;
import com.common.business.update.UpdateUtils;
import com.common.business.update.bean.AppModuleUpgradeResponse;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.api.ErrorActionEnum;
import com.renmera.net.api.SystemErrorEnum;
import com.renmera.net.event.ApiEvents;
import com.renmera.net.model.ErrorDialogModel;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.event.bus.EventBus;
import com.renmera.sdk.common.manager.AppManager;
import com.renmera.sdk.common.utils.AppPackageUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.IOException;

import org.greenrobot.eventbus.Subscribe;

public class ResponseUiManager {

    /**
     * Set from the first non-null context passed to getInstance(Context); later contexts are
     * ignored once it is non-null.
     */
    private Context mContext = null;

    private static ResponseUiManager sInstance;

    static final String TAG = "ResponseUIManager";

    /**
     * Needs an earlier getInstance(Context) call that supplied a non-null context, and throws
     * UnsupportedOperationException while the stored context is still null.
     */
    public static synchronized ResponseUiManager getInstance() {
        if (sInstance.mContext == null) {
            throw new UnsupportedOperationException(
                    "cannot be instantiated");
        } else {
            return sInstance;
        }
    }

    /**
     * Creates the instance on the first call and fills in the context if it is still missing. For
     * example, a first call with null creates the instance and then throws, and a later call with
     * a real context fills it in and returns the same instance.
     */
    public static synchronized ResponseUiManager getInstance(Context context) {

        if (sInstance == null) {
            sInstance = new ResponseUiManager();
            sInstance.mContext = context;
        }

        if (sInstance.mContext == null) {
            sInstance.mContext = context;
        }

        if (sInstance.mContext == null) {
            throw new UnsupportedOperationException(
                    "cannot be instantiated");
        } else {
            return sInstance;
        }
    }

    /**
     * Guards registration so repeated init or relese calls do not register or unregister twice.
     */
    private boolean mIsInit = false;
    public boolean isInit() {
        return mIsInit;
    }
    public void init() {
        if (!mIsInit) {
            LogUtils.i(TAG, "===========init");
            EventBus.getInstance().register(this);
            mIsInit = true;
        }
    }

    public void relese() {
        if (mIsInit) {
            LogUtils.i(TAG, "===========relese");
            EventBus.getInstance().unregister(this);
            mIsInit = false;
        }
    }


    /**
     * Receives every posted object and tests it against each event type in turn. The checks are
     * separate ifs, not else-ifs, so an object matching several types runs each matching branch,
     * while the early returns in the reply branch also skip every later check.
     */
    @Subscribe
    public void onEvent(Object event) {
        if (event == null) {
            return;
        }
        // An instance of DataHolder is treated as a not-logged-in signal and is forwarded as a
        // re-login request on the same bus.
        if (event instanceof ApiEvents.DataHolder) {
            if (event != null) {
                //未登录回调
                EventBus.getInstance().post(new UserEvents.ReLoginRequest());
            }
        }

        // Ends the process at once, so no later branch runs for this event.
        if (event instanceof ApiEvents.EmptyEvent) {
            System.exit(0);
        }

        //Reply 回调
        if (event instanceof ApiEvents.ReplyHolder) {
            // Returning here, or on a null response, drops the event entirely, including the later
            // result and error checks.
            Activity top = AppManager.getAppManager().getTopActiveActivity();

            if (top == null) {
                return;
            }

            ApiResponse response = ((ApiEvents.ReplyHolder) event).getApiResponse();
            if (response == null) {
                return;
            }
            //user app 显示模块更新弹窗，其他走版本检查
            if (AppPackageUtils.isUserApp(top)) {
                // The reply payload is parsed with Gson, and a dialog appears only when the
                // upgrade type counts as a module upgrade. Malformed JSON is caught and printed,
                // and no dialog is shown.
                String data = response.getStrData();
                if (!TextUtils.isEmpty(data)) {
                    AppModuleUpgradeResponse upgradeResponse = null;
                    try {
                        upgradeResponse = new Gson().fromJson(data, AppModuleUpgradeResponse.class);
                        if (upgradeResponse != null && upgradeResponse.getData() != null) {
                            AppModuleUpgradeResponse.UpgradeData upgradeData = upgradeResponse.getData();
                            if (UpdateUtils.isModuleUpgrade(upgradeData.getUpgradeType())) {
                                boolean isForce = UpdateUtils.isForceUpdate(upgradeData.getUpgradeType());
                                UpdateManager updateManager = UpdateManager.getInstance();
                                updateManager.setUpgradeContent(upgradeData.getTitle(), upgradeData.getContent(), upgradeData.getUrl());
                                // Only a non-forced upgrade calls setCancleTopActivity(true); a
                                // forced one leaves that setting unchanged.
                                if (!isForce) {
                                    updateManager.setCancleTopActivity(true);
                                }
                                updateManager.showCodeUpdateNoticeDialog(isForce);
                            }
                        }

                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }

            } else {
                // Other apps pass the server's result message and force flag on to the version
                // check, hosted on the top activity.
                UpdateManager.getInstance().checkUpdateInfo(top, response.getResultmessage(), response.isForceUpdate(), true);
            }
        }

        if (event instanceof ApiEvents.ResultHolder) {
            if (event != null) {
                ApiResponse response = ((ApiEvents.ResultHolder) event).getApiResponse();
                if (response == null) {
                    return;
                }
                // setDialog shows a dialog only for risk-control responses, so other results pass
                // through without any UI.
                setDialog(response);
            }
        }

        // A server error first shows the error dialog and is then reported, so the report still
        // happens even when the dialog step returns early on a null response.
        if (event instanceof ApiEvents.ServerErrorEvent) {
            if (event != null) {
                ApiEvents.ServerErrorEvent serverErrorEvent = (ApiEvents.ServerErrorEvent) event;
                exceptionJsonFormat(serverErrorEvent);
                printCatchLog("ExceptionJsonFormat", serverErrorEvent);
            }
        }

        if (event instanceof ApiEvents.TypedEvent) {
            if (event != null) {
                ApiEvents.TypedEvent typedEvent = (ApiEvents.TypedEvent) event;
                // Unlike the server-error path, this shows nothing when the response has no string
                // data, but the Bugly report below still runs.
                exceptionJsonParse(typedEvent);
                printCatchLog("ExceptionJsonParse", typedEvent);
            }
        }

        // Network failures are only reported and never show a dialog here.
        if (event instanceof ApiEvents.NetworkErrorEvent) {
            if (event != null) {
                ApiEvents.NetworkErrorEvent networkErrorEvent = (ApiEvents.NetworkErrorEvent) event;
                printCatchLog("ExceptionResquestFail", networkErrorEvent);
            }
        }

    }

    /**
     * Posts the exception to Bugly unless it is an okhttp cancellation, then logs the URL, request
     * and response, each only when non-null. Request and response are serialized with fastjson,
     * and every line is prefixed with the type label so the three error kinds can be told apart.
     */
    private void printCatchLog(String type, ApiEvents.ApiEventBase event) {
        if (event == null) {
            return;
        }
        // log to bugly
        Exception e = event.getException();
        // hack okhttp ,ignore the situation that okhttp call cancel method; 解决okhttp cancel的问题
        if (e != null && !ignoreBugly(e)) {
            CrashReport.postCatchedException(e);
        }
        if (event.getApiURL() != null) {
            BuglyLog.e(TAG, type + " url = " + event.getApiURL());
        }

        if (event.getApiRequest() != null) {
            BuglyLog.e(TAG, type + " apiRequest = " + JSON.toJSONString(event.getApiRequest()));
        }

        if (event.getApiResponse() != null) {
            BuglyLog.e(TAG, type + " apiResponse = " + JSON.toJSONString(event.getApiResponse()));
        }
    }


    /**
     * Returns true only for an IOException whose message is exactly "Canceled" and whose
     * stack-trace text mentions okhttp. An IOException("Canceled") raised without okhttp frames is
     * still reported.
     */
    private boolean ignoreBugly(Exception e) {
        if (e instanceof IOException
                && "Canceled".equals(e.getMessage())) {
            String exceptionTrace = Log.getStackTraceString(e);
            if (!TextUtils.isEmpty(exceptionTrace)
                    && exceptionTrace.contains("okhttp")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the error dialog from the event. Debug builds get the exception message and a stack
     * listing with jump mode 2. Other builds get fixed text, the raw response string as extra data
     * and jump mode 1. A null response means no dialog.
     */
    private void exceptionJsonFormat(ApiEvents.ServerErrorEvent errorEvent) {
        String apiURL = errorEvent.getApiURL();
        ApiResponse apiResponse = errorEvent.getApiResponse();
        if (apiResponse == null) {
            return;
        }
        String anotherData = apiResponse.getStrData();
        ErrorDialogModel errorDialogModel = new ErrorDialogModel();
        errorDialogModel.setTitle("网络请求错误");

        if (AppContextHolder.isDebug()) {
            StringBuilder exceptionBuilder = new StringBuilder(errorEvent.getException().getMessage() + "\n");
            for (StackTraceElement step : errorEvent.getException().getStackTrace()) {
                // Each frame adds one line made of the class name followed directly by the method
                // name, with no separator and no line numbers.
                exceptionBuilder.append(step.getClassName() + step.getMethodName() + "\n");
            }
            String exception = exceptionBuilder.toString();
            errorDialogModel.setContent("请求、网络解析、回调错误 JsonFormat处" + "\napiName :" + apiURL + "\n" + exception);
            errorDialogModel.setIfJump(2);
        } else {
            errorDialogModel.setContent("服务器异常,数据格式错误,程序员正在赶来的路上,请稍后");
            errorDialogModel.setAnotherData(anotherData);
            errorDialogModel.setIfJump(1);
        }
        showNormalDialog(errorDialogModel);
    }

    /**
     * Same dialog rules as exceptionJsonFormat, but an empty or null response string also means no
     * dialog.
     */
    private void exceptionJsonParse(ApiEvents.TypedEvent typedEvent) {
        String apiName = typedEvent.getApiURL();
        ApiResponse apiResponse = typedEvent.getApiResponse();
        typedEvent.getType();
        typedEvent.getException();
        if (apiResponse == null) {
            return;
        }
        String anotherData = apiResponse.getStrData();

        if (TextUtils.isEmpty(anotherData)) {
            return;
        }

        ErrorDialogModel errorDialogModel = new ErrorDialogModel();
        errorDialogModel.setTitle("网络请求错误");

        if (AppContextHolder.isDebug()) {
            StringBuilder exceptionBuilder = new StringBuilder(typedEvent.getException().getMessage() + "\n");
            for (StackTraceElement step : typedEvent.getException().getStackTrace()) {
                exceptionBuilder.append(step.getClassName() + step.getMethodName() + "\n");
            }
            String exception = exceptionBuilder.toString();
            errorDialogModel.setContent("请求、网络解析、回调错误 JsonParse处" + "\napiName :" + apiName + "\n" + exception);
            errorDialogModel.setIfJump(2);
        } else {
            errorDialogModel.setContent("服务器异常,数据格式错误,程序员正在赶来的路上,请稍后");
            errorDialogModel.setAnotherData(anotherData);
            errorDialogModel.setIfJump(1);
        }
        showNormalDialog(errorDialogModel);
    }

    private void showNormalDialog(ErrorDialogModel errorDialogModel) {
        // The error dialog is always hosted on whichever activity is currently on top.
        Activity top = AppManager.getAppManager().getTopActiveActivity();
        NetErrorDialogHelper netErrorDialogHelper = new NetErrorDialogHelper(top);
        netErrorDialogHelper.showDialog(errorDialogModel);
    }

    //风控
    private void setDialog(ApiResponse apiResponse) {
        // Without a top activity or a response there is nowhere to show the dialog, so nothing
        // happens.
        Activity top = AppManager.getAppManager().getTopActiveActivity();

        if (top == null) {
            return;
        }

        if (apiResponse == null) {
            return;
        }

        // Either the action code or the result code matching its risk-control value is enough to
        // show the account dialog.
        if ((apiResponse.getAct() == ErrorActionEnum.ACTION_RISK_CONTROL.getCode())
                || (apiResponse.getCode() == SystemErrorEnum.ERROR_RISK_CONTROL.getCode())) {

            CommonAlertDialog dialog = new CommonAlertDialog(top, CommonAlertDialog.NORMAL_TYPE);
            dialog.show();
            dialog.setTitle("账号异常");
            dialog.setContent("您的账号可能来自非正规渠道，请用正规账号登录并在示例官方渠道购买相关产品。购卡后1小时左右可以解除账号异常");
            dialog.setConfirmText("去购卡");
            dialog.setCancelText("我知道了");
            String url = null;
            // When data is present, a non-empty "msg" replaces the default content and its "url" becomes
            // the confirm target. Without data, the router receives null.
            if (apiResponse.getData() != null) {
                url = apiResponse.getData().optString("url");
                String msg = apiResponse.getData().optString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    dialog.setContent(msg);
                }
            }
            // The anonymous listener can capture only effectively final locals, and url is
            // reassigned above, so a final copy is taken here.
            String finalUrl = url;
            dialog.setConfirmListener(new DialogConfirmListener() {
                @Override
                public void onDialogConfirmClick(View view, CommonAlertDialog dialog) {
                    // The URL is routed when the button is clicked, and it is null when the
                    // response carried no data.
                    new UrlRouter(top).router(finalUrl);
                }
            });
        }
        if (TextUtils.equals("debug", "debug")) {
            return;
        }
    }

}
