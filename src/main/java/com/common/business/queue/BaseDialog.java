/*
 * Builds its own view tree in onCreate, which Dialog runs on the first show: a FrameLayout root
 * with the content RelativeLayout centred and a close icon in the top end corner. The window gets
 * a transparent background, full width and wrapped height. Subclasses call super.onCreate before
 * adding views, because mDialogBaseContentRel is null until then. showSuspend and dismissSuspend
 * let DialogQueue drive the dialog, but dismissing here does not free the queue for the next
 * dialog.
 */
package com.common.business.queue;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Dialog that DialogQueue shows in turn. Subclasses put their views into mDialogBaseContentRel;
 * the close button in the corner calls the CloseClickListener, or dismisses when none is set.
 */
public class BaseDialog extends Dialog implements SuspendListener {

    protected Context mContext;
    protected RelativeLayout mDialogBaseContentRel;
    private CloseClickListener mCloseClickListener;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, which is why the view tree is built after it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout root = new FrameLayout(mContext);
        mDialogBaseContentRel = new RelativeLayout(mContext);
        root.addView(mDialogBaseContentRel, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ImageView closeView = new ImageView(mContext);
        closeView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeView.setFocusable(true);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCloseClickListener != null) {
                    mCloseClickListener.closeClick();
                } else {
                    // With a listener set, the dialog stays open unless the listener dismisses it.
                    dismiss();
                }
            }
        });
        root.addView(closeView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // The default dialog frame is removed so only the content and the close icon show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Left and right margins of the content, in pixels.
     */
    public void setContentMarginLeftRight(int left, int right) {
        // Before onCreate there is no content view yet, so the call is silently ignored.
        if (mDialogBaseContentRel == null) {
            return;
        }
        // The cast holds because onCreate added the content to a FrameLayout with FrameLayout
        // params.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mDialogBaseContentRel.getLayoutParams();
        params.leftMargin = left;
        params.rightMargin = right;
        mDialogBaseContentRel.setLayoutParams(params);
    }

    public void setDialogListener(CloseClickListener listener) {
        mCloseClickListener = listener;
    }

    @Override
    public void showSuspend() {
        // DialogQueue calls this once it has taken the dialog from its queue.
        show();
    }

    @Override
    public void dismissSuspend() {
        dismiss();
    }
}
