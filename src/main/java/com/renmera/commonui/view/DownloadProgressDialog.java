/*
 * Shows a dialog that back presses and outside taps cannot cancel, holding a progress bar and a
 * cancel button from R.layout.download_progress. The views are found only in onCreate, which runs
 * when the dialog is first created or shown, so getPro returns null before that. The cancel button
 * dismisses the dialog, then calls the listener from setCancleListener if one is set, then records
 * the click for tracking.
 */
package com.renmera.commonui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.renmera.commonui.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class DownloadProgressDialog extends Dialog {


    Context mContext;
    ProgressBar progress;
    Button btn_cancer;
    /**
     * Optional; while it is null the cancel button only dismisses.
     */
    public CancelClickListener onCancelClickListener;

    public interface CancelClickListener {
        void OnCancelClickListener(View view, DownloadProgressDialog dialog);
    }

    public void setCancleListener(CancelClickListener listener) {
        this.onCancelClickListener = listener;
    }

    /**
     * 通过自定义的构造函数设置主题样式
     */
    public DownloadProgressDialog(Context context) {
        // 显示自定义风格
        super(context, R.style.commonui_dialog);
        this.mContext = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 点击外部是否结束掉，默认值是true结束
        setCanceledOnTouchOutside(false);

        // 是否可以取消，默认值是true可以取消
        setCancelable(false);
        // 设置主题布局
        setContentView(R.layout.download_progress);
        progress = (ProgressBar) findViewById(R.id.progress);
        btn_cancer = (Button) findViewById(R.id.btn_cancer);
        btn_cancer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed before the callback, so the listener runs with the dialog already
                // closed.
                DownloadProgressDialog.this.dismiss();
                if (onCancelClickListener != null) {
                    onCancelClickListener.OnCancelClickListener(view, DownloadProgressDialog.this);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });


    }

    /**
     * Gives callers the bar to update; returns null until onCreate has run.
     */
    public ProgressBar getPro() {
        return progress;
    }


}
