/*
 * Checks a version service for a newer build, shows an update dialog, downloads the APK on a
 * background thread and hands the file to the system installer. A check starts in checkUpdateInfo
 * and goes to one of two endpoints. It then either calls showCodeUpdateNoticeDialog directly or
 * goes through doUpdate and showNoticeDialog. Confirming the dialog calls showDownLoadDialog and
 * downloadApk, whose runnable posts progress messages to mHandler, and a later confirm calls
 * installApk. One UpdateDialog per manager is shared by every view, and interceptFlag carries
 * cancellation from the UI thread to the download thread. init must run first because the
 * once-per-day throttle reads and writes under its static key.
 */
package com.renmera.littatv.update;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.common.business.PlatformHelper;
import com.common.business.api.LensConductApiInfo;
import com.common.business.bean.UpdateInfoResult;
import com.common.business.file.FileUriUtils;
import com.common.business.queue.DialogQueue;
import com.common.business.update.UpdateUtils;
import com.common.business.update.api.VersionApi;
import com.common.business.update.dialog.BaseUpdateDialog;
import com.common.business.update.bean.UpgradeVersionResponse;
import com.renmera.littatv.R;
import com.common.business.update.dialog.UpdateDialog;
import com.renmera.littatv.util.FlavorUtils;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.request.RequestFactory;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.manager.AppManager;
import com.renmera.sdk.common.manager.MMKVManager;
import com.renmera.sdk.common.utils.AppVersion;
import com.renmera.sdk.common.utils.ApkFileUtils;
import com.renmera.sdk.common.utils.DateFormatUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.lantedor.sensordata.SensorsDataTracker;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 更新管理类
 */
public class UpdateManager {
    private static final String TAG = "TvUpdateManager";

    /**
     * Filled by setUpgradeContent or doUpdate; showCodeUpdateNoticeDialog shows nothing while
     * title, detail or apkUrl is empty, and the download runnable reads apkUrl only when it
     * starts.
     */
    private String apkUrl = null;
    private boolean isForceUp = false;
    /**
     * Server's active flag; doUpdate goes on only when this or isForceUp is true.
     */
    private boolean isActive = false;
    private String title;//标题
    private String detail;// 详情

    /* 检查更新请求来源 */
    private String from;

    /**
     * A single dialog per manager, reused for the content, progress and tips views; whichever show
     * method runs first creates it on the top activity and adds it to the queue once.
     */
    private UpdateDialog customeBaseDialogUpdate;
    private Thread downLoadThread;
    /**
     * Read once when the manager is constructed; the download runnable creates this directory if
     * it is absent.
     */
    private final String savePath = ApkFileUtils.getApkDownloadSavePath();

    /**
     * Message codes the download thread sends to mHandler.
     */
    private final int DOWN_UPDATE = 1;//downloading...
    private final int DOWN_OVER = 2;//downloading complete
    private final int DOWN_FAIL = 3;//downloading failed
    /**
     * Whole percent written by the download thread before each DOWN_UPDATE; 512 bytes of a
     * 2048-byte body gives (512/2048)*100 = 25.
     */
    private int progress;//progress of  downloading
    /**
     * Set only by DOWN_OVER; confirm buttons install the APK only while this is true.
     */
    private boolean DOWN_OK;
    /**
     * Set by DOWN_FAIL so the progress dialog's confirm button restarts the download instead of
     * installing.
     */
    private boolean downFailed;
    /**
     * Volatile because close clicks on the UI thread set it and the download loop reads it after
     * every chunk; each check and download resets it to false.
     */
    private volatile boolean interceptFlag = false;


    /**
     * sharepreference key 用于判断版本更新时间相关信息
     **/
    private static String SOFTUPDATEKEY;
    private static int WRITE_EXTERNAL_STORAGE_REQUEST_CODE;
    /**
     * Shared dialog queue; the update dialog is displayed and released through showNext and
     * interuptShow so it is sequenced with other queued dialogs.
     */
    private DialogQueue suspendQueue = DialogQueue.getInstance();
    /** 如果点击了弹窗的关闭按钮，则选择是否关闭最上层的activity **/
    private boolean cancleTopActivity = false;


    private UpdateManager() {
    }

    /**
     * Returns a new object on every call, so no download or dialog state carries over; callers
     * must keep the instance they used to start a check.
     */
    public static UpdateManager getInstance() {
        return new UpdateManager();
    }

    /**
     * Stores the preference key used by the daily throttle and deletes a previously downloaded APK
     * from the app's private files.
     */
    public static void init(final String softUp, final int REQUEST_CODE) {
        SOFTUPDATEKEY = softUp;
        WRITE_EXTERNAL_STORAGE_REQUEST_CODE = REQUEST_CODE;
        deleteApkFile();
    }

    /**
     * Same effect as the two-argument form.
     */
    public static void init(final String softUp, final int REQUEST_CODE , final int CAMERA_REQUEST_CODE) {
        SOFTUPDATEKEY = softUp;
        WRITE_EXTERNAL_STORAGE_REQUEST_CODE = REQUEST_CODE;
        deleteApkFile();
    }


    public void setCancleTopActivity(boolean cancleTopActivity) {
        this.cancleTopActivity = cancleTopActivity;
    }

    /**
     * Lets a caller preset the dialog content so showCodeUpdateNoticeDialog can run without a
     * server call.
     */
    public void setUpgradeContent(String title, String detail, String url) {
        this.title = title;
        this.detail = detail;
        this.apkUrl = url;
    }

    /**
     * 比较版本，检查是否需要更新
     */
    private void doUpdate(UpdateInfoResult.UpdateInfo result, boolean isLocalUp, boolean isCodePush) {
        // A null result does nothing, not even the up-to-date toast.
        if (null != result) {
            isForceUp = result.isForceUpdate();
            isActive = result.isActive();
            LogUtils.i(TAG, "================SystemErrorUpdateAppEvent 5 isForceUp = " + isForceUp + " isActive = " + isActive + " isCodeUpdate = " + isCodePush);
            // Only a user-started check (isLocalUp) with neither flag set tells the user the app
            // is current; the next check then ends it.
            if (isLocalUp && !isActive && !isForceUp) {
                // 状态提示
                Toast.makeText(AppContextHolder.getApplicationContext(), "已是最新版本", Toast.LENGTH_LONG).show();
            }
            if (!isActive && !isForceUp) {
                return;
            }
            apkUrl = result.getUrl();
            detail = result.getContent();
            title = result.getTitle();

            LogUtils.i(TAG, " detail" + detail + " apkurl" + apkUrl + " title" + title + " isActive" + isActive + " isForceUp" + isForceUp);
            // Missing content or URL abandons the update silently, even when it is forced.
            if (TextUtils.isEmpty(detail) || TextUtils.isEmpty(apkUrl)) {
                return;
            }

            // The code-push path skips the daily throttle; the other path lets showNoticeDialog
            // apply it.
            if (isCodePush) {
                showCodeUpdateNoticeDialog(isForceUp);
            } else {
                showNoticeDialog(isLocalUp);
            }
        }
    }

    /**
     * call by user click permission or system
     */
    public Call checkUpdateInfo(Context mContext, boolean isLocalUp) {
        return checkUpdateInfo(mContext, isLocalUp, (UpdateDoneListener) null);
    }

    /**
     * The flag set here can be reset to false by the new-endpoint success path before a dialog is
     * shown.
     */
    public Call checkUpdateInfo(Context mContext, boolean isLocalUp, boolean cancleTopActivity) {
        this.cancleTopActivity = cancleTopActivity;
        return checkUpdateInfo(mContext, isLocalUp, (UpdateDoneListener) null);
    }

    public Call checkUpdateInfo(Context mContext, final boolean isLocalUp, final UpdateDoneListener listener) {
        final Context context = mContext;
        // Dialogs need an Activity, so any other context is rejected with an exception before a
        // request is made.
        if (!(context instanceof Activity)) {
            throw new UnsupportedOperationException("contextType must be Activity");
        }
        from = mContext.getClass().getSimpleName();
        // Cleared so a flag left by an earlier close does not stop a download started from this
        // check.
        interceptFlag = false;
        // Apps with these three package names use the newer VersionApi endpoint; every other
        // package falls back to getVersionInfo.
        if ("com.renmera.fitness".equals(mContext.getApplicationInfo().packageName)
                || "com.renmera.lantedor".equals(mContext.getApplicationInfo().packageName)
                || "com.renmera.littatv".equals(mContext.getApplicationInfo().packageName)) {



            return VersionApi.getNewVersionInfo(FlavorUtils.getMarketChannel(), new ApiCallback<UpgradeVersionResponse>() {
                @Override
                public void onSuccess(UpgradeVersionResponse result) {
                    // A dialog needs all of title, content and URL; if one is empty, only a
                    // user-started check gets the up-to-date toast.
                    if (result != null && result.data != null) {
                        String name = result.data.title;
                        String explain = result.data.content;
                        String url = result.data.url;
                        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(explain) && !TextUtils.isEmpty(url)) {
                            // When upgradeType calls for no prompt on app open, nothing is shown
                            // and no toast appears.
                            if (UpdateUtils.needUpgradeByOpenApp(result.data.upgradeType)) {
                                boolean force = UpdateUtils.isForceUpdate(result.data.upgradeType);
                                // Forced and user-started updates always reach the dialog; others
                                // are shown only when the stored "yyyy-MM-dd" string differs from
                                // today's, and the non-forced dialog then stores today's date.
                                if (force) {
                                    setUpgradeContent(name, explain, url);
                                    setCancleTopActivity(false);
                                    showCodeUpdateNoticeDialog(force);
                                } else if(isLocalUp) {
                                    setUpgradeContent(name, explain, url);
                                    setCancleTopActivity(false);
                                    showCodeUpdateNoticeDialog(force);
                                } else {
                                    if (!MMKVManager.getInstance()
                                            .getString(SOFTUPDATEKEY)
                                            .equals(DateFormatUtils.getFormatTime(new Date(), "yyyy-MM-dd"))) {
                                        setUpgradeContent(name, explain, url);
                                        //如果点击了弹窗的关闭按钮，则选择是否关闭最上层的activity
                                        setCancleTopActivity(false);
                                        showCodeUpdateNoticeDialog(force);
                                    }
                                }
                            }
                        } else {
                            if (isLocalUp) {
                                // 状态提示
                                Toast.makeText(AppContextHolder.getApplicationContext(), "已是最新版本", Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    // Reports the running version name to the backend once per version; the name
                    // is stored only on success, so a failed report is retried on the next check.
                    final String versionName = AppVersion.getVersionName(context);
                    final String recordVersionName = MMKVManager.getInstance().getString(VERSION_RECORD_KEY);
                    if (!TextUtils.isEmpty(versionName) && !versionName.equals(recordVersionName)) {
                        // 记录版本到后台
                        VersionApi.recordAppVersion(new ApiCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                MMKVManager.getInstance().setString(VERSION_RECORD_KEY, versionName);
                            }
                        });
                    }
                    // onError and onFailure also notify the listener, so each of these three
                    // outcomes ends the wait.
                    if (listener != null) {
                        listener.doneRequest();
                    }
                }

                @Override
                public void onError(ApiResponse response) {
                    super.onError(response);
                    if (listener != null) {
                        listener.doneRequest();
                    }
                }

                @Override
                public void onFailure(ApiRequest request, ApiCallback callback, Request okhttpRequest) {
                    super.onFailure(request, callback, okhttpRequest);
                    if (listener != null) {
                        listener.doneRequest();
                    }
                }
            });
        } else {
            // The older endpoint's data goes through doUpdate with the normal (non-code-push)
            // path.
            return getVersionInfo(new ApiCallback<UpdateInfoResult>() {
                @Override
                public void onSuccess(UpdateInfoResult result) {
                    if (result != null && result.getData() != null) {
                        UpdateInfoResult.UpdateInfo data = result.getData();
                        doUpdate(data, isLocalUp, false);
                    }
                    if (listener != null) {
                        listener.doneRequest();
                    }
                }

                @Override
                public void onError(ApiResponse response) {
                    super.onError(response);
                    if (listener != null) {
                        listener.doneRequest();
                    }
                }

                @Override
                public void onFailure(ApiRequest request, ApiCallback callback, Request okhttpRequest) {
                    super.onFailure(request, callback, okhttpRequest);
                    if (listener != null) {
                        listener.doneRequest();
                    }
                }
            });
        }

    }

    // 记录版本更新到后台
    private String VERSION_RECORD_KEY = "VERSION_RECORD_KEY";
    /**
     * Removes the APK from the app-private files directory through Context.deleteFile; the result
     * and any exception are only logged.
     */
    private static void deleteApkFile() {
        LogUtils.d(TAG, "deleteApkFile");
        try {
            String fileName = ApkFileUtils.getApkFileName();
            //删除私有目录中的  apk
            LogUtils.d(TAG, "私有目录中的" + fileName + "删除成功？" + AppContextHolder.getApplicationContext().deleteFile(fileName));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(TAG, "私有目录中的apk文件报了异常");
        }
    }

    /**
     * @param context
     * @param content  版本更新提示信息
     * @param force    是否强制更新
     */
    public Call checkUpdateInfo(Context context, final String content, final boolean force, boolean cancleTopActivity) {
        // Fetches version info from the older endpoint, then replaces the server's force flag and
        // content with the caller's before taking the code-push path, which skips the daily
        // throttle; only success is handled, and a server result that is neither forced nor active
        // still ends in doUpdate.
        if (!(context instanceof Activity)) {
            throw new UnsupportedOperationException("contextType must be Activity");
        }
        from = context.getClass().getSimpleName();
        interceptFlag = false;
        // 只设定关闭最上层activity的开关
        this.cancleTopActivity = cancleTopActivity;
        return getVersionInfo(new ApiCallback<UpdateInfoResult>() {
            @Override
            public void onSuccess(UpdateInfoResult result) {
                if (result != null && result.getData() != null) {
                    UpdateInfoResult.UpdateInfo data = result.getData();
                    data.setForceUpdate(force);
                    data.setContent(content);
                    doUpdate(data, false, true);
                }

            }
        });
    }

    /**
     * 弹出对话框通知用户更新程序
     */
    public void showNoticeDialog(boolean isLocalUp) {
        //如果不是强制更新或者不是时间间隔内 则不弹出升级对话框
        if (isForceUp || isLocalUp || !MMKVManager.getInstance()
                .getString(SOFTUPDATEKEY)
                .equals(DateFormatUtils.getFormatTime(new Date(), "yyyy-MM-dd"))) {
            // Reached when the update is forced, the check is user-started, or the stored date is
            // not today; the content dialog is then configured by showCodeUpdateNoticeDialog.
            if (customeBaseDialogUpdate == null) {
                customeBaseDialogUpdate = new UpdateDialog(AppManager.getAppManager().getTopActiveActivity(), title, detail);
                suspendQueue.add(customeBaseDialogUpdate);
            }
            showCodeUpdateNoticeDialog(isForceUp);
        }
    }

    /**
     * Runs on downLoadThread: streams apkUrl in 1 KB chunks into the file named by ApkFileUtils
     * and posts a message per chunk and at the end of the stream.
     */
    private Runnable mdownApkRunnable = new Runnable() {
        @Override
        public void run() {
            HttpURLConnection conn = null;
            InputStream ins = null;
            FileOutputStream fos = null;
            try {
                URL url = new URL(apkUrl);
                conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                // Content length is -1 when the server does not send it; progress then stays at
                // its previous value while chunks are written.
                int length = conn.getContentLength();
                ins = conn.getInputStream();
                File file = new File(savePath);
                // mkdir creates only the last path segment, so the parent of savePath must already
                // exist.
                if (!file.exists()) {
                    file.mkdir();
                }
                String apkFile = ApkFileUtils.getApkDownloadFileName();
                File ApkFile = new File(apkFile);
                fos = new FileOutputStream(ApkFile);
                int count = 0;
                byte buf[] = new byte[1024];

                do {
                    // read returns -1 at end of stream, which posts DOWN_OVER; a cancel leaves the
                    // loop after the current chunk without posting it, leaving a partial file.
                    int numread = ins.read(buf);
                    if (numread <= 0) {
                        mHandler.sendEmptyMessage(DOWN_OVER);
                        break;
                    }
                    count += numread;
                    if (length > 0) {
                        progress = (int) (((float) count / length) * 100);
                    }
                    mHandler.sendEmptyMessage(DOWN_UPDATE);
                    fos.write(buf, 0, numread);
                } while (!interceptFlag);//点击取消就停止下载.

                fos.close();
                ins.close();
            } catch (IOException e) {
                e.printStackTrace();
                // When the close button caused the error, no failure message is posted, so no
                // retry prompt appears for a cancelled download.
                if (!interceptFlag) {
                    mHandler.sendEmptyMessage(DOWN_FAIL);
                }
            } finally {
                // The finally block closes the streams and disconnects on the exception path too,
                // with close errors swallowed.
                closeQuietly(fos);
                closeQuietly(ins);
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    };

    /**
     * Ignores null and swallows IOException so cleanup in finally cannot throw.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Bound to the main looper so that progress, completion and failure update the dialog on the
     * UI thread; each path to downloadApk in this class runs after the dialog exists.
     */
    private Handler mHandler =new WeakReference<> ( new Handler(Looper.getMainLooper()) {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_UPDATE:
                    DOWN_OK = false;
                    customeBaseDialogUpdate.setProgress(progress);
                    customeBaseDialogUpdate.setProgressText("升级中 " + progress + "%");
                    break;
                // Enables confirm with an install label; DOWN_OK makes the next confirm click
                // install.
                case DOWN_OVER:
                    DOWN_OK = true;
                    customeBaseDialogUpdate.setProgress(100);
                    customeBaseDialogUpdate.setProgressText("安装");
                    customeBaseDialogUpdate.setConfirmBtnAble(true);
                    break;
                // Enables confirm as a retry button and tells the user to check the network.
                case DOWN_FAIL:
                    DOWN_OK = false;
                    downFailed = true;
                    customeBaseDialogUpdate.setProgressText("下载失败，点击重试");
                    customeBaseDialogUpdate.setConfirmBtnAble(true);
                    ToastUtils.showLong("下载失败，请检查网络后重试");
                    break;
                default:
                    break;
            }
        }
    }).get();

    /**
     * 弹出下载进度对话框
     */
    public void showDownLoadDialog(final boolean isCodeType) {
        // Turns the shared dialog into a non-cancellable progress view with no close image;
        // nothing is shown when title or detail is empty.
        final Activity activity = AppManager.getAppManager().getTopActiveActivity();
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(detail)) {
            return;
        }
        if (customeBaseDialogUpdate == null) {
            customeBaseDialogUpdate = new UpdateDialog(activity, title, detail);
            suspendQueue.add(customeBaseDialogUpdate);
        }
        customeBaseDialogUpdate.showProgressview();
        customeBaseDialogUpdate.setCancleble(false);
        customeBaseDialogUpdate.setCloseImgVisible(View.GONE);
        customeBaseDialogUpdate.setMyCustomDialogListener(new UpdateDialog.DownloadDialogListener() {
            @Override
            public void confirmClick() {
                // After completion, confirm installs and releases the queue; after a failure, it
                // disables itself and restarts the download; while a download is running, clicks
                // are ignored.
                if (DOWN_OK) {
                    installApk();
                    customeBaseDialogUpdate.dismissSuspend();
                    suspendQueue.interuptShow(false);
                    suspendQueue.showNext();
                } else if (downFailed) {
                    downFailed = false;
                    interceptFlag = false;
                    customeBaseDialogUpdate.setConfirmBtnAble(false);
                    downloadApk();
                }
            }

            @Override
            public void closeClick() {
                // Stops the download loop at its next chunk; only the code-push variant also
                // dismisses the dialog and advances the queue.
                interceptFlag = true;
                if (isCodeType) {
                    customeBaseDialogUpdate.dismissSuspend();
                    suspendQueue.interuptShow(false);
                    suspendQueue.showNext();
                }
                //如果点击了弹窗的关闭按钮，则选择是否关闭最上层的activity
                dealWithCloseButton(cancleTopActivity);
            }
        });
        // Showing on a finishing or absent activity is skipped to avoid a window error.
        if (null != activity && !activity.isFinishing()) {
            customeBaseDialogUpdate.showSuspend();
        }
    }

    /**
     * Finishes the top activity only when requested, when it is not already finishing, and when
     * more than one activity is on the stack, so the last one is never closed.
     */
    private void dealWithCloseButton(boolean cancleTopActivity) {
        if (cancleTopActivity) {
            // 如果点击了弹窗的关闭按钮，则选择是否关闭最上层的activity
            Activity topActiveActivity = AppManager.getAppManager().getTopActiveActivity();
            if (null != topActiveActivity
                    && !topActiveActivity.isFinishing()
                    && AppManager.getAppManager().getActivityStack().size() > 1) {
                topActiveActivity.finish();
            }
        }

    }

    /**
     * 显示更新内容对话框
     */
    public void showCodeUpdateNoticeDialog(boolean is_force_up) {
        // Captured by the listener below so the click tracking uses this call's flag and not the
        // field.
        final boolean isForceUp = is_force_up;
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(detail) || TextUtils.isEmpty(apkUrl)) {
            return;
        }

        if (customeBaseDialogUpdate == null) {
            customeBaseDialogUpdate = new UpdateDialog(AppManager.getAppManager().getTopActiveActivity(), title, detail);
            suspendQueue.add(customeBaseDialogUpdate);
        }
        // Switches the shared dialog back to its content view, even when an earlier call left it
        // showing progress.
        customeBaseDialogUpdate.showContentview();

        // Forced updates hide both ways out and log a popup view; non-forced ones store today's
        // date so checks not started by the user skip the prompt for the rest of the day.
        if (isForceUp) {
            customeBaseDialogUpdate.setCloseImgVisible(View.GONE);
            customeBaseDialogUpdate.setCancleBtnVisible(false);
            SensorsDataTracker.getInstance().trackPopupView("强制更新弹窗");
        } else {
            MMKVManager.getInstance().setString(SOFTUPDATEKEY, DateFormatUtils.getFormatTime(new Date(), "yyyy-MM-dd"));

        }
        customeBaseDialogUpdate.setCanceledOnTouchOutside(false);
        customeBaseDialogUpdate.setCancleble(false);
        customeBaseDialogUpdate.setMyCustomDialogListener(new UpdateDialog.DownloadDialogListener() {

            @Override
            public void confirmClick() {
                // The dialog becomes a progress view before the download thread starts, so
                // mHandler's first message finds the progress widgets ready.
                showDownLoadDialog(true);
                interceptFlag = false;
                downloadApk();
                if (isForceUp) {
                    SensorsDataTracker.getInstance().trackPopupClick("强制更新弹窗", true);
                }
            }

            @Override
            public void closeClick() {
                // Dismisses without calling showNext on the queue, unlike the download dialog's
                // close path.
                customeBaseDialogUpdate.dismissSuspend();
                //如果点击了弹窗的关闭按钮，则选择是否关闭最上层的activity
                dealWithCloseButton(cancleTopActivity);
                if (isForceUp) {
                    SensorsDataTracker.getInstance().trackPopupClick("强制更新弹窗", false);
                }
            }
        });
        suspendQueue.showNext();
    }

    /**
     * Shows the shared dialog as a progress view whose confirm button only installs, once DOWN_OK
     * is set; before that, clicks do nothing.
     */
    public void showDownloadTipsDialog() {
        final Activity activity = AppManager.getAppManager().getTopActiveActivity();
        if (customeBaseDialogUpdate == null) {
            customeBaseDialogUpdate = new UpdateDialog(activity, title, detail);
            suspendQueue.add(customeBaseDialogUpdate);
        }
        customeBaseDialogUpdate.setCloseImgVisible(View.GONE);
        customeBaseDialogUpdate.showProgressview();
        customeBaseDialogUpdate.setCancleble(false);
        customeBaseDialogUpdate.setDialogListener(new BaseUpdateDialog.TipsDialogListener() {
            @Override
            public void confirmClick() {
                if (DOWN_OK) {
                    installApk();
                    suspendQueue.showNext();
                }
            }

            @Override
            public void closeClick() {
                // Cancels the download loop, dismisses the dialog and advances the queue before
                // the optional top-activity close.
                interceptFlag = true;
                customeBaseDialogUpdate.dismiss();
                suspendQueue.showNext();
                //如果点击了弹窗的关闭按钮，则选择是否关闭最上层的activity
                dealWithCloseButton(cancleTopActivity);
            }
        });

        // Both branches make the dialog non-cancellable; the non-forced branch also records
        // today's date and adds a cancel listener that resets progress to 0 and releases the
        // queue.
        if (isForceUp) {
            customeBaseDialogUpdate.setCancelable(false);
        } else {
            MMKVManager.getInstance().setString(SOFTUPDATEKEY, DateFormatUtils.getFormatTime(new Date(), "yyyy-MM-dd"));
            customeBaseDialogUpdate.setCancelable(false);
            customeBaseDialogUpdate.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (customeBaseDialogUpdate != null) {
                        progress = 0;
                        customeBaseDialogUpdate.setProgress(progress);
                    }
                    customeBaseDialogUpdate.dismissSuspend();
                    suspendQueue.interuptShow(false);
                    suspendQueue.showNext();
                }
            });
        }
        if (null != activity && !activity.isFinishing()) {
            customeBaseDialogUpdate.showSuspend();
        }
    }

    /**
     * Sets the progress drawable, then starts a new download thread on each call; the retry button
     * calls this again after a failure.
     */
    private void downloadApk() {
        LogUtils.d(TAG, "savePath:" + savePath);
        LogUtils.d(TAG, "saveFileName:" + ApkFileUtils.getApkDownloadFileName());
        LogUtils.d(TAG, "apkUrl:" + apkUrl);
        if (null != customeBaseDialogUpdate) {
            customeBaseDialogUpdate.setProgressDrawable(ContextCompat.getDrawable(AppContextHolder.getApplicationContext(), R.drawable.progress_horizontaltv));
        }
        downLoadThread = new Thread(mdownApkRunnable);
        downLoadThread.start();
    }

    public void installApk() {
        // Returns silently when no downloaded file exists.
        File apkFile = new File(ApkFileUtils.getApkDownloadFileName());
        if (!apkFile.exists()) {
            return;
        }
        // Before Android N the file is made world-readable with chmod 755 so the installer can
        // read it; from N on, FileUriUtils supplies a URI and the read grant flag gives access.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            try {
                String command = "chmod 755 " + apkFile;
                Runtime runtime = Runtime.getRuntime();
                Process process = runtime.exec(command);
                process.waitFor();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // NEW_TASK is required because the intent starts from the application context, not an
            // Activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Uri uri = FileUriUtils.file2Uri(apkFile);
            i.setDataAndType(uri, "application/vnd.android.package-archive");
            AppContextHolder.getApplicationContext().startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
            // If the installer cannot be started, the user is told to update from the app market.
            ToastUtils.showLong("如无法正常更新，请前往应用市场更新");
        }
    }


    /**
     * 卸载应用程序
     */
    public void uninstall(Context context) {
        // Opens the system uninstall screen for this app's package.
        Uri packageURI = Uri.parse("package:" + context.getPackageName());
        Intent uninstall = new Intent(Intent.ACTION_DELETE, packageURI);
        context.startActivity(uninstall);
    }

    /**
     * Posts the client key, the version name stored in MMKV under "versionName" and a fixed
     * platform type to the older version endpoint.
     */
    public static Call getVersionInfo(ApiCallback<UpdateInfoResult> callback) {
        LensConductApiInfo apiInfo = new LensConductApiInfo("app/api/dubbo/v1/version/getVersionInfo");
        Map<String, String> params = new HashMap<>();
        params.put("clientCode", PlatformHelper.APP_KEY);
        params.put("versionCode", MMKVManager.getInstance().getString("versionName"));
        params.put("platformType", "2");

        return RequestFactory.getInstance().post(apiInfo, params, callback);
    }


    /**
     * Called from the listener overload of checkUpdateInfo when the version request finishes with
     * success, error or failure.
     */
    public interface UpdateDoneListener {
        void doneRequest();
    }
}
