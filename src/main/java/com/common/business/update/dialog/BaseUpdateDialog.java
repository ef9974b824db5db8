/*
 * Base of the upgrade dialogs: it keeps one TipsDialogListener for the confirm and close clicks
 * and hands the same object to BaseDialog as its CloseClickListener.
 */
package com.common.business.update.dialog;

import android.content.Context;

import com.common.business.queue.BaseDialog;
import com.common.business.queue.CloseClickListener;

/**
 * 升级弹窗的基类：确认与关闭的回调；BaseDialog 角上的关闭按钮也回调 closeClick
 */
public abstract class BaseUpdateDialog extends BaseDialog {

    protected TipsDialogListener mTipsDialogListener;

    public BaseUpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setDialogListener(TipsDialogListener listener) {
        // The subclass buttons use the copy kept here, and BaseDialog gets the same object, so
        // both close paths reach one closeClick.
        mTipsDialogListener = listener;
        super.setDialogListener(listener);
    }

    public interface TipsDialogListener extends CloseClickListener {
        void confirmClick();

        @Override
        void closeClick();
    }
}
