/*
 * Collects permission names, groups of permissions to pass to runtime requests, prompt texts for
 * permission dialogs, and two request codes.
 */
package com.common.business.file;

import android.Manifest;

public class PermissionConstants {

    public static final String WIFI = Manifest.permission.ACCESS_WIFI_STATE;
    public static final String PHONE = Manifest.permission.READ_PHONE_STATE;

    /**
     * Even single permissions are wrapped in an array, so they can be passed straight to the
     * varargs request and check methods.
     */
    public static final String[] CAREMA = {Manifest.permission.CAMERA};
    public static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    public static String[] CALENDAR = {
            android.Manifest.permission.READ_CALENDAR,
            android.Manifest.permission.WRITE_CALENDAR
    };

    /**
     * Lists the same two storage permissions as STORAGE, in the opposite order.
     */
    public static String[] SHARE_PERMISSION = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    public static String[] LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    public static final String PHONE_APPLY_DIALOG_TIP = "为了您安全正常使用星跃健身，需要您授权我们读取本机识别码。";
    /**
     * PermissionManager.showStoragePerssionSettingDialog passes a literal with the same text
     * instead of this constant, so the two copies must be edited together.
     */
    public static final String STORAGE_SETTING_DIALOG_TIP = "为了您正常使用星跃健身，需要您授权我们读取存储权限。";
    public static final String PHONE_STATE_SETTING_DIALOG_TIP = "未取得您的使用权限，星跃健身无法开启，请在应用权限设置中打开权限";
    public static final String CAREMA_SETTING_DIALOG_TIP = "您拒绝了系统授权摄像头权限，将不能正常使用相机。请在应用权限中打开权限";
    public static final String LOCATION_SETTING_DIALOG_TIP = "星跃健身需要您的位置信息，为您提供准确的服务";


    /**
     * These two request codes have different values, 1 and 2, so results for each request can be
     * told apart.
     */
    public static final int REQUEST_CODE_SETTING = 1;
    public static final int REQUEST_CODE_SHARE = 2;

}
