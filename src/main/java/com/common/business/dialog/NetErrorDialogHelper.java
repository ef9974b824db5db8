/*
 * Shows a network-result alert built from a NetModel and keeps at most one such dialog on screen
 * through a static reference shared by every helper instance. showDialog dismisses any previous
 * dialog that is still showing, shows a new one so its views exist, and then fills in the title,
 * content and confirm text. Depending on the model's jump flag, the helper listens for the confirm
 * click and may route to a URL.
 */
package com.common.business.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.common.business.dialog.listener.DialogConfirmListener;
import com.common.business.router.UrlRouter;
import com.renmera.net.model.NetModel;

public class NetErrorDialogHelper implements DialogConfirmListener, DialogController {

    /**
     * Static, so a new helper also dismisses a dialog that another helper showed.
     */
    private static CommonAlertDialog currentDialog;
    private Context context;
    private NetModel netModel;

    public NetErrorDialogHelper(Context context) {
        this.context = context;
    }

    @Override
    public void showDialog(NetModel netModel) {

        // dismissDialog clears context, after which this instance shows nothing more.
        if (context == null) {
            return;
        }

        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }
        currentDialog = new CommonAlertDialog(context, CommonAlertDialog.NORMAL_TYPE);
        // show() must come before the setters, because CommonAlertDialog assigns its views in
        // onCreate on the first show.
        currentDialog.show();
        // Any non-null model title shows a fixed error heading instead of the model's own text; a
        // null title hides the row.
        if (netModel.getTitle() != null) {
            currentDialog.setTitle("网络请求出错");
        } else {
            currentDialog.setTitle("");
        }

        this.netModel = netModel;
        currentDialog.setContent(netModel.getContent());

        currentDialog.showCancelButton(false);
        currentDialog.setConfirmText(netModel.getConfirmText() != null ? netModel.getConfirmText() : "确定");

        // With flag 1 no listener is set, so confirm only closes the dialog; other values register
        // this helper, but only 2 acts on the click.
        if (1 != netModel.getIfJump()) {
            currentDialog.setConfirmListener(this);
        }


    }

    @Override
    public void dismissDialog() {
        if (currentDialog != null) {
            currentDialog.dismiss();
            context = null;
            System.gc();
        }
    }

    @Override
    public CommonAlertDialog getCurrentDialog() {
        return currentDialog;
    }

    @Override
    public void onDialogConfirmClick(View view, CommonAlertDialog dialog) {
        // Routes with anotherData cast to String, and only when context is an Activity; a
        // non-String value throws ClassCastException.
        if (2 == netModel.getIfJump()) {
            currentDialog.setConfirmListener(this);
            if (context instanceof Activity)
                new UrlRouter(context).router((String) netModel.getAnotherData());
        }
    }

    public void showCancelBtn(boolean isShow) {
        // Affects only a dialog that is currently showing.
        if (currentDialog != null&&currentDialog.isShowing()) {
            currentDialog.showCancelButton(isShow);
        }
    }

    public void showConfirmBtn(boolean isShow) {
        if (currentDialog != null &&currentDialog.isShowing()) {
            currentDialog.showConfirmButton(isShow);
        }
    }

    /**
     * 设置对话框布局类型 正在加载和对话框类型
     *
     * @param type 布局类型
     */
    public void setType(int type) {
        if (currentDialog != null) {
            currentDialog.changeAlertType(type);
        }

    }
}
