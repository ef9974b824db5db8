/*
 * Wraps runtime permission checks and requests on top of ContextCompat and AndPermission. It also
 * shows a dialog that sends users to settings after a refusal. requestPermission first checks
 * every requested permission locally and reports an immediate grant through PermissionCallback.
 * Otherwise it starts an AndPermission runtime request and forwards that request's grant and deny
 * results to the same callback. Each time a settings dialog is shown, a SettingDialogEvent is
 * posted on the event bus.
 */
package com.common.business.file;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.common.business.dialog.CommonAlertDialog;
import com.common.business.dialog.PermissionTipDialog;
import com.common.business.event.SettingDialogEvent;
import com.renmera.sdk.common.event.bus.EventBus;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionManager {
    private static final String TAG = "LkPermissionManager";
    private static CommonAlertDialog customDialog;


    /**
     * 判断用户是否已经有对应的权限
     *
     * @param context    上下文
     * @param permission 权限
     */
    public static boolean checkHasPermission(Context context, String permission) {
        // A call with exactly one String resolves to this overload rather than the varargs one. It
        // returns false for any state other than PERMISSION_GRANTED.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 检查多个权限是否全部授权
     *
     * @param context    上下文
     * @param permission 权限
     * @return true: 全部授权
     */
    public static boolean checkHasPermission(Context context, String... permission) {
        boolean result = false;
        // Returns false at the first permission that is not granted. For example, CAMERA granted
        // and STORAGE denied returns false on the second element. An empty array skips the loop
        // and returns true.
        for (String s : permission) {
            if (ContextCompat.checkSelfPermission(context, s) != PackageManager.PERMISSION_GRANTED) {
                return result;
            }
        }
        return true;
    }


    /**
     * 权限申请
     *
     * @param activity       当前页面
     * @param resultCallBcak 结果回调
     * @param permission     权限数组
     */
    public static void requestPermission(final Activity activity, final PermissionCallback resultCallBcak, String... permission) {
        // When everything is already granted, no system prompt appears and onGranted runs
        // synchronously with a new list of the requested names. With zero permissions this check
        // passes, but no callback is made at all.
        if (checkHasPermission(activity, permission)) {
            if (resultCallBcak != null && permission.length > 0) {
                resultCallBcak.onGranted(new ArrayList<>(Arrays.asList(permission)));
            }
            return;
        }
        // The AndPermission callbacks arrive after the user answers, so results are delivered
        // asynchronously and resultCallBcak is null-checked in each one.
        AndPermission.with(activity).runtime()
                .permission(permission)
                .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        if (resultCallBcak != null) {
                            resultCallBcak.onGranted(permissions);
                        }
                    }
                })
                .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        if (resultCallBcak != null) {
                            resultCallBcak.onDenied(permissions);
                        }
                    }
                })
                .start();
    }

    public static void showSettingDialog(Activity activity, String tips) {
        // Defaults to a dialog that can be dismissed by touching outside it.
        showSettingDialog(activity, tips, true);
    }

    public static void showSettingDialog(Activity activity, String tips, boolean cancleable) {
        // Returns without showing anything or posting an event when there is no activity or it is
        // finishing, since a dialog cannot be shown on it.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        PermissionTipDialog dialog = new PermissionTipDialog(activity);
        dialog.show();
        dialog.setTitle(tips);
        dialog.setCanceledOutSide(cancleable);
        dialog.setActionText("去设置");
        // Posted after show() on every successful call, so subscribers learn that a settings
        // prompt is on screen.
        EventBus.getInstance().post(new SettingDialogEvent());
    }

    /**
     * 判断是否有永久拒绝的权限
     *
     * @param context    上下文
     * @param permission 权限数组
     * @return 是否有永久拒绝的权限
     */
    public static boolean hasAlwaysDeniedPermission(Context context, String... permission) {
        // Delegates to AndPermission, which returns true if any of the given permissions was
        // refused in a way that no longer allows a system prompt.
        return AndPermission.hasAlwaysDeniedPermission(context, permission);
    }

    /**
     * 如果有STORAGE权限被永久拒绝了，则弹出去设置页面的提示
     *
     * @param activity 上下文
     */
    public static void showStoragePerssionSettingDialog(Activity activity) {
        // Does nothing unless a storage permission is permanently denied. When it does prompt, the
        // dialog uses the default cancel-outside behaviour.
        if (PermissionManager.hasAlwaysDeniedPermission(activity, PermissionConstants.STORAGE)) {
            showSettingDialog(activity, "为了您正常使用星跃健身，需要您授权我们读取存储权限。");
        }
    }

    /**
     * onGranted may run inside the requestPermission call itself when the permissions are already
     * held, so implementations should not rely on it being deferred.
     */
    public interface PermissionCallback {

        /**
         * 授权成功时的回调
         *
         * @param permissions 授权成功的权限数组
         */
        void onGranted(List<String> permissions);

        /**
         * 授权拒绝时的回调
         *
         * @param permissions 授权拒绝的权限数组
         */
        void onDenied(List<String> permissions);
    }
}
