/*
 * Maps the code field of a server response to a reaction; HttpClient2 uses it only when the act
 * field matched nothing. The constants mirror ResponseActionEnum with negative codes, so -1 asks
 * for re-login just as act 1 does. Two success codes, 0 and 200, are let through by HttpClient2.
 * createWithCode returns CODE_UNKNOWN for any code without a constant; its action does nothing,
 * yet the caller still throws ErrorCodeException. Screen-based reactions need a top active
 * activity and do nothing without one.
 */
package com.common.business.http;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.common.business.dialog.CommonAlertDialog;
import com.common.business.dialog.NetErrorDialogHelper;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.common.business.event.UserEvents;
import com.common.business.router.UrlRouter;
import com.common.business.update.UpdateManager;
import com.renmera.net.model.ErrorInfo;
import com.renmera.sdk.common.event.bus.EventBus;
import com.renmera.sdk.common.manager.AppManager;

public enum ResponseErrorCodeEnum {
    /**
     * Code 0 and code 200 below both mean success. HttpClient2 compares against these two
     * constants and never calls their action.
     */
    CODE_SUCCESS(0, "成功") {
        @Override
        public <T extends BaseRespBean> void action(T data) {
            //nothing
        }
    },
    CODE_SUCCESS_200(200, "成功") {
        @Override
        public <T extends BaseRespBean> void action(T data) {
            //nothing
        }
    },
    CODE_TOKEN_FAIL(-1, "token失效需要重新登录") {
        @Override
        public <T extends BaseRespBean> void action(T data) {
            // Posts a re-login request on the event bus; whatever subscribes to it decides what
            // happens next.
            EventBus.getInstance().post(new UserEvents.ReLoginRequest());
        }
    },
    CODE_CLOSE_APP(-2, "危险用户需要关闭App") {
        @Override
        public <T extends BaseRespBean> void action(T data) {
            // Terminates the process at once with exit status 0.
            System.exit(0);
        }
    },
    CODE_NEED_UPGRADE_APP(-3, "强制升级，升级文案为MSG") {
        @Override
        public <T extends BaseRespBean> void action(T data) {
            Activity activity = AppManager.getAppManager().getTopActiveActivity();
            if (activity == null) {
                return;
            }
            UpdateManager.getInstance().checkUpdateInfo(activity, data.getMsg(), true, true);
        }
    },
    CODE_SHOW_DIALOG_TIPS(-4, "需要提示用户，模态对话框，点击确定的时候关闭当前界面") {
        @Override
        public <T extends BaseRespBean> void action(T data) {
            final Activity activity = AppManager.getAppManager().getTopActiveActivity();
            if (activity == null) {
                return;
            }
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.setContent(data.getMsg());
            NetErrorDialogHelper helper = new NetErrorDialogHelper(activity);
            // The dialog is shown first, then switched to the error style with only a confirm
            // button.
            helper.showDialog(errorInfo);
            helper.setType(CommonAlertDialog.ERROR_TYPE);
            helper.showCancelBtn(false);
            helper.getCurrentDialog().setConfirmListener(new DialogConfirmListener() {
                @Override
                public void onDialogConfirmClick(View v, CommonAlertDialog dialog) {
                    dialog.dismiss();
                    // Finishes the activity that was captured when the action ran.
                    activity.finish();
                }
            });
            // The dialog cannot be cancelled, so the user must press confirm, which dismisses it
            // and closes the current screen.
            helper.getCurrentDialog().setCancelable(false);
        }
    },
    CODE_RISK_CONTROL(-7, "风控拦截") {
        @Override
        public <T extends BaseRespBean> void action(final T data) {

            final Activity activity = AppManager.getAppManager().getTopActiveActivity();
            if (activity == null) {
                return;
            }

            final CommonAlertDialog alert = new CommonAlertDialog(activity, CommonAlertDialog.NORMAL_TYPE);
            alert.show();
            alert.setTitle("账号异常");
            String content_text;
            // Uses the server message when it is present, otherwise the built-in explanation.
            if (!TextUtils.isEmpty(data.getMsg())) {
                content_text = data.getMsg();
            } else {
                content_text = "您的账号可能来自非正规渠道，请用正规账号登录并在示例官方渠道购买相关产品。购卡后1小时左右可以解除账号异常";
            }

            alert.setContent(content_text);
            // 按钮文字
            alert.setConfirmText("去购卡");
            alert.setCancelText("我知道了");

            final String finalUrl = data.getUrl();
            // The confirm listener that routes to the URL is attached only when the URL is
            // non-empty.
            if (!TextUtils.isEmpty(finalUrl)) {
                alert.setConfirmListener(new DialogConfirmListener() {
                    @Override
                    public void onDialogConfirmClick(View v, CommonAlertDialog dialog) {
                        new UrlRouter(activity).router(finalUrl);
                    }
                });
            }


        }
    },
    /**
     * Fallback for unmatched codes. Integer.MAX_VALUE / 2 is 1073741823, so a real code of that
     * value also maps here, with the same no-op result.
     */
    CODE_UNKNOWN(Integer.MAX_VALUE / 2, "unknown") {
        @Override
        public <T extends BaseRespBean> void action(T data) {
            //nothing
        }
    },;


    public final String desc;

    public final int code;

    ResponseErrorCodeEnum(int aCode, String aDesc) {
        code = aCode;
        desc = aDesc;
    }

    /**
     * Checks every constant for an equal code. For example, createWithCode(500) finds none and
     * returns CODE_UNKNOWN.
     */
    public static ResponseErrorCodeEnum createWithCode(int aCode) {
        for (ResponseErrorCodeEnum errorCodeEnum : values()) {
            if (errorCodeEnum.code == aCode) {
                return errorCodeEnum;
            }
        }
        return CODE_UNKNOWN;
    }

    public abstract <T extends BaseRespBean> void action(T data);
}
