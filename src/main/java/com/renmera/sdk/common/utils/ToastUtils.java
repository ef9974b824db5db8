/*
 * Shows toasts through ToastShower while reusing one static Toast. initToast builds it once from
 * the application context and afterwards only swaps its text and duration. The static methods
 * differ only by text source (a CharSequence or a string resource id) and duration. The instance
 * showCenterToast replaces the shared toast with a new centered one, and later static calls reuse
 * it, keeping the center gravity.
 */
package com.renmera.sdk.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.widget.toast.ToastShower;

/**
 * 用于显示Toast通知
 */
public class ToastUtils {

    private static Toast toast;

    public ToastUtils() {

    }

    /**
     * The context matters only for the first creation, with null replaced by the holder's
     * application context; later calls ignore it. The application context is used so the cached
     * toast does not keep a reference to the passed component.
     */
    private static Toast initToast(CharSequence text, int duration, Context context) {
        if (toast == null) {
            if (context == null) {
                context = AppContextHolder.getApplicationContext();
            }
            toast = Toast.makeText(context.getApplicationContext(), text, duration);
        } else {
            toast.setText(text);
            toast.setDuration(duration);
        }
        return toast;
    }

    /**
     * 短时间显示Toast
     *
     * @param message
     */
    public static void showShort(CharSequence message, Context context) {
        try {
            ToastShower.show(initToast(message, Toast.LENGTH_SHORT, context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showLong(CharSequence message) {
        try {
            ToastShower.show(initToast(message, Toast.LENGTH_LONG, null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showShort(CharSequence message) {
        try {
            ToastShower.show(initToast(message, Toast.LENGTH_SHORT, null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 短时间显示Toast
     *
     * @param message
     */
    public static void showShort(int message, Context context) {
        try {
            // The context is dereferenced directly and only NotFoundException is caught, so a null
            // context throws to the caller.
            ToastShower.show(initToast(context.getResources().getText(message), Toast.LENGTH_SHORT, context));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 长时间显示Toast
     *
     * @param message
     */
    public static void showLong(CharSequence message, Context context) {
        try {
            ToastShower.show(initToast(message, Toast.LENGTH_LONG, context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 长时间显示Toast
     *
     * @param message
     */
    public static void showLong(int message, Context context) {
        try {
            ToastShower.show(initToast(context.getResources().getText(message), Toast.LENGTH_LONG, context));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 自定义显示Toast时间
     *
     * @param message
     * @param duration
     */
    public static void show(CharSequence message, int duration, Context context) {
        try {
            ToastShower.show(initToast(message, duration, context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 自定义显示Toast时间
     *
     * @param context
     * @param message
     * @param duration
     */
    public static void show(Context context, int message, int duration) {
        try {
            ToastShower.show(initToast(context.getResources().getText(message), duration, context));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public void showCenterToast(CharSequence message) {
        try {
            showCenterToast(message, Toast.LENGTH_SHORT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty message shows nothing and returns the current shared toast, which may be null;
     * otherwise the shared toast is replaced by a new one built from the application context.
     */
    public Toast showCenterToast(CharSequence message, int duration) {
        try {
            if (TextUtils.isEmpty(message)) {
                return toast;
            }
            toast = Toast.makeText(AppContextHolder.getApplicationContext(), message, duration);
            toast.setGravity(Gravity.CENTER, 0, 0);
            ToastShower.show(toast);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return toast;
    }
}
