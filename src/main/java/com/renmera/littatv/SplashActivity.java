/*
 * Starts three independent requests on create. The home floor data and the experience ad are only
 * cached as JSON in mSP, while the launch-ad request alone decides where to go next. If that reply
 * holds an ad, the first one opens AdvertisementActivity; an empty reply, an error or a failure
 * opens the main screen instead. Either way this screen finishes. The base status bar change is
 * switched off, and a light status bar is set once the window is attached.
 */
package com.renmera.littatv;

import android.content.Intent;
import android.os.Bundle;

import com.common.business.base.BaseActivity;
import com.google.gson.Gson;
import com.renmera.littatv.constants.AppConstants;
import com.renmera.littatv.entry.AdvertiseApi;
import com.renmera.littatv.entry.AdvertiseInfoResponse;
import com.renmera.littatv.fitnesshome.api.LantedorTabApi;
import com.renmera.littatv.fitnesshome.bean.AdvertisePopupBean;
import com.renmera.littatv.fitnesshome.bean.AdvertisePopupResult;
import com.renmera.littatv.fitnesshome.bean.HomeFloorRsp;
import com.renmera.littatv.fitnesshome.constants.FitnessHomeConstants;
import com.renmera.log.annotation.Logable;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.screenadaptation.util.StatusBarUtil;

import okhttp3.Request;

/**
 * 启动页: prefetches the home floors, caches the experience ad, then shows the launch ad or the home screen.
 */
@Logable(id = "Splash")
public class SplashActivity extends BaseActivity {

    @Override
    protected void closeChangeStatusBar() {
        // isSetStatusBar is cleared after the base call, so that call cannot set it back.
        super.closeChangeStatusBar();
        isSetStatusBar = false;
    }

    @Override
    public boolean needWhiteStatusBar() {
        return false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Sets light status bar mode on this activity's window once it is attached.
        StatusBarUtil.setWindowLightBar(this, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The three calls don't wait for each other, and only getLaunchAd's callback leaves this
        // screen, so the caching replies may arrive after it has closed.
        getHomeData();
        getExperienceAd();
        getLaunchAd();
    }

    //获取首页楼层数据
    private void getHomeData() {
        LantedorTabApi.getLantedorTabFloorList("1", new ApiCallback<HomeFloorRsp>() {
            @Override
            public void onSuccess(HomeFloorRsp data) {
                if (data != null) {
                    // Stored as Gson JSON under a fixed key; a null reply leaves the earlier cache
                    // as it was.
                    mSP.setString("key_sp_home_floor_data_fitness", new Gson().toJson(data));
                }
            }
        });
    }

    //缓存体验活动广告, read by ExperienceActivity and the payment screen
    private void getExperienceAd() {
        AdvertiseApi.getAdvertiseInfo("1", new ApiCallback<AdvertiseInfoResponse>() {
            @Override
            public void onSuccess(AdvertiseInfoResponse response) {
                if (response != null && response.data != null && response.data.ads != null && !response.data.ads.isEmpty()) {
                    // Only the first ad is cached; a reply with no ads keeps whatever was stored
                    // before.
                    mSP.setString(AppConstants.PREFERENCE_KEY_EXPERIENCE_ACTIVITY, new Gson().toJson(response.data.ads.get(0)));
                }
            }
        });
    }

    //获取开屏广告
    private void getLaunchAd() {
        LantedorTabApi.getAdvertiseInfo(FitnessHomeConstants.AD_TYPE_LAUNCH, new ApiCallback<AdvertisePopupResult>() {
            @Override
            public void onSuccess(AdvertisePopupResult result) {
                // A null result, a null list and an empty list all count as no ad.
                AdvertisePopupBean bean = result == null || result.getData() == null || result.getData().isEmpty() ? null : result.getData().get(0);
                if (bean == null) {
                    jumpToMain();
                    return;
                }
                Intent intent = new Intent(SplashActivity.this, AdvertisementActivity.class);
                // The bean travels as a Serializable extra.
                intent.putExtra(AppConstants.PREFERENCE_KEY_ADVERTISE_INFO, bean);
                startActivity(intent);
                // Finishing keeps the splash screen off the back stack.
                finish();
            }

            @Override
            public void onError(ApiResponse response) {
                // The base handler runs first, then the app moves on so the splash doesn't stay on
                // screen after an error.
                super.onError(response);
                jumpToMain();
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback callback, Request request) {
                super.onFailure(apiRequest, callback, request);
                jumpToMain();
            }
        });
    }

    /**
     * Shared exit for the no-ad, error and failure paths.
     */
    private void jumpToMain() {
        NavigationUtils.goToMain(this);
        this.finish();
    }
}
