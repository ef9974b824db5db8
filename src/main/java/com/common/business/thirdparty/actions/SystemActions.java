/*
 * Wraps system actions behind dialogs and runtime permissions: dialing a number after
 * confirmation, opening the photo selector route, saving an image and taking a camera photo. Each
 * permission-gated entry calls PermissionManager.requestPermission and does the real work only in
 * onGranted. On denial it opens the settings dialog only when the permission is always denied;
 * otherwise nothing happens. Camera capture chains two requests, camera first and then storage,
 * before it starts the capture intent.
 */
package com.common.business.thirdparty.actions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.dialog.CommonAlertDialog;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.common.business.file.FileUriUtils;
import com.common.business.file.PermissionConstants;
import com.common.business.file.PermissionManager;
import com.common.business.photoselector.SaveImageAsyncTask;
import com.renmera.sdk.common.utils.ToastUtils;

import java.io.File;
import java.util.List;

/***
 * 系统相关类
 */
public class SystemActions {
    /**
     * Shows a confirm dialog with the number, and the dialer opens only when the user confirms.
     */
    public static void callPhone(Context context, final String phoneNumber) {
        CommonAlertDialog dialog = new CommonAlertDialog(context, CommonAlertDialog.NORMAL_TYPE);
        dialog.show();
        dialog.setTitle("拨打电话");
        dialog.setContent(phoneNumber);
        dialog.setConfirmListener(new DialogConfirmListener() {
            @Override
            public void onDialogConfirmClick(View view, CommonAlertDialog dialog) {
                //用intent启动拨打电话
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call; FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    public static void goToPhotoSelectActivity(final Activity activity, final Bundle bundle, final int requestCode) {
        PermissionManager.requestPermission(activity, new PermissionManager.PermissionCallback() {
            @Override
            public void onGranted(List<String> grantedPermissions) {
                // Passes the bundle as extras to the route "/photoSelector/home"; the result
                // returns to the activity's onActivityResult under requestCode.
                ARouter.getInstance().build("/photoSelector/home").with(bundle).navigation(activity, requestCode);
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                // A permanent denial leads to the settings prompt, while a plain denial ends with
                // no feedback.
                if (PermissionManager.hasAlwaysDeniedPermission(activity, PermissionConstants.STORAGE)) {
                    PermissionManager.showSettingDialog(activity, "为了您正常使用星途健身，需要您授权我们读取存储权限。");
                }
            }
        }, PermissionConstants.STORAGE);

    }


    /**
     * The image URL goes to SaveImageAsyncTask only after storage permission is granted.
     */
    public static void savePic(final Activity context,final  String imageUrl) {
        PermissionManager.requestPermission(context, new PermissionManager.PermissionCallback() {
            @Override
            public void onGranted(List<String> grantedPermissions) {
                actualSavePic(context, imageUrl);
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                if (PermissionManager.hasAlwaysDeniedPermission(context, PermissionConstants.STORAGE)) {
                    PermissionManager.showSettingDialog(context, "为了您正常使用星途健身，需要您授权我们读取存储权限。");
                }
            }
        }, PermissionConstants.STORAGE);


    }

    private static void actualSavePic(final Activity activity, String imagePath) {
        new SaveImageAsyncTask(activity, imagePath, new SaveImageAsyncTask.OnSaveCompleteListener() {
                    @Override
                    public void complete(String imagePath) {
                        // The listener gets the saved path on success and null on failure, and
                        // each case shows its own toast.
                        if (imagePath != null) {
                            ToastUtils.showShort("图片已保存到:" + imagePath);
                        } else {
                            ToastUtils.showShort("图片保存失败");
                        }
                    }
                }
        ).execute();


    }

    /**
     * 去调用相机
     *
     * @param activity
     * @param srcFile
     */
    public static void goToCamera(final Activity activity, final File srcFile, final Bundle bundle, final int requestCode) {
        PermissionManager.requestPermission(activity, new PermissionManager.PermissionCallback() {
            @Override
            public void onGranted(List<String> grantedPermissions) {
                // A granted camera permission leads on to the storage request, so capture starts
                // only when both are granted.
                applyStorePermissionThenGotoCarema(activity, srcFile, bundle, requestCode);
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                // This denial path checks the camera permission; a storage denial is handled in
                // applyStorePermissionThenGotoCarema.
                if (PermissionManager.hasAlwaysDeniedPermission(activity, PermissionConstants.CAREMA)) {
                    PermissionManager.showSettingDialog(activity, "您拒绝了系统授权摄像头权限，将不能正常使用相机。请在应用权限中打开权限");

                }
            }
        }, PermissionConstants.CAREMA);

    }

    private static void applyStorePermissionThenGotoCarema(final Activity activity,final File srcFile,final Bundle bundle,final int requestCode){
        PermissionManager.requestPermission(activity, new PermissionManager.PermissionCallback() {
            @Override
            public void onGranted(List<String> grantedPermissions) {
                goToActualCarema(activity, srcFile, bundle, requestCode);
            }
            @Override
            public void onDenied(List<String> deniedPermissions) {
                if (PermissionManager.hasAlwaysDeniedPermission(activity, PermissionConstants.STORAGE)) {
                    PermissionManager.showSettingDialog(activity, "为了您正常使用星途健身，需要您授权我们读取存储权限。");
                }
            }
        }, PermissionConstants.STORAGE);
    }

    /**
     * Overload that passes no extra bundle.
     */
    public static void goToCamera(final Activity activity, final File srcFile, final int requestCode) {
        goToCamera(activity, srcFile, null, requestCode);
    }

    private static void goToActualCarema(Activity activity, File srcFile, Bundle bundle, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // file2Uri turns the target file into a Uri that the camera app writes the photo to
        // through EXTRA_OUTPUT, and the flag grants that app read access to the Uri.
        Uri uri = FileUriUtils.file2Uri(activity, srcFile);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        if (bundle != null) {
            // Bundle extras are added after EXTRA_OUTPUT, so a bundle key with the same name would
            // replace the output Uri.
            intent.putExtras(bundle);
        }
        // The capture result arrives in the activity's onActivityResult under requestCode.
        activity.startActivityForResult(intent, requestCode);
    }
}
