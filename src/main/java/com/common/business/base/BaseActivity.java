/*
 * Base for the app's activities, tying shared services to the activity lifecycle. onCreate picks
 * up the key-value storage manager and, in debug builds, registers the window with a debug server
 * that onDestroy unregisters. onResume and onPause report page start and end to analytics, while
 * onResume and onStop post login events on the event bus. Network calls registered with pend and
 * disposables passed to pendDisposable are cancelled or cleared in onDestroy. It also offers view
 * lookup shortcuts, UI-thread toasts and progress dialogs, a reusable loading dialog, and
 * permission requests whose follow-up runnables are kept by request code until the result arrives.
 */
package com.common.business.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.common.business.R;
import com.common.business.dialog.CommonAlertDialog;
import com.common.business.event.LoginParams;
import com.common.business.helper.UmengAnalytics;
import com.renmera.screenadaptation.util.StatusBarUtil;
import com.renmera.sdk.common.WindowDebugServer;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.event.bus.EventBus;
import com.renmera.sdk.common.manager.MMKVManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static, so it holds the simple class name of whichever activity ran onCreate most recently.
     */
    public static String TAG;
    /**
     * Set in onCreate to the application context, not to the activity itself.
     */
    Context mContext;

    /**
     * Runnables to run on grant, keyed by the request code passed to requestPermission.
     */
    private SparseArray<Runnable> allowablePermissionRunnables = new SparseArray<>();

    /**
     * Runnables to run on denial, keyed the same way; one is stored only when it is given.
     */
    private SparseArray<Runnable> disallowablePermissionRunnables = new SparseArray<>();


    /**
     * Last dialog from showProgressDialog, dismissed before a new one is shown.
     */
    ProgressDialog dialog;

    private void setTranslucentStatus(boolean on) {

    }

    protected void setStatusColor(int color) {
    }

    protected void setStatusColor(int color, boolean isToBlack) {
    }

    protected boolean isSetStatusBar = true;

    /**
     * Calls registered through pend; onDestroy cancels the ones that have been executed.
     */
    protected Set<Call> callSet = new HashSet<>();

    /**
     * Holds disposables from pendDisposable until onDestroy clears them.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    protected void closeChangeStatusBar() {
    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition follows finish so that it applies to this exit.
        overridePendingTransition(0, R.anim.out_left_right);//0不设置，R.anim.out_left_right设置
    }

    protected MMKVManager mSP;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subclasses override needWhiteStatusBar to choose the flag passed to the status bar
        // fitting, which is applied once the window is attached.
        if (needWhiteStatusBar()) {
            StatusBarUtil.fitImmersionAndCutoutScreen(this, true);
        } else {
            StatusBarUtil.fitImmersionAndCutoutScreen(this, false);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = getClass().getSimpleName();
        mContext = getApplicationContext();
        mSP = MMKVManager.getInstance();
        // Debug-only registration, undone in onDestroy under the same check.
        if (AppContextHolder.isDebug()) {
            WindowDebugServer.get(this).addWindow(this);
        }
    }

    public boolean needWhiteStatusBar() {
        return true;
    }

    protected void setWhiteStatusBar() {
        // The status bar color API needs API 21; older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.WHITE);
            StatusBarUtil.setWindowLightBar(BaseActivity.this, true);
        }
    }

    protected void setTransparentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            StatusBarUtil.setWindowLightBar(BaseActivity.this, false);
        }
    }


    /**
     * Each id is looked up in the activity layout and routed to this activity's onClick; an id
     * missing from the layout gives a null view and throws.
     */
    protected void addOnClickListeners(int... viewIds) {
        if (viewIds != null) {
            for (int viewId : viewIds) {
                $(viewId).setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only reports the click to analytics; subclasses that handle clicks from
        // addOnClickListeners override this.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Null calls are ignored, and the set keeps each call once.
     */
    protected void pend(Call call) {
        if (call != null) {
            callSet.add(call);
        }
    }

    protected final void pendDisposable(Disposable disposable) {
        mDisposables.add(disposable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (callSet.size() > 0) {

            // Only calls already executed get cancelled; calls never started are left as they are.
            for (Call call : callSet) {
                if (call.isExecuted()) {
                    call.cancel();
                }
            }
        }
        // clear disposes every added disposable and keeps the container usable.
        mDisposables.clear();
        if (AppContextHolder.isDebug()) {
            WindowDebugServer.get(this).removeWindow(this);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Posts a login placeholder event each time the activity stops.
        EventBus.getInstance().post(new LoginParams.LoginPlaceholder());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start here pairs with page end in onPause.
        UmengAnalytics.onPageStart(this, null);
        // Posts an auto-login event on every resume.
        EventBus.getInstance().post(new LoginParams.AutoLoginParams());
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengAnalytics.onPageEnd(this, null);
    }

    public void showToast(final String msg) {
        // Posted to the UI thread so it can be called from any thread; the application is used as
        // the toast context.
        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(getApplication(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 显示ProgressDialog
     */
    public void showProgressDialog(final String msg) {
        runOnUiThread(new Runnable() {
            public void run() {
                // Skipped while finishing, so no dialog is attached to a closing window.
                if (!isFinishing()) {
                    // Only one progress dialog is kept, and a showing one is dismissed first.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    dialog = ProgressDialog.show(BaseActivity.this, null, msg, false, false);
                    dialog.show();
                }
            }
        });
    }

    /**
     * 使ProgressDialog消失
     */
    public void hideProgressDialog() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    // 请求权限,在权限允许后要执行的操作,以及不允许后要执行的操作
    public void requestPermission(int requestCode, String permission, Runnable allowableRunnable,
                                  Runnable disallowableRunnable) {
        // The grant runnable is required; the denial runnable is optional.
        if (allowableRunnable == null) {
            throw new IllegalArgumentException("allowableRunnable == null");
        }

        allowablePermissionRunnables.put(requestCode, allowableRunnable);
        if (disallowableRunnable != null) {
            disallowablePermissionRunnables.put(requestCode, disallowableRunnable);
        }

        // Below API 23, permissions are granted at install, so the grant runnable runs at once, as
        // it also does when the permission is already held.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkSelfPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), permission);
            if (checkSelfPermissionResult != PackageManager.PERMISSION_GRANTED) {
                // The result arrives in onRequestPermissionsResult with this request code.
                ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
            } else {
                allowableRunnable.run();
            }
        } else {
            allowableRunnable.run();
        }
    }

    public interface TouchEventListener {
        public void onTouchEvent(MotionEvent ev);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Empty results, as from an interrupted request, run neither runnable.
        if (grantResults == null || grantResults.length == 0) {
            return;
        }

        // Only the first result is checked, which matches the single permission requested above.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {// allowable
            Runnable allowableRunnable = allowablePermissionRunnables.get(requestCode);
            if (allowableRunnable != null) {
                allowableRunnable.run();
            }
        } else {// disallowable
            Runnable disallowableRunnable = disallowablePermissionRunnables.get(requestCode);
            if (disallowableRunnable != null) {
                disallowableRunnable.run();
            }
        }
    }

    /**
     * 在当前页面展示加载框
     */
    public void showLoadingDialog() {
        // The dialog is created once and reused on later calls.
        if (customDialog == null) {
            customDialog = new CommonAlertDialog(this, CommonAlertDialog.CUSTOM_LOADING_TYPE);
            customDialog.show();
        } else {
            customDialog.show();
        }
    }

    /**
     * 在当前页面展示加载框
     */
    public void showLoadingDialog(String content) {
        if (customDialog == null) {
            customDialog = new CommonAlertDialog(this, CommonAlertDialog.CUSTOM_LOADING_TYPE);
            customDialog.show();
        } else {
            customDialog.show();
        }
    }

    /**
     * 在当前页面隐藏加载框
     */
    public void hideLoadingDialog() {
        // Also dismissed while the activity is finishing.
        if (customDialog != null) {
            customDialog.dismiss();
        }
    }

    CommonAlertDialog customDialog;

    @SuppressWarnings("unchecked")
    public <T extends View> T $(int id) {

        // Unchecked cast: a wrong target type fails with ClassCastException where the result is
        // assigned.
        return (T) findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T $(View parentView, int id) {

        return (T) parentView.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T $$(int id) {

        // Inflated with no parent, so the root's layout_ attributes from XML are not turned into
        // layout params.
        return (T) getLayoutInflater().inflate(id, null);
    }


}
