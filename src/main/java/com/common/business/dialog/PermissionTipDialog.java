/*
 * Shows a full-width permission prompt with a fixed message and one action button. When the
 * button's label equals the settings label, a click opens the system permission settings page;
 * otherwise it hands the dialog to a registered ActionCallback. Window setup runs in onCreate
 * through the static setWindow helper.
 */
package com.common.business.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.common.business.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class PermissionTipDialog extends Dialog {

    TextView tv_title;
    TextView tv_action;
    Activity activity;
    ActionCallback dialogCallBack;

    public PermissionTipDialog(Context context) {
        this(context, 0);
    }

    public PermissionTipDialog(Context context, int alertType) {
        super(context, R.style.commonui_dialog);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            getWindow().setWindowAnimations(R.style.commonbns_anim_inout_dialog);
        }
        // The context is cast to Activity, so a non-Activity context makes the constructor throw
        // ClassCastException.
        activity = (Activity) context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_tip);
        // setWindow runs on creation and turns off outside-touch cancelling, which overrides any
        // setCanceledOutSide call made before the first show.
        setWindow(this.getWindow(), this, activity);
        initView();
    }

    private void initView() {
        tv_action = (TextView) findViewById(R.id.tv_action);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("为了您安全正常使用晨曦健身，需要您授权我们读取本机识别码。");
        tv_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch depends on the button's current text, so setting the action text to
                // the settings label switches the button to opening system settings.
                if ("去设置".equals(tv_action.getText().toString())) {
                    // open the system permission settings page
                    com.yanzhenjie.permission.runtime.setting.SettingPage settingService = new com.yanzhenjie.permission.runtime.setting.SettingPage(new com.yanzhenjie.permission.source.ActivitySource(activity));
                    // Opens the settings page with request code 1, then closes the dialog without
                    // calling the callback.
                    settingService.start(1);
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Without a callback the click is only tracked, and the dialog stays open.
                if (dialogCallBack != null) {
                    dialogCallBack.action(PermissionTipDialog.this);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * tv_action and tv_title exist only after onCreate, so the dialog must have been shown before
     * these setters are used.
     */
    public void setActionText(String content) {
        tv_action.setText(content);
    }

    public void setTitle(String content) {
        tv_title.setText(content);
    }


    public void setCanceledOutSide(boolean isRes) {
        setCanceledOnTouchOutside(isRes);
    }

    public static void setWindow(Window window, Dialog dialog, Activity activity) {
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setWindowAnimations(R.style.commonbns_anim_inout_dialog);

        WindowManager.LayoutParams params = window.getAttributes();
        // Full screen width and content height, applied through onWindowAttributesChanged rather
        // than setAttributes.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(params);
        dialog.setCanceledOnTouchOutside(false);


    }

    public void setDialogCallBack(ActionCallback dialogCallBack) {
        this.dialogCallBack = dialogCallBack;
    }

    public interface ActionCallback {
        public void action(Dialog dialog);
    }


}
