/*
 * Watches the soft keyboard once onCreate has registered a global-layout listener on the window's
 * decor view; before that call nothing is reported. Each layout pass measures how far the visible
 * frame's bottom sits above the root view's height and turns that into a shown/hidden state.
 * Callbacks fire only when that state flips, so repeated layouts with the keyboard up stay silent.
 * The listener can be set before or after onCreate; while it is null, state changes are still
 * tracked but not reported.
 */
package com.common.business.helper;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard comes up or goes down, from how much of the window's height the
 * visible frame loses.
 */
public class KeyBoardStatusWatcher {

    /**
     * Less than this share of the screen hidden is taken as bars, not a keyboard.
     */
    private static final float KEYBOARD_MIN_RATIO = 0.15f;

    private final Activity mActivity;
    private KeyBoardStatusListener mListener;
    /**
     * Last known state; it only changes, and callbacks only fire, when a layout pass disagrees
     * with it.
     */
    private boolean mKeyBoardShown;
    /**
     * Height measured when the keyboard popped, handed to the close callback because the frame no
     * longer shows it then.
     */
    private int mKeyBoardHeight;

    public KeyBoardStatusWatcher(Activity activity) {
        mActivity = activity;
    }

    public void onCreate() {
        final View decorView = mActivity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                decorView.getWindowVisibleDisplayFrame(visible);
                int screenHeight = decorView.getRootView().getHeight();
                int hidden = screenHeight - visible.bottom;
                // Example: root height 2000 and visible bottom 1200 give hidden 800, above 2000 ×
                // 0.15 = 300, so shown; a 100-pixel navigation bar stays below 300.
                boolean shown = hidden > screenHeight * KEYBOARD_MIN_RATIO;
                if (shown && !mKeyBoardShown) {
                    mKeyBoardShown = true;
                    // While the keyboard stays up, later height changes do not update this value
                    // or fire again.
                    mKeyBoardHeight = hidden;
                    if (mListener != null) {
                        mListener.OnKeyBoardPop(hidden);
                    }
                } else if (!shown && mKeyBoardShown) {
                    mKeyBoardShown = false;
                    if (mListener != null) {
                        mListener.OnKeyBoardClose(mKeyBoardHeight);
                    }
                }
            }
        });
    }

    public void setOnKeyBoardStatusChangeListener(KeyBoardStatusListener listener) {
        mListener = listener;
    }

    public interface KeyBoardStatusListener {
        void OnKeyBoardPop(int keyboardHeight);

        void OnKeyBoardClose(int oldKeyboardHeight);
    }
}
