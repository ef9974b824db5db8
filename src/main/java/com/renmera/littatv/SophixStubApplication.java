/*
 * Acts as a stub application that, in the main process only, prepares multidex and then
 * initializes the Sophix hot-patch manager, with LantedorApplication named as the real application
 * through @SophixEntry. On VMs without native multidex support, it first launches
 * LoadMultiDexActivity in a new task and blocks while a marker file, load_dex.tmp, exists in the
 * cache directory, then installs MultiDex itself. A patch that needs a restart to take effect is
 * recorded as a boolean flag in SharedPreferences under CODE_LOAD_RELAUNCH.
 */
package com.renmera.littatv;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.renmera.littatv.util.ProcessUtils;
import com.renmera.sdk.common.utils.AppVersion;
import com.taobao.sophix.SophixApplication;
import com.taobao.sophix.SophixEntry;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;

import java.io.File;

public class SophixStubApplication extends SophixApplication {
    /**
     * Public so that other code can read the relaunch flag with the same key that
     * recordLoadReLaunch writes.
     */
    public static final String CODE_LOAD_RELAUNCH = "CODE_LOAD_RELAUNCH";
    private final String TAG = "SophixStubApplication";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Log.d(TAG, "attachBaseContext-getPackageName: " + base.getPackageName());
        Log.d(TAG, "attachBaseContext-getProcessName: " + ProcessUtils.getProcessName(base));
        // Other processes of the app skip both multidex and Sophix setup.
        boolean isMainProcess = isMainProcess(base);
        Log.d(TAG, "attachBaseContext-isMainProcess: " + isMainProcess);
        if (isMainProcess) {
            if (!ProcessUtils.isVMMultidexCapable()) {
                loadMultiDex(base);
            } else {
                MultiDex.install(base);
                initSophix();
            }
        }

    }

    /**
     * 是否在主进程
     */
    private boolean isMainProcess(Context context) {
        return context.getPackageName().equals(AppVersion.getCurProcessName(context));
    }

    /**
     * 通过启动加载 Dex 新的启动页面
     */
    private void loadMultiDex(Context context) {
        // The marker must exist before the activity starts, because checkUntilLoadDexSuccess waits
        // only while the file is present.
        newTempFile(context);
        Intent intent = new Intent(context, LoadMultiDexActivity.class);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // Blocks the calling thread for up to about 40 seconds before the second MultiDex.install.
        checkUntilLoadDexSuccess(context);
        long start = System.currentTimeMillis();
        MultiDex.install(context);
        Log.d(TAG, "第二次 MultiDex.install 结束，耗时: " + (System.currentTimeMillis() - start));
        new SplashActivity();
        // 初始化 Sophix
        initSophix();
    }


    /**
     * 新建一个临时文件
     */
    private void newTempFile(Context context) {
        try {
            // The path must match the one polled in checkUntilLoadDexSuccess; if creation fails,
            // the error is only printed and the later wait ends at once.
            File file = new File(context.getCacheDir().getAbsolutePath(), "load_dex.tmp");
            if (!file.exists()) {
                Log.d(TAG, "newTempFile: ");
                file.createNewFile();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 循环检测是否加载完dex，目前是最高40秒超时
     */
    private void checkUntilLoadDexSuccess(Context context) {
        File file = new File(context.getCacheDir().getAbsolutePath(), "load_dex.tmp");
        try {
            Log.d(TAG, "checkUntilLoadDexSuccess: >>> ");
            int count = 0;
            while (file.exists()) {
                Thread.sleep(100);
                count++;
                // Integer math gives 1000 / 100 * 40 = 400, so the loop gives up at count 401,
                // after about 40.1 s of 100 ms sleeps; an interrupt also ends the wait through the
                // catch.
                if (count > 1000 / 100 * 40) {
                    Log.d(TAG, "checkUntilLoadDexSuccess: 超时，等待时间： " + (count * 100));
                    break;
                }
            }
            Log.d(TAG, "checkUntilLoadDexSuccess: 轮循结束，等待时间 " + (100 * count));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化 Sophix
     */
    private void initSophix() {
        // Falls back to "0.0.0" when the package info lookup fails.
        String appVersion = "0.0.0";
        try {
            appVersion = this.getPackageManager().getPackageInfo(this.getPackageName(),
                    0).versionName;
        } catch (Exception e) {
        }
        final SophixManager instance = SophixManager.getInstance();
        instance.setContext(this)
                .setAppVersion(appVersion)
                .setSecretMetaData("YOUR_HOTFIX_APP_ID", "YOUR_HOTFIX_APP_SECRET", "YOUR_HOTFIX_RSA_SECRET")
                .setEnableDebug(false)
                .setEnableFullLog()
                .setPatchLoadStatusStub(new PatchLoadStatusListener() {
                    @Override
                    public void onLoad(int mode, int code, String info, int handlePatchVersion) {
                        // 补丁加载回调通知
                        if (code == 1) {
                            // 表明补丁加载成功
                            Log.i(TAG, "sophix load patch success!");
                        } else if (code == 12) {
                            // 表明新补丁生效需要重启, 记录下来
                            recordLoadReLaunch();
                            Log.i(TAG, "sophix preload patch success. restart app to make effect.");
                        }
                    }

                }).initialize();

    }

    private void recordLoadReLaunch() {
        // commit writes synchronously, so the flag is stored before the log line in onLoad runs.
        SharedPreferences sharedPreferences = getSharedPreferences("com.renmera.lantedor", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(CODE_LOAD_RELAUNCH, true);
        editor.commit();
    }

    @SophixEntry(LantedorApplication.class)
    static class RealApplicationStub {
    }


}
