/*
 * Shows a splash advertisement for a short countdown, then opens the main screen. onCreate starts
 * a one-second timer and asks the server for ad data. When an ad arrives, its image is loaded and
 * the timer is rebuilt with the ad's display time. Enter or a click follows the ad's jump URL: a
 * web link opens a web view, and any other value leads to login or payment, with the timer paused
 * until those screens return through onActivityResult. Back, an empty jump URL, a finished timer
 * or a finished payment all go to main and close this screen.
 */
package com.renmera.littatv;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.common.business.api.RpcApiInfo;
import com.common.business.base.BaseActivity;
import com.renmera.littatv.login.LoginActivity;
import com.renmera.screenadaptation.util.StatusBarUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdvertiseActivity extends BaseActivity {

    /**
     * These request codes let onActivityResult tell a returning login screen from a returning
     * payment screen.
     */
    private static final int REQUEST_CODE_LOGIN = 1;
    private static final int REQUEST_CODE_PAYMENT = 2;
    private ImageView mImageView;

    /**
     * Seconds the ad stays up. It must stay declared above mCountDownTimer, because that field's
     * initializer reads it, and a later declaration would still hold the default 0 at that point.
     */
    public int mActivityShowTime = 1;
    /**
     * Set from the first ad on success and null until then, which onKeyEnter treats as having no
     * link.
     */
    public String mJumpUrl;

    /**
     * The duration is computed when the timer is built: 1 * 1000 = 1000 ms at first, then the
     * ad's display time once it arrives, with a tick each second.
     */
    CountDownTimer mCountDownTimer = createCountDownTimer();

    /**
     * Reads mActivityShowTime at call time, so a new timer has to be built whenever that value
     * changes. onTick does nothing, and only onFinish acts.
     */
    private CountDownTimer createCountDownTimer() {
        return new CountDownTimer(mActivityShowTime * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                NavigationUtils.goToMain(AdvertiseActivity.this);
                finish();
            }
        };
    }

    /**
     * Response shape parsed by the network callback. The outer object holds the payload in its
     * data field, whose ads list is read, and only the first ad in that list is used.
     */
    public static class AdvertiseInfoResponse {

        public AdvertiseInfoResponse data;

        public String desc;
        public String name;


        public List<AdItem> ads;
        public static class AdItem{
            public String adName;
            /**
             * 广告图片
             */
            public String adImg;
            /**
             * 广告跳转URL地址
             *
             */
            public String adJumpUrl;
            /**
             * 持续时间，单位是秒
             */
            public int displayTime;

            /**
             * 跳转会员购买页面的url地址
             */
            public String vipJumpUrl;
        }


    }

    @Override
    public boolean needWhiteStatusBar() {
        return false;
    }

    @Override
    protected void closeChangeStatusBar() {
        super.closeChangeStatusBar();
        isSetStatusBar = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertise);
        mImageView = (ImageView) findViewById(R.id.imageView);

        // Clicking the image does the same as pressing Enter.
        mImageView.setOnClickListener(view -> onKeyEnter());
        getAdvertiseInfo();
        // The default one-second timer starts right after the request is sent. If onSuccess never
        // applies an ad, that timer alone moves on to the main screen.
        mCountDownTimer.start();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        StatusBarUtil.setWindowLightBar(this, true);

    }

    public void getAdvertiseInfo() {
        RpcApiInfo api = new RpcApiInfo(
                "com.lantedor.openapi.interfaces.front.FrontAdApi",
                "getAdOperationPostion",
                "v2");
        // The request body nests the type "1" inside a requestData map.
        Map body = new HashMap<String, Object>();
        Map requestData = new HashMap<String, Object>();
        requestData.put("type", "1");
        body.put("requestData", requestData);

        com.renmera.net.request.RequestFactory.getInstance().post(api, body, new com.renmera.net.ApiCallback<AdvertiseInfoResponse>() {
            @Override
            public void onSuccess(AdvertiseInfoResponse advertiseInfoResponse) {
                Log.d(BaseActivity.TAG, "onSuccess: advertiseInfoResponse");
                // only apply the ad while this screen is still in front
                if (!com.renmera.sdk.common.manager.AppManager.getAppManager().isCurrentActivity(AdvertiseActivity.class) || advertiseInfoResponse == null || advertiseInfoResponse.data == null || advertiseInfoResponse.data.ads == null || advertiseInfoResponse.data.ads.size() == 0) {
                    // A null response, missing data, or a null or empty ads list all return here
                    // and leave the running timer as it is.
                    return;
                }

                // The old timer is cancelled before it is replaced, because a CountDownTimer's
                // length is fixed when it is built and the old one would otherwise still fire
                // onFinish. For example, displayTime 5 gives 5 * 1000 = 5000 ms, and 0 gives a
                // timer that finishes at once.
                mActivityShowTime = advertiseInfoResponse.data.ads.get(0).displayTime;
                mCountDownTimer.cancel();
                mCountDownTimer = createCountDownTimer();
                mCountDownTimer.start();
                Glide.with(AdvertiseActivity.this)
                        .load(advertiseInfoResponse.data.ads.get(0).adImg)
                        .into(mImageView);
                mJumpUrl = advertiseInfoResponse.data.ads.get(0).adJumpUrl;
            }
        });

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are handled and consumed here; the matching key-up and all other
        // keys go to the default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                NavigationUtils.goToMain(this);
                finish();
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                onKeyEnter();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public void onKeyEnter() {
        if (!TextUtils.isEmpty(mJumpUrl)) {
            // A link starting with "http" opens in the web view and this screen closes. Any other
            // non-empty value is treated as a purchase request.
            if (mJumpUrl.startsWith("http") || mJumpUrl.startsWith("https")) {
                Intent intent = new Intent(AdvertiseActivity.this, WebviewActivity.class);
                intent.putExtra("url", mJumpUrl);
                intent.putExtra("keyFromAdvertise", "fromAdvertise");
                startActivity(intent);
                finish();
            } else {
                // Without a stored sso_token the user must log in first; onActivityResult then
                // chains a successful login on to payment.
                if (TextUtils.isEmpty(mSP.getString("sso_token"))) {
                    startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_CODE_LOGIN);
                } else {
                    startActivityForResult(new Intent(this, PaymentActivity.class), REQUEST_CODE_PAYMENT);
                }
                // Pausing the timer stops it from sending the user to main while login or payment
                // is open.
                mCountDownTimer.cancel();
            }
        } else {
            NavigationUtils.goToMain(AdvertiseActivity.this);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_LOGIN) {
            if (resultCode == RESULT_OK) {
                startActivityForResult(new Intent(this, PaymentActivity.class), REQUEST_CODE_PAYMENT);
            } else {
                // Login was not completed, so the ad resumes with the timer starting again from
                // its full length, not from where it was paused.
                mCountDownTimer.start();
            }
        } else if (requestCode == REQUEST_CODE_PAYMENT) {
            Log.d("activityResult", "Advertise: ");
            // Any payment result, whether success or not, leaves the ad for the main screen.
            NavigationUtils.goToMain(AdvertiseActivity.this);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops a pending onFinish from opening the main screen after this screen
        // has been destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }
}
