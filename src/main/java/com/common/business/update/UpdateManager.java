/*
 * Checks a remote version service for an app update, shows one reusable update dialog through a
 * shared dialog queue, downloads the package on a background thread and hands it to the system
 * installer. Static init stores the preference key, the request code and the client code, and
 * deletes an old package file; it needs to run before any check. A check response flows through
 * doUpdate or the direct response handler into showCodeUpdateNoticeDialog. Confirming there
 * switches the same dialog to a progress view and starts the download. The download thread reports
 * through a main-looper handler until the install button is enabled.
 */
package com.common.business.update;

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

import com.common.business.R;
import com.common.business.PlatformHelper;
import com.common.business.api.LensConductApiInfo;
import com.common.business.bean.UpdateInfoResult;
import com.common.business.file.FileUriUtils;
import com.common.business.queue.DialogQueue;
import com.common.business.update.api.VersionApi;
import com.common.business.update.dialog.BaseUpdateDialog;
import com.common.business.update.dialog.UpdateDialog;
import com.common.business.update.bean.UpgradeVersionResponse;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.request.RequestFactory;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.manager.AppManager;
import com.renmera.sdk.common.manager.MMKVManager;
import com.renmera.sdk.common.utils.ApkFileUtils;
import com.renmera.sdk.common.utils.AppVersion;
import com.renmera.sdk.common.utils.DateFormatUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;

@SuppressWarnings("unused")
public class UpdateManager {

    /**
     * Each call builds a new manager, so dialog, URL, progress and flags live per instance; only
     * the init values are static and shared.
     */
    public static UpdateManager getInstance() {
        return new UpdateManager();
    }

    private static String sClientCode;
    /**
     * Read by the download thread when it opens its connection, so it must be set before
     * downloadApk runs.
     */
    private String apkUrl = null; // 安装包下载地址
    private boolean isForceUp = false;
    private boolean isActive = false;
    private final static String TAG = "UpdateManager";
    /**
     * Directory is resolved once, when the instance is created; the runnable creates it if it is
     * missing.
     */
    private final String savePath = ApkFileUtils.getApkDownloadSavePath();
    /**
     * Message codes sent from the download thread to mHandler: one per read for progress, one at
     * end of stream.
     */
    private final int DOWN_UPDATE = 1;
    private final int DOWN_OVER = 2;
    /**
     * Set only on the main thread by mHandler; the confirm handlers install only once it is true.
     */
    private boolean DOWN_OK;
    /**
     * Percentage written by the download thread and read by mHandler when it redraws the bar.
     */
    private int progress;
    private Thread downLoadThread;
    /**
     * One dialog per manager, created on first use and added to the queue once; the notice,
     * progress and tips views all reuse it.
     */
    private UpdateDialog customeBaseDialogUpdate;
    private String title;
    private String detail;
    private String from;
    /**
     * Volatile because the close handlers set it on the main thread while the download loop reads
     * it on its own thread; true stops the loop before its next read.
     */
    private volatile boolean interceptFlag = false;
    /**
     * When true, closing the dialog also finishes the top activity.
     */
    private boolean cancleTopActivity = false;
    /**
     * Preference key holding the last reminder day as yyyy-MM-dd, used to limit non-forced prompts
     * to one a day.
     */
    private static String SOFTUPDATEKEY;
    private static int WRITE_EXTERNAL_STORAGE_REQUEST_CODE;
    // 已上报的版本号的存储键
    private String VERSION_RECORD_KEY = "VERSION_RECORD_KEY";
    private DialogQueue suspendQueue;

    /**
     * Bound to the main looper so progress sent from the download thread updates the dialog on the
     * UI thread; DOWN_UPDATE also clears DOWN_OK.
     */
    private Handler mHandler = new WeakReference<>(new Handler(Looper.getMainLooper()) {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_UPDATE:
                    DOWN_OK = false;
                    customeBaseDialogUpdate.setProgress(progress);
                    customeBaseDialogUpdate.setProgressText("升级中 " + progress + "%");
                    break;
                case DOWN_OVER:
                    DOWN_OK = true;
                    customeBaseDialogUpdate.setProgress(100);
                    customeBaseDialogUpdate.setProgressText("安装");
                    customeBaseDialogUpdate.setConfirmBtnAble(true);
                    break;
                default:
                    break;
            }
        }
    }).get();

    public static void init(String key, int request) {
        init(key, request, null);
    }

    /**
     * Besides storing the static settings, each init overload removes a leftover package file from
     * the app's private directory.
     */
    public static void init(String key, int request, String clientCode) {
        SOFTUPDATEKEY = key;
        WRITE_EXTERNAL_STORAGE_REQUEST_CODE = request;
        sClientCode = clientCode;
        deleteApkFile();
    }

    public static void init(String key, int request, int initialCodeFlag) {
        SOFTUPDATEKEY = key;
        WRITE_EXTERNAL_STORAGE_REQUEST_CODE = request;
        deleteApkFile();
    }

    private UpdateManager() {
        suspendQueue = DialogQueue.getInstance();
    }

    /**
     * 设置处理升级点击关闭时是否关闭所在Activity。
     */
    public void setCancleTopActivity(boolean close) {
        this.cancleTopActivity = close;
    }

    /**
     * 设置服务端传递回来信息。
     */
    public void setUpgradeContent(String title, String content, String url) {
        this.title = title;
        this.detail = content;
        this.apkUrl = url;
    }

    /**
     * Active or forced info is copied into the instance fields, but a dialog opens only when
     * content and URL are both non-empty; inactive info only raises the already-latest toast, and
     * only for user-started checks.
     */
    private void doUpdate(UpdateInfoResult.UpdateInfo data, boolean userClick, boolean isCodeUpdate) {
        if (null == data) {
            return;
        }
        isForceUp = data.isForceUpdate();
        isActive = data.isActive();
        LogUtils.i(TAG, "================SystemErrorUpdateAppEvent 5 isForceUp = " + isForceUp + " isActive = " + isActive + " isCodeUpdate = " + isCodeUpdate);
        if (isActive || isForceUp) {
            apkUrl = data.getUrl();
            detail = data.getContent();
            title = data.getTitle();
            LogUtils.i(TAG, " detail" + detail + " apkurl" + apkUrl + " title" + title + " isActive" + isActive + " isForceUp" + isForceUp);
            if (!TextUtils.isEmpty(detail) && !TextUtils.isEmpty(apkUrl)) {
                if (isCodeUpdate) {
                    // The code path passes the force flag, so a forced update hides close and
                    // cancel; the other path goes through the once-a-day check first.
                    showCodeUpdateNoticeDialog(isForceUp);
                } else {
                    showNoticeDialog(userClick);
                }
            }
        } else {
            if (userClick) {
                Toast.makeText(AppContextHolder.getApplicationContext(), "已是最新版本", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 检测版本信息。
     */
    public Call checkUpdateInfo(Context contextType, final boolean userClick) {
        return checkUpdateInfo(contextType, userClick, null);
    }

    /**
     * Sets the close-finishes-activity flag and then runs the check with no listener; the direct
     * response branch below sets that flag back to false before it shows a dialog.
     */
    public Call checkUpdateInfo(Context contextType, final boolean userClick, boolean cancleTopActivityParam) {
        this.cancleTopActivity = cancleTopActivityParam;
        return checkUpdateInfo(contextType, userClick, null);
    }

    /**
     * 检测版本信息。
     */
    public Call checkUpdateInfo(final Context contextType, final boolean userClick, final UpdateListener listener) {
        // The caller must be an Activity; any other Context throws before a request is sent.
        if (!(contextType instanceof Activity)) {
            throw new UnsupportedOperationException("contextType must be Activity");
        }

        from = contextType.getClass().getSimpleName();
        // Clears a stop request left by an earlier closed download, so a new download can run to
        // the end.
        interceptFlag = false;
        // For these three package names the upgrade response is handled here and getVersionInfo is
        // not called; every other package uses the getVersionInfo path below.
        if ("com.renmera.fitness".equals(contextType.getApplicationInfo().packageName) || "com.renmera.lantedor".equals(contextType.getApplicationInfo().packageName)
                || "com.renmera.littatv".equals(contextType.getApplicationInfo().packageName)) {
            return VersionApi.getNewVersionInfo(sClientCode, new ApiCallback<UpgradeVersionResponse>() {

                @Override
                public void onSuccess(UpgradeVersionResponse data) {
                    if (data != null && data.data != null) {
                        String title = data.data.title;
                        String content = data.data.content;
                        String apkUrl = data.data.url;
                        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content) && !TextUtils.isEmpty(apkUrl)) {
                            // 是否需要弹出窗口
                            if (UpdateUtils.needUpgradeByOpenApp(data.data.upgradeType)) {
                                boolean needforceUpdate = UpdateUtils.isForceUpdate(data.data.upgradeType);
                                // Order of precedence: forced always prompts, a user click always
                                // prompts, and an automatic check prompts only when the stored day
                                // is not today. For example, a check that already prompted today
                                // finds today's date under SOFTUPDATEKEY and stays silent.
                                if (needforceUpdate) {// 强制升级一定要弹框
                                    setUpgradeContent(title, content, apkUrl);
                                    setCancleTopActivity(false);
                                    showCodeUpdateNoticeDialog(needforceUpdate);
                                } else {
                                    if (userClick) {// 是否是点击检测升级
                                        setUpgradeContent(title, content, apkUrl);
                                        setCancleTopActivity(false);
                                        showCodeUpdateNoticeDialog(needforceUpdate);
                                    } else {// 用户未点击
                                        // startup 当天是否已经检测过
                                        String lastUpdateTime = MMKVManager.getInstance().getString(SOFTUPDATEKEY);
                                        if (!lastUpdateTime.equals(DateFormatUtils.getFormatTime(new Date(), "yyyy-MM-dd"))) {
                                            setUpgradeContent(title, content, apkUrl);
                                            setCancleTopActivity(false);
                                            showCodeUpdateNoticeDialog(needforceUpdate);
                                        }
                                    }
                                }
                            }
                        } else {
                            if (userClick) {
                                Toast.makeText(AppContextHolder.getApplicationContext(), "已是最新版本", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                    // 记录起版本信息
                    final String currentVersionCodeName = AppVersion.getVersionName(contextType);
                    String recordVersion = MMKVManager.getInstance().getString(VERSION_RECORD_KEY);
                    if (!TextUtils.isEmpty(currentVersionCodeName) && !currentVersionCodeName.equals(recordVersion)) {
                        VersionApi.recordAppVersion(new ApiCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                MMKVManager.getInstance().setString(VERSION_RECORD_KEY, currentVersionCodeName);
                            }
                        });
                    }
                    // doneRequest is called on success, error and failure alike, so a caller
                    // waiting on it is always released once the request finishes.
                    if (listener != null) {
                        listener.doneRequest();
                    }

                }

                @Override
                public void onError(ApiResponse error) {
                    super.onError(error);
                    if (listener != null) {
                        listener.doneRequest();
                    }
                }

                @Override
                public void onFailure(ApiRequest request, ApiCallback callback, Request e) {
                    super.onFailure(request, callback, e);
                    if (listener != null) {
                        listener.doneRequest();
                    }
                }
            });
        }
        // The returned Call lets the caller cancel the request; its callback sends the server info
        // through doUpdate as a user-triggered or silent check.
        return getVersionInfo(new ApiCallback<UpdateInfoResult>() {

            @Override
            public void onSuccess(UpdateInfoResult data) {
                if (data != null && data.getData() != null) {
                    UpdateInfoResult.UpdateInfo updateInfo = data.getData();
                    doUpdate(updateInfo, userClick, false);
                }
                if (listener != null) {
                    listener.doneRequest();
                }
            }

            @Override
            public void onError(ApiResponse error) {
                super.onError(error);
                if (listener != null) {
                    listener.doneRequest();
                }
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request e) {
                super.onFailure(request, callback, e);
                if (listener != null) {
                    listener.doneRequest();
                }
            }
        });
    }

    public interface UpdateListener {
        void doneRequest();
    }

    /**
     * 删除私有目录中的旧安装包
     */
    private static void deleteApkFile() {
        LogUtils.d(TAG, "deleteApkFile");
        try {
            String privateDir = ApkFileUtils.getApkFileName();
            LogUtils.d(TAG, "私有目录中的" + privateDir + "删除成功？" + AppContextHolder.getApplicationContext().deleteFile(privateDir));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(TAG, "私有目录中的apk文件报了异常");
        }
    }

    /**
     * 代码的方式进行升级弹框相关处理。
     */
    public Call checkUpdateInfo(final Context contextType, final String message, final boolean ifForce, boolean cancleTopActivityParam) {
        if (!(contextType instanceof Activity)) {
            throw new UnsupportedOperationException("contextType must be Activity");
        }

        from = contextType.getClass().getSimpleName();
        interceptFlag = false;

        this.cancleTopActivity = cancleTopActivityParam;

        return getVersionInfo(new ApiCallback<UpdateInfoResult>() {

            @Override
            public void onSuccess(UpdateInfoResult data) {
                if (data != null && data.getData() != null) {
                    UpdateInfoResult.UpdateInfo updateInfo = data.getData();
                    updateInfo.setForceUpdate(ifForce);
                    updateInfo.setContent(message);
                    doUpdate(updateInfo, false, true);
                }
            }
        });
    }

    /**
     * Non-forced automatic checks return early when today's date is already stored; forced or
     * user-started checks always go on. The dialog is built with the current top activity, and
     * showCodeUpdateNoticeDialog then shows it with the stored force flag.
     */
    public void showNoticeDialog(boolean userClick) {
        if (!isForceUp && !userClick) {
            String lastUpdateTime = MMKVManager.getInstance().getString(SOFTUPDATEKEY);
            if (!lastUpdateTime.equals(DateFormatUtils.getFormatTime(new Date(), "yyyy-MM-dd"))) {
                // startup 当天是否已经检测过
            } else {
                return;
            }
        }
        if (customeBaseDialogUpdate == null) {
            customeBaseDialogUpdate = new UpdateDialog(AppManager.getAppManager().getTopActiveActivity(), title, detail);
            suspendQueue.add(customeBaseDialogUpdate);
        }
        showCodeUpdateNoticeDialog(isForceUp);
    }

    /**
     * 显示Update时的下载dialog，
     */
    public void showDownLoadDialog(final boolean isCodeType) {
        final Activity activity = AppManager.getAppManager().getTopActiveActivity();
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(detail)) {
            if (customeBaseDialogUpdate == null) {
                customeBaseDialogUpdate = new UpdateDialog(activity, title, detail);
                suspendQueue.add(customeBaseDialogUpdate);
            }
            customeBaseDialogUpdate.showProgressview();
            customeBaseDialogUpdate.setCancleble(false);
            // The close image stays hidden while downloading; the runnable's IOException handler
            // shows it again, so closeClick can only be reached after a failed download.
            customeBaseDialogUpdate.setCloseImgVisible(View.GONE);
            customeBaseDialogUpdate.setMyCustomDialogListener(new UpdateDialog.DownloadDialogListener() {

                @Override
                public void confirmClick() {
                    // Taps before DOWN_OVER reaches the handler are ignored; after install, the
                    // dialog leaves the queue and the next queued dialog may show.
                    if (DOWN_OK) {
                        installApk();
                        customeBaseDialogUpdate.dismissSuspend();
                        suspendQueue.interuptShow(false);
                        suspendQueue.showNext();
                    }
                }

                @Override
                public void closeClick() {
                    // Stops the download loop at its next iteration; the partial file is left in
                    // place.
                    interceptFlag = true;
                    if (isCodeType) {
                        customeBaseDialogUpdate.dismissSuspend();
                        suspendQueue.interuptShow(false);
                        suspendQueue.showNext();
                    }
                    dealWithCloseButton(cancleTopActivity);
                }
            });
            // Showing a dialog on a finishing or missing activity is skipped.
            if (null != activity && !activity.isFinishing()) {
                customeBaseDialogUpdate.showSuspend();
            }

        }
    }

    /**
     * Finishes the top activity only when asked, when it is still alive and when the stack holds
     * more than one activity, so closing never finishes the last one.
     */
    private void dealWithCloseButton(boolean needfinish) {
        if (needfinish) {
            Activity topActivity = AppManager.getAppManager().getTopActiveActivity();
            if (null != topActivity && !topActivity.isFinishing() && AppManager.getAppManager().getActivityStack().size() > 1) {
                topActivity.finish();
            }
        }
    }

    /**
     * 显示Update时的通告版本更新的dialog。
     */
    public void showCodeUpdateNoticeDialog(final boolean isCodeUpdateType) {
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(detail) && !TextUtils.isEmpty(apkUrl)) {
            if (customeBaseDialogUpdate == null) {
                customeBaseDialogUpdate = new UpdateDialog(AppManager.getAppManager().getTopActiveActivity(), title, detail);
                suspendQueue.add(customeBaseDialogUpdate);
            }
            customeBaseDialogUpdate.showContentview();
            if (isCodeUpdateType) {
                customeBaseDialogUpdate.setCloseImgVisible(View.GONE);
                customeBaseDialogUpdate.setCancleBtnVisible(false);
            } else {
                MMKVManager.getInstance().setString(SOFTUPDATEKEY, DateFormatUtils.getFormatTime(new Date(), "yyyy-MM-dd"));
            }
            customeBaseDialogUpdate.setCanceledOnTouchOutside(false);
            customeBaseDialogUpdate.setCancleble(false);
            customeBaseDialogUpdate.setMyCustomDialogListener(new UpdateDialog.DownloadDialogListener() {

                @Override
                public void confirmClick() {
                    showDownLoadDialog(true);
                    interceptFlag = false;
                    downloadApk();
                }

                @Override
                public void closeClick() {
                    customeBaseDialogUpdate.dismissSuspend();
                    dealWithCloseButton(cancleTopActivity);
                }
            });
            // The dialog is displayed through the shared queue rather than shown directly.
            suspendQueue.showNext();
        }
    }

    /**
     * 显示下载进度提示dialog。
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
                interceptFlag = true;
                customeBaseDialogUpdate.dismiss();
                suspendQueue.showNext();
                dealWithCloseButton(cancleTopActivity);
            }
        });
        if (isForceUp) {
            customeBaseDialogUpdate.setCancelable(false);
        } else {
            // A non-forced display also marks today as reminded and adds a cancel listener that
            // resets the bar to zero and moves the queue on.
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
     * Streams the package in 1024-byte chunks to the path from ApkFileUtils. Progress is count
     * over content length times 100; for example 1,024,000 of 2,048,000 bytes gives 50. When the
     * server sends no length (-1), progress keeps its last value.
     */
    private Runnable mdownApkRunnable = new Runnable() {

        @Override
        public void run() {
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                URL url = new URL(apkUrl);

                conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                int length = conn.getContentLength();
                is = conn.getInputStream();

                File file = new File(savePath);
                if (!file.exists()) {
                    file.mkdir();
                }
                String apkFile = ApkFileUtils.getApkDownloadFileName();
                File ApkFile = new File(apkFile);
                fos = new FileOutputStream(ApkFile);

                int count = 0;
                byte[] buf = new byte[1024];
                float fcount = 0;
                float flength = length;

                do {
                    int numread = is.read(buf);
                    // read returns -1 at end of stream; clamping to zero keeps the byte count from
                    // going down on the last pass.
                    count += Math.max(numread, 0);

                    fcount = count;
                    if (length > 0) {
                        progress = (int) ((fcount / flength) * 100);
                    }
                    // 更新进度
                    mHandler.sendEmptyMessage(DOWN_UPDATE);
                    if (numread <= 0) {
                        // 下载完成通知安装
                        mHandler.sendEmptyMessage(DOWN_OVER);
                        break;
                    }
                    fos.write(buf, 0, numread);
                } while (!interceptFlag);

                fos.close();
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
                // The error UI is posted to the main looper because the dialog and toast must not
                // be touched from this download thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (customeBaseDialogUpdate != null) {
                            customeBaseDialogUpdate.setCloseImgVisible(View.VISIBLE);
                        }
                        ToastUtils.showLong("如无法正常更新，请前往应用市场更新");
                    }
                });
            } finally {
                // Streams are closed again and the connection is dropped here, whether the
                // download finished, was stopped or failed.
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException ignored) {
                }
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException ignored) {
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }

        }
    };

    /**
     * Each call starts a new thread on the same runnable, which reads apkUrl and interceptFlag
     * from this instance.
     */
    private void downloadApk() {
        LogUtils.d(TAG, "savePath:" + savePath);
        LogUtils.d(TAG, "saveFileName:" + ApkFileUtils.getApkDownloadFileName());
        LogUtils.d(TAG, "apkUrl:" + apkUrl);
        if (customeBaseDialogUpdate != null) {
            customeBaseDialogUpdate.setProgressDrawable(ContextCompat.getDrawable(AppContextHolder.getApplicationContext(), R.drawable.progress_horizontal02));
        }
        downLoadThread = new Thread(mdownApkRunnable);
        downLoadThread.start();
    }

    /**
     * 安装APK内容
     */
    public void installApk() {
        // Returns without doing anything if no downloaded file exists, for example when the
        // download was stopped before the file was created.
        File apkFile = new File(ApkFileUtils.getApkDownloadFileName());
        if (!apkFile.exists()) {
            return;
        }

        // Below API 24 the file is made world-readable with chmod so the installer can open it by
        // file path.
        if (Build.VERSION.SDK_INT < 24) {
            try {
                Runtime.getRuntime().exec("chmod 755 " + apkFile).waitFor();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is required because the intent starts from the application context, not an
            // activity; the read grant lets the installer open the URI from FileUriUtils.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri apkFileUri = FileUriUtils.file2Uri(apkFile);
            intent.setDataAndType(apkFileUri, "application/vnd.android.package-archive");
            AppContextHolder.getApplicationContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showLong("如无法正常更新，请前往应用市场更新");
        }
    }

    /**
     * 卸载APP
     */
    public void uninstall(Context context) {
        // ACTION_DELETE with a package: URI opens the system uninstall prompt for this app.
        Uri packageU = Uri.parse("package:" + context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_DELETE, packageU);
        context.startActivity(intent);
    }

    /**
     * Posts the client key, the version name stored under "versionName" and a fixed platform type
     * to the version endpoint; the returned Call can be cancelled by the caller.
     */
    public static Call getVersionInfo(ApiCallback<UpdateInfoResult> callback) {
        LensConductApiInfo info = new LensConductApiInfo("app/api/dubbo/v1/version/getVersionInfo");
        HashMap<String, Object> params = new HashMap<>();
        params.put("clientCode", PlatformHelper.APP_KEY);
        params.put("versionCode", MMKVManager.getInstance().getString("versionName"));
        params.put("platformType", "2");
        return RequestFactory.getInstance().post(info, params, callback);
    }
}
