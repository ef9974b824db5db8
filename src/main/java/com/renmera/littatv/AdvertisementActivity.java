/*
 * Shows a full-screen advertisement passed in through the intent, then leaves for the main screen.
 * initData reads the ad bean, shows a loading animation and loads the image with Glide. A
 * successful load starts a countdown of the ad's display seconds, while a failed load shows an
 * error icon and starts a one-second countdown; either countdown ends in jumpToMain. Enter or a
 * click on the image follows the ad's route once the image has loaded, and Back, a missing bean, a
 * login event or a result from a launched page all lead to main.
 */
package com.renmera.littatv;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.common.business.base.BaseActivity;
import com.renmera.littatv.fitnesshome.bean.AdvertisePopupBean;
import com.renmera.littatv.fitnesshome.constants.FitnessHomeConstants;
import com.renmera.littatv.util.RouterUtil;
import com.renmera.sdk.common.event.bus.EventBus;
import com.renmera.screenadaptation.util.StatusBarUtil;
import com.renmera.superplayer.model.event.LoginEvent;
import com.lantedor.sensordata.SensorsDataTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.Subscribe;

public class AdvertisementActivity extends BaseActivity {

    public static final String KEY_ADVERTISE_INFO = "advertiseInfo";
    /**
     * Holds the number of seconds the ad stays up; initData replaces it with the bean's display
     * time once the bean passes its checks.
     */
    public int mActivityShowTime = 3;//默认3秒
    private ImageView mIvAdvertisement;
    private ImageView mIvLoadingStatus;
    /**
     * Set only in onResourceReady, this gates onKeyEnter, so a press before the image is ready
     * goes straight to main.
     */
    private boolean mAdvertisementLoadSuccess;
    private String mAdName;
    private String mJumpTarget;
    /**
     * A value of 1 opens mJumpTarget as a web page and 2 opens it as an in-app route; any other
     * value falls back to main.
     */
    private int mRouteType;

    private CountDownTimer mCountDownTimer;

    /**
     * Builds a timer that ticks each second and calls jumpToMain after the given number of
     * seconds; for example, 3 gives 3000 ms. The caller must start it.
     */
    private CountDownTimer getCountDownTimer(long timer) {
        return new CountDownTimer(timer * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                jumpToMain();
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertise);
        // Registering lets onEvent receive LoginEvent, and onDestroy unregisters it.
        EventBus.getInstance().register(this);//注册
        initView();
        initData();
    }

    @Override
    protected void closeChangeStatusBar() {
        super.closeChangeStatusBar();
        isSetStatusBar = false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        StatusBarUtil.setWindowLightBar(this, true);
    }

    @Override
    public boolean needWhiteStatusBar() {
        return false;
    }

    private void initView() {
        mIvAdvertisement = findViewById(R.id.iv_advertisement);
        mIvLoadingStatus = findViewById(R.id.iv_loading_status_advertise);
        // A click takes the same path as the Enter key, and the click is then reported to Sensors
        // Data.
        mIvAdvertisement.setOnClickListener((v) -> {
            onKeyEnter();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // With no extras there is no ad to show, so the activity leaves at once.
        if (bundle == null) {
            jumpToMain();
            return;
        }
        AdvertisePopupBean advertiseInfo = (AdvertisePopupBean) bundle.getSerializable(KEY_ADVERTISE_INFO);
        // A display time of 0 also skips the ad, so no zero-length countdown is ever started.
        if (advertiseInfo == null || advertiseInfo.getDisplayTime() == 0) {
            jumpToMain();
            return;
        }
        setLoadingAdvertiseStatus(1);
        mActivityShowTime = advertiseInfo.getDisplayTime();
        mAdName = advertiseInfo.getTitle();
        // Null or empty strings become "", so neither the jump target nor the image address passed
        // to Glide is null.
        mJumpTarget = TextUtils.isEmpty(advertiseInfo.getJumpTarget()) ? "" : advertiseInfo.getJumpTarget();
        mRouteType = advertiseInfo.getRouteType();
        String imageUrl = TextUtils.isEmpty(advertiseInfo.getImage()) ? "" : advertiseInfo.getImage();

        Glide.with(this)
                .load(imageUrl)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                                boolean isFirstResource) {
                        //广告是加载失败了，我们跳转到主页
                        mCountDownTimer = getCountDownTimer(1);
                        mCountDownTimer.start();
                        setLoadingAdvertiseStatus(3);
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                                   boolean isFirstResource) {
                        // The countdown starts only once the image is ready, so the display time
                        // counts from when the ad becomes visible, not from when the activity
                        // opened.
                        mCountDownTimer = getCountDownTimer(mActivityShowTime);
                        mCountDownTimer.start();
                        setLoadingAdvertiseStatus(2);
                        mIvAdvertisement.setImageDrawable(resource);
                        // This flag is what lets onKeyEnter follow the ad's route.
                        mAdvertisementLoadSuccess = true;
                        return false;
                    }
                }).into(mIvAdvertisement);
    }

    /***
     * 设置广告接口请求状态
     * @param networkStatus
     */
    private void setLoadingAdvertiseStatus(int networkStatus) {
        if (networkStatus == 1) {//网络正在请求数据
            mIvLoadingStatus.setVisibility(View.VISIBLE);
            Glide.with(this).asGif().load(R.drawable.loading).into(mIvLoadingStatus);

        } else if (networkStatus == 2) {//网络请求正常，数据已经回来
            mIvLoadingStatus.setVisibility(View.GONE);
        } else {
            // Any status other than 1 or 2 (3 in this class) counts as an error. The pending GIF
            // request is cleared first so it cannot later overwrite the error icon.
            mIvLoadingStatus.setVisibility(View.VISIBLE);
            Glide.with(this).clear(mIvLoadingStatus);
            mIvLoadingStatus.setImageResource(R.mipmap.icon_load_error);//网络出错，数据失败
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are handled, so each press acts once; key-up events and all other
        // keys go to the default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {//退出界面回到主界面
                jumpToMain();
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {//执行响应的操作
                onKeyEnter();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /***
     * 点击事件后的处理
     */
    public void onKeyEnter() {
        // The click is tracked by ad title before any routing, even when the image has not loaded.
        if (!TextUtils.isEmpty(mAdName)) {
            SensorsDataTracker.getInstance().trackBannerClick(mAdName);
        }
        if (mAdvertisementLoadSuccess) {//如果已经加载成功了，直接执行事件
            //设置广告举措点击事件
            if (TextUtils.isEmpty(mJumpTarget)) {//如果点击事件为空，说明无法响应相应的操作，直接跳转至主页面
                jumpToMain();
                return;
            }
            if (mRouteType == 1) {//跳转至html
                RouterUtil.jumpToWebWithCode(this, mJumpTarget);
                // Cancelling stops the countdown from calling jumpToMain and finishing this screen
                // while the web page is open.
                mCountDownTimer.cancel();
            } else if (mRouteType == 2) {//跳转至App本地
                // If the in-app route cannot be opened, the user is sent to main instead of being
                // left on the ad.
                boolean isJumpSuccess = RouterUtil.outsideJumpToAppInside(this, mJumpTarget);
                if (isJumpSuccess) {
                    mCountDownTimer.cancel();
                } else {
                    jumpToMain();
                }
            } else {
                jumpToMain();
            }
        } else {//如果没有加载成功，直接跳转至主页面
            jumpToMain();
        }
    }

    /***
     * 跳转入口APP主页面
     */
    private void jumpToMain() {
        RouterUtil.jumpToMain(this);
        // finish() removes the ad screen from the back stack, so Back from main does not return
        // here.
        finish();
    }

    /***
     * 用户统一性登录操作
     * @param event
     */
    @Subscribe
    public void onEvent(LoginEvent event) {
        if (event == null) {
            return;
        }
        if (LoginEvent.LOGIN_EVENT_SUCCESS == event.getType()) {//支付到登录界面，登录成功，跳转至支付页面
            if (RouterUtil.sIsPayToLogin) {
                // The shared static flag is reset before the payment page opens, so one login
                // leads to only one redirect to payment.
                RouterUtil.sIsPayToLogin = false;
                Intent intent = new Intent(this, PaymentActivity.class);
                startActivityForResult(intent, FitnessHomeConstants.REQUEST_CODE_PAYMENT);
            } else {
                jumpToMain();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with any of these four request codes ends the ad flow; results with other codes
        // leave the screen where it is.
        if (requestCode == FitnessHomeConstants.REQUEST_CODE_LOGIN
                || requestCode == FitnessHomeConstants.REQUEST_CODE_PAYMENT
                || requestCode == FitnessHomeConstants.REQUEST_CODE_WEBVIEW
                || requestCode == FitnessHomeConstants.REQUEST_CODE_COURSE_PLAYER) {
            jumpToMain();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
        // Cancelling prevents the timer from calling jumpToMain after destruction; the timer is
        // still null if no image result arrived.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }
}
