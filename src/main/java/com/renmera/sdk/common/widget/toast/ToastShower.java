package com.renmera.sdk.common.widget.toast;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 在主线程显示 Toast
 */
public class ToastShower {

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Shows at once on the main thread; from another thread the toast is handed to the main
     * thread.
     */
    public static void show(final Toast toast) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.show();
        } else {
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    toast.show();
                }
            });
        }
    }
}
