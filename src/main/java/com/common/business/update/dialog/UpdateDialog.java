/*
 * Shows an upgrade prompt whose view is inflated in the constructor and attached in onCreate, so
 * its setters work before the dialog is shown. showContentview and showProgressview switch between
 * the prompt and the download state. While downloading, the confirm button is disabled and serves
 * as the progress label, driven by setProgress and setProgressText, until setConfirmBtnAble(true)
 * enables it again. Clicks go to the listener given through setDialogListener or
 * setMyCustomDialogListener.
 */
package com.common.business.update.dialog;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.business.R;

/**
 * 版本更新弹窗：标题与更新内容，确认/取消按钮；下载时显示进度条，确认按钮上显示进度文字，
 * 下载完成后确认按钮可点（安装）
 */
public class UpdateDialog extends BaseUpdateDialog {

    private final View mContentView;
    private final ProgressBar mProgressBar;
    private final Button mCancleBtn;
    private final Button mConfirmBtn;
    private View mCloseImg;
    /**
     * The corner close button exists only after onCreate, so setCloseImgVisible stores the wanted
     * visibility here and onCreate applies it.
     */
    private int mCloseImgVisible = View.VISIBLE;
    /**
     * Read by showContentview. showProgressview hides cancel without changing this value, so going
     * back to the content view restores the chosen visibility.
     */
    private boolean mCancleBtnVisible = true;

    public UpdateDialog(Activity activity, String title, String detail) {
        super(activity, R.style.commonui_dialog);
        // Inflated here so the setters work before the dialog is first shown; onCreate adds it
        // to the base class's content container.
        mContentView = LayoutInflater.from(activity).inflate(R.layout.dialog_update, new RelativeLayout(activity), false);
        ((TextView) mContentView.findViewById(R.id.tv_update_title)).setText(title);
        ((TextView) mContentView.findViewById(R.id.tv_update_content)).setText(detail);
        mProgressBar = (ProgressBar) mContentView.findViewById(R.id.pb_update);
        mCancleBtn = (Button) mContentView.findViewById(R.id.btn_update_cancel);
        mConfirmBtn = (Button) mContentView.findViewById(R.id.btn_update_confirm);
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, confirm does nothing, while cancel falls back to dismissing
                // the dialog.
                if (mTipsDialogListener != null) {
                    mTipsDialogListener.confirmClick();
                }
            }
        });
        mCancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTipsDialogListener != null) {
                    mTipsDialogListener.closeClick();
                } else {
                    dismiss();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDialogBaseContentRel.addView(mContentView);
        // BaseDialog adds its corner close button after the content container.
        ViewGroup root = (ViewGroup) mDialogBaseContentRel.getParent();
        mCloseImg = root.getChildAt(root.getChildCount() - 1);
        mCloseImg.setVisibility(mCloseImgVisible);
        mConfirmBtn.requestFocus();
    }

    public void setMyCustomDialogListener(DownloadDialogListener listener) {
        // The same as setDialogListener, because DownloadDialogListener adds no methods.
        setDialogListener(listener);
    }

    /**
     * 更新内容界面：隐藏进度条，确认按钮可点
     */
    public void showContentview() {
        mProgressBar.setVisibility(View.GONE);
        mCancleBtn.setVisibility(mCancleBtnVisible ? View.VISIBLE : View.GONE);
        mConfirmBtn.setText("立即更新");
        setConfirmBtnAble(true);
    }

    /**
     * 下载进度界面：显示进度条，下载完成前确认按钮不可点
     */
    public void showProgressview() {
        mProgressBar.setVisibility(View.VISIBLE);
        mCancleBtn.setVisibility(View.GONE);
        setConfirmBtnAble(false);
    }

    public void setProgress(int progress) {
        mProgressBar.setProgress(progress);
    }

    public void setProgressText(String text) {
        // The confirm button doubles as the progress label, for example "45%" while it is
        // disabled; showContentview sets its text back to 立即更新.
        mConfirmBtn.setText(text);
    }

    public void setProgressDrawable(Drawable drawable) {
        mProgressBar.setProgressDrawable(drawable);
    }

    public void setConfirmBtnAble(boolean able) {
        mConfirmBtn.setEnabled(able);
        // Focus moves to confirm only when it is enabled; disabling the button leaves focus where
        // it was.
        if (able) {
            mConfirmBtn.requestFocus();
        }
    }

    public void setCancleble(boolean cancleble) {
        setCancelable(cancleble);
    }

    public void setCloseImgVisible(int visibility) {
        mCloseImgVisible = visibility;
        // Before onCreate the view has not been looked up yet, so only the stored value changes
        // here.
        if (mCloseImg != null) {
            mCloseImg.setVisibility(visibility);
        }
    }

    public void setCancleBtnVisible(boolean visible) {
        mCancleBtnVisible = visible;
        mCancleBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public interface DownloadDialogListener extends TipsDialogListener {
    }
}
