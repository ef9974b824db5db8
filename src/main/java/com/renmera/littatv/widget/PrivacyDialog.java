/*
 * Shows a privacy consent dialog that cannot be cancelled, built for focus-driven (remote)
 * navigation. onCreate inflates the layout, registers this class as the click and focus listener
 * of the confirm, cancel and privacy-text views, and gives confirm the initial focus. Confirm and
 * cancel each report the choice to the analytics tracker, notify the optional
 * PrivacyDialogListener set through setDialogListener, then dismiss. The privacy text opens the
 * privacy page and leaves the dialog open, while ViewHelper scales whichever view holds focus.
 */
package com.renmera.littatv.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.renmera.littatv.R;
import com.renmera.littatv.fitnesshome.player.ViewHelper;
import com.renmera.littatv.util.RouterUtil;
import com.lantedor.sensordata.SensorsDataTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 隐私弹窗
 */
public class PrivacyDialog extends Dialog implements View.OnClickListener, View.OnFocusChangeListener {
    protected Context mContext;
    protected PrivacyDialogListener listener;
    public PrivacyDialog(Context context) {
        super(context, 0);
        mContext = context;
    }

    /**
     * Only this constructor centers the window and reports the popup as shown; the one-argument
     * constructor does neither.
     */
    public PrivacyDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        getWindow().setGravity(Gravity.CENTER);
        SensorsDataTracker.getInstance().trackPopupView("隐私弹窗");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.dialog_tv_privacy);
        // The back key and outside touches cannot close the dialog, so a confirm or cancel click
        // is the only way out.
        setCancelable(false);
        Button btnConfirm = findViewById(R.id.btn_confirm);
        Button btnCancel = findViewById(R.id.btn_cancel);
        TextView tvPrivacy = findViewById(R.id.tv_privacy);
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        tvPrivacy.setOnClickListener(this);
        tvPrivacy.setOnFocusChangeListener(this);
        btnConfirm.setOnFocusChangeListener(this);
        btnCancel.setOnFocusChangeListener(this);

        // Focus starts on confirm, so its focused scaling applies as soon as the dialog opens.
        btnConfirm.requestFocus();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * 设置对话框背景透明度
     *
     * @param alpha
     *            0.0f -1.0f 透明度指数
     */
    public void setBgAlpha(float alpha) {
        // dimAmount sets how strongly the content behind the dialog is darkened; the attributes
        // must be written back to the window to take effect.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.dimAmount = alpha;
        getWindow().setAttributes(layoutParams);
    }

    public void setDialogListener(PrivacyDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_confirm) {
            SensorsDataTracker.getInstance().trackPopupClick("隐私弹窗",true);
            // The listener is optional; without one the click only tracks and dismisses.
            if (listener != null) {
                listener.onConfirm();
            }
            dismiss();
        } else if (id == R.id.btn_cancel) {
            SensorsDataTracker.getInstance().trackPopupClick("隐私弹窗",false);
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        } else if (id == R.id.tv_privacy) {
            RouterUtil.goToPrivacy(mContext);
        }
        // This runs for every click, including the privacy text, after the branch above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            ViewHelper.focusStatus(v, 1.1f);
        } else {
            ViewHelper.normalStatus(v, 1.1f);
        }
    }

    public interface PrivacyDialogListener {
        void onConfirm();

        void onCancel();
    }
}
