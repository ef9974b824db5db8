/*
 * Splash screen that routes the app on launch. On create it registers for login events and starts
 * a background fetch of home floor data, which is cached as JSON. After 500 ms it reads its launch
 * intent. The route comes from the intent extras or, failing that, the data URI: routeType 1 opens
 * a web page, 2 tries an in-app route, and anything else, missing data or a failed route goes to
 * the main screen. A login success, or a result from the login, payment, web or player screens,
 * also ends in jumpToMain, which finishes this activity.
 */
package com.renmera.littatv;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.common.business.base.BaseActivity;
import com.common.business.helper.DebugHostSwitch;
import com.google.gson.Gson;
import com.renmera.littatv.fitnesshome.api.LantedorTabApi;
import com.renmera.littatv.fitnesshome.bean.HomeFloorRsp;
import com.renmera.littatv.fitnesshome.constants.FitnessHomeConstants;
import com.renmera.littatv.util.CommonUtils;
import com.renmera.littatv.util.RouterUtil;
import com.renmera.log.annotation.Logable;
import com.renmera.net.ApiCallback;
import com.renmera.screenadaptation.util.StatusBarUtil;
import com.renmera.sdk.common.event.bus.EventBus;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.superplayer.model.event.LoginEvent;
import com.tencent.bugly.Bugly;

import org.greenrobot.eventbus.Subscribe;

@Logable(id = "Loading")
public class ThirdSplashActivity extends BaseActivity {
    private static final String TAG = "ThirdSplashActivity";
    /**
     * Posts mRunnable from onCreate; onDestroy removes the callback, so routing cannot run after
     * the activity is destroyed.
     */
    private Handler mHandler = new Handler();
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            getIntentData();
        }
    };

    @Override
    protected void closeChangeStatusBar() {
        super.closeChangeStatusBar();
        isSetStatusBar = false;
    }

    @Override
    public boolean needWhiteStatusBar() {
        return false;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        StatusBarUtil.setWindowLightBar(this, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        EventBus.getInstance().register(this);
        Bugly.setIsDevelopmentDevice(getApplicationContext(), DebugHostSwitch.isBuglyDebug());
        getHomeData();
        // The floor-data request started just above is not awaited, so routing can happen before
        // or after the cache is written.
        mHandler.postDelayed(mRunnable,500);
    }

    private void getIntentData() {
        Intent pushIntent = getIntent();
        // With no intent there is nothing to route, so the user goes straight to the main screen.
        if (pushIntent == null) {
            jumpToMain();
            return;
        }
        String routeType = null, jumpTarget = null;
        if (pushIntent.getExtras() != null) {
            Bundle bundle = pushIntent.getExtras();
            routeType = bundle.getString("routeType");
            jumpTarget = bundle.getString("jumpTarget");
        }
        // The URI is used only when an extra is missing, and then both values are replaced by the
        // URI's query values.
        if ((TextUtils.isEmpty(routeType) || TextUtils.isEmpty(jumpTarget)) && pushIntent.getData() != null) {
            Uri uri = pushIntent.getData();
            routeType = uri.getQueryParameter("routeType");
            // Example: a URI ending in ?routeType=2&jumpTarget=/course&id=7 yields jumpTarget
            // "/course&id=7"; with no id it is "/course"; with no jumpTarget it stays null and the
            // check below sends the user to main.
            jumpTarget = uri.getQueryParameter("jumpTarget") == null ? null : uri.getQueryParameter("jumpTarget") + (TextUtils.isEmpty(uri.getQueryParameter("id")) ? "" : ("&id=" + uri.getQueryParameter("id")));
        }
        if (TextUtils.isEmpty(routeType) || TextUtils.isEmpty(jumpTarget)) {
            jumpToMain();
            return;
        }

        LogUtils.e("yyy", "routeType:" + routeType + ",jumpTarget:" + jumpTarget);

        // Any routeType other than 1 or 2 falls through to the main screen.
        if (CommonUtils.parseIntByString(routeType) == 1) {
            RouterUtil.jumpToWebWithCode(this, jumpTarget);
            return;
        } else if (CommonUtils.parseIntByString(routeType) == 2) {
            // If the in-app route reports failure (false), control falls through to jumpToMain.
            if (RouterUtil.outsideJumpToAppInside(this, jumpTarget))
                return;
        }
        jumpToMain();
    }

    //获取首页楼层数据
    private void getHomeData() {
        // Only the success callback is overridden here, so a failed request leaves the cached
        // value unchanged.
        LantedorTabApi.getLantedorTabFloorList("1", new ApiCallback<HomeFloorRsp>() {
            @Override
            public void onSuccess(HomeFloorRsp data) {
                if (data != null) {
                    // Overwrites any earlier cached floor data under this key.
                    mSP.setString("key_sp_home_floor_data_fitness", new Gson().toJson(data));
                }
            }
        });
    }

    @Subscribe
    public void onEvent(LoginEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getType()) {
            case LoginEvent.LOGIN_EVENT_SUCCESS:
                // The flag is a static on RouterUtil and is cleared before payment opens, so a
                // later login will not open payment again; the payment result then reaches
                // onActivityResult and goes to main.
                if (RouterUtil.sIsPayToLogin) {
                    RouterUtil.sIsPayToLogin = false;
                    startActivityForResult(new Intent(this, PaymentActivity.class), FitnessHomeConstants.REQUEST_CODE_PAYMENT);
                } else {
                    jumpToMain();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored: each of these four requests goes to main whether it succeeded or
        // was cancelled, and other request codes do nothing.
        switch (requestCode) {
            case FitnessHomeConstants.REQUEST_CODE_LOGIN:
            case FitnessHomeConstants.REQUEST_CODE_PAYMENT:
            case FitnessHomeConstants.REQUEST_CODE_WEBVIEW:
            case FitnessHomeConstants.REQUEST_CODE_COURSE_PLAYER:
                jumpToMain();
                break;
        }
    }

    /**
     * Finishing keeps the splash screen out of the back stack.
     */
    private void jumpToMain() {
        NavigationUtils.goToMain(this);
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
        mHandler.removeCallbacks(mRunnable);
        // The handler is nulled only after removeCallbacks, which still needs it.
        mHandler = null;
    }
}
