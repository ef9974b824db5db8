/*
 * Callback for a cancel tap, receiving the view and dialog.
 */
package com.common.business.dialog.listener;

import android.view.View;

import com.common.business.dialog.CommonAlertDialog;

public interface DialogCancelListener {
	void onDialogCancleClick(View v, CommonAlertDialog mDialog);
}
