/*
 * Maps the act value of a server response to a client-side reaction, and each constant carries its
 * own action body. createWithCode scans the constants for a matching code and falls back to
 * ACTION_NONE, so an unlisted value such as 6 produces no reaction. HttpClient2 calls action on
 * the main thread and then throws ErrorActionException for every constant except ACTION_NONE.
 * Reactions that need a screen look up the top active activity and do nothing when there is none.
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
import com.renmera.sdk.common.device.XState;
import com.renmera.sdk.common.manager.AppManager;
import com.renmera.sdk.common.utils.ToastUtils;

public enum ResponseActionEnum {
    ACTION_NONE(0, "无动作") {
        @Override
        public <T extends BaseRespBean> void action(T data) {

        }
    },

    ACTION_RE_LOGIN(1, "重新登录") {
        @Override
        public <T extends BaseRespBean> void action(T data) {
            EventBus.getInstance().post(new UserEvents.ReLoginRequest());
        }
    },

    ACTION_CLOSE_APP(2, "危险用户需要关闭App") {
        @Override
        public <T extends BaseRespBean> void action(T data) {
            // Ends the whole process immediately with status 0, without going through activity
            // lifecycle callbacks.
            System.exit(0);
        }
    },
    ACTION_NEED_UPGRADE_APP(3, "强制升级，升级文案为MSG") {
        @Override
        public <T extends BaseRespBean> void action(T data) {
            Activity activity = AppManager.getAppManager().getTopActiveActivity();
            if (activity == null) {
                return;
            }
            // The server message is passed as the update text.
            UpdateManager.getInstance().checkUpdateInfo(activity, data.getMsg(), true, true);
        }
    },
    ACTION_SHOW_DIALOG_TIPS(4, "需要提示用户，模态对话框，点击确定的时候关闭当前界面") {
        @Override
        public <T extends BaseRespBean> void action(T data) {
            final Activity activity = AppManager.getAppManager().getTopActiveActivity();
            if (activity == null) {
                return;
            }
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.setContent(data.getMsg());
            NetErrorDialogHelper helper = new NetErrorDialogHelper(activity);
            // The dialog is shown first and then configured through getCurrentDialog. The cancel
            // button is hidden, so confirm is the only choice.
            helper.showDialog(errorInfo);
            helper.setType(CommonAlertDialog.ERROR_TYPE);
            helper.showCancelBtn(false);
            helper.getCurrentDialog().setConfirmListener(new DialogConfirmListener() {
                @Override
                public void onDialogConfirmClick(View v, CommonAlertDialog dialog) {
                    dialog.dismiss();
                    // Closes the activity that was on top when the action ran, not whichever one
                    // is on top at click time.
                    activity.finish();
                }
            });
            // The dialog cannot be cancelled, so the user has to press confirm, which dismisses it
            // and closes the current screen.
            helper.getCurrentDialog().setCancelable(false);
        }
    },
    ACTION_TOAST(5, "弹出Toast") {
        @Override
        public <T extends BaseRespBean> void action(T data) {
            // A null or empty message shows no toast. The toast uses the application context, so
            // it needs no activity.
            if (!TextUtils.isEmpty(data.getMsg())) {
                ToastUtils.showLong(data.getMsg(), XState.getContext());
            }
        }
    },

    ACTION_RISK_CONTROL(7, "风控拦截") {
        @Override
        public <T extends BaseRespBean> void action(final T data) {

            final Activity activity = AppManager.getAppManager().getTopActiveActivity();
            if (activity == null) {
                return;
            }

            final CommonAlertDialog alert = new CommonAlertDialog(activity, CommonAlertDialog.NORMAL_TYPE);
            // Title, content and button texts are set after show, on the dialog that is already
            // visible.
            alert.show();
            alert.setTitle("账号异常");
            String content_text;
            if (!TextUtils.isEmpty(data.getMsg())) {
                // The server message is used when present; the built-in text is used only when the
                // message is null or empty.
                content_text = data.getMsg();
            } else {
                content_text = "您的账号可能来自非正规渠道，请用正规账号登录并在示例官方渠道购买相关产品。购卡后1小时左右可以解除账号异常";
            }

            alert.setContent(content_text);
            // 按钮文字
            alert.setConfirmText("去购卡");
            alert.setCancelText("我知道了");

            final String finalUrl = data.getUrl();
            // A confirm listener that opens the URL through UrlRouter is attached only when the
            // URL is non-empty; with no URL, nothing is attached here.
            if (!TextUtils.isEmpty(finalUrl)) {
                alert.setConfirmListener(new DialogConfirmListener() {
                    @Override
                    public void onDialogConfirmClick(View v, CommonAlertDialog dialog) {
                        new UrlRouter(activity).router(finalUrl);
                    }
                });
            }


        }
    };


    public final String desc;

    /**
     * This is the server act value that createWithCode matches against; desc is a readable label
     * that the lookup does not use.
     */
    public final int code;

    ResponseActionEnum(int aCode, String aDesc) {
        code = aCode;
        desc = aDesc;
    }

    public abstract <T extends BaseRespBean> void action(T data);

    /**
     * Scans values() in order and returns the first constant whose code equals aCode. The codes
     * are distinct, so at most one constant matches.
     */
    public static ResponseActionEnum createWithCode(int aCode) {
        for (ResponseActionEnum errorCodeEnum : values()) {
            if (errorCodeEnum.code == aCode) {
                return errorCodeEnum;
            }
        }

        return ACTION_NONE;
    }
}
