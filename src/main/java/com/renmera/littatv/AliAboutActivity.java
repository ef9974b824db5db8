/*
 * Shows a screen with a server-supplied QR code, a grid of four benefit tiles and the app version,
 * and stores the user's membership status and expiry in preferences. onCreate binds the views
 * first, then initData starts the QR request, fills the grid and fires the membership identity and
 * rights requests. The QR area is switched among loading, image and error by setQrCodeViewByStatus
 * from each QR callback. Every request outcome is reported through SensorsLogger, and a Back key
 * press closes the screen.
 */
package com.renmera.littatv;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.BaseActivity;
import com.renmera.sdk.common.utils.ScreenUtils;
import com.renmera.littatv.personalcenter.LoginRightAdapter;
import com.renmera.littatv.personalcenter.api.PersonalCenterApi;
import com.renmera.littatv.personalcenter.bean.AboutWxQrCodeReleaseResponse;
import com.renmera.littatv.personalcenter.bean.MemberIdentityResponse;
import com.renmera.littatv.personalcenter.bean.MembershipRightsResponse;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.littatv.util.CommonUtils;
import com.renmera.screenadaptation.util.StatusBarUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class AliAboutActivity extends BaseActivity {

    private RecyclerView mRvLoginRights;
    /**
     * These three QR views plus mCvQrCode are toggled together by setQrCodeViewByStatus so that
     * exactly one of them is visible at a time.
     */
    private LinearLayout mLlQrCodeError;
    private ImageView mIvQrCodeLoading;
    private CardView mCvQrCode;
    private ImageView mIvQrCode;

    private static final int MSG_REFRESH_QR_CODE = 1;
    private static final int MSG_QUERY_LOGIN_STATUS = 2;
    private static final int MSG_WAIT_CLIENT_ID = 3;
    private static final int delayTime = 1000 * 5;


    private boolean mFirstRequestQrCode = true;
    private TextView tvVersion;

    @Override
    protected void closeChangeStatusBar() {
        super.closeChangeStatusBar();
        // Cleared after the base call so this screen keeps the status bar styling set in
        // onAttachedToWindow.
        isSetStatusBar = false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs once the window exists, because status bar styling needs an attached window.
        StatusBarUtil.setWindowLightBar(this, true);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ali_about);
        // initView must run before initData, since getWxQrCode immediately touches the QR views
        // through setQrCodeViewByStatus.
        initView();
        initData();
    }

    @Override
    public boolean needWhiteStatusBar() {
        return false;
    }

    public void initView() {
        mRvLoginRights = findViewById(R.id.rv_login_rights);
        mIvQrCodeLoading = findViewById(R.id.iv_qr_code_loading_login_activity);
        mCvQrCode = findViewById(R.id.cv_qr_code_login_activity);
        mIvQrCode = findViewById(R.id.iv_login_qr_code);
        mLlQrCodeError = findViewById(R.id.ll_error);
        tvVersion=findViewById(R.id.tv_version);

    }

    private void initData() {
        // Started first so the loading state shows while the grid below is being built.
        getWxQrCode();
        List<LoginRightAdapter.RightBean> dataList = Arrays.asList(new LoginRightAdapter.RightBean(R.mipmap.icon_login_rights2, "锻炼记录", "记录您的训练数据"),
                new LoginRightAdapter.RightBean(R.mipmap.icon_login_right3, "历史数据", "查看最近锻炼课程"),
                new LoginRightAdapter.RightBean(R.mipmap.icon_login_right4, "同步数据", "同步app数据"),
                new LoginRightAdapter.RightBean(R.mipmap.icon_login_rights5, "关注收藏", "收藏喜欢的课程"));
        LoginRightAdapter mLoginRightAdapter = new LoginRightAdapter(dataList);
        // Four columns for four items, so all tiles sit in one row.
        mRvLoginRights.setLayoutManager(new GridLayoutManager(this, 4));
        mRvLoginRights.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each side of every tile gets 10dp, so neighbouring tiles end up 20dp apart while
                // the outer edges get 10dp.
                int dp10 = ScreenUtils.dip2px(LantedorApplication.sAppContext, 10);
                outRect.set(dp10, dp10, dp10, dp10);
            }
        });
        mRvLoginRights.setAdapter(mLoginRightAdapter);
        // Fills the app_version_v format string with a fixed version text rather than reading it
        // from the package.
        tvVersion.setText(getString(R.string.app_version_v, "1.5.0"));
        getUserMemberIdentity();
    }


    private void getWxQrCode() {
        // Shows the loading animation before the request so the user sees progress until a
        // callback changes the state.
        setQrCodeViewByStatus(1);
        com.lantedor.sensordata.SensorsLogger.logBusiness("tv_login_process", "i", "", "登录页-获取登录二维码");
        pend(PersonalCenterApi.getWxQrCode(new com.renmera.net.ApiCallback<AboutWxQrCodeReleaseResponse>() {
            @Override
            public void onSuccess(AboutWxQrCodeReleaseResponse response) {
                Map<String, Object> map = new HashMap<>();
                map.put("page", "ali关于");
                map.put("des", "查询调度二维码");
                map.put("object", response);
                com.lantedor.sensordata.SensorsLogger.logBusiness("tv_ali_about", "i", map);
                // With no payload the method returns before any state change, so the loading
                // animation stays on screen.
                if (response == null || response.data == null) {
                    return;
                }

                // The QR card is shown before the code is checked; an empty code then flips the
                // area to the error state right away.
                setQrCodeViewByStatus(2);
                String salesmanCode = response.data.salesmanCode;
                if (CommonUtils.isNotNullOrZeroLenght(salesmanCode)) {
                    com.lantedor.sensordata.SensorsLogger.logBusiness("tv_ali_about", "i", "", "ali关于-展示二维码成功");
                    // salesmanCode is handed to Glide as the image source, so it must be something
                    // Glide can load, such as an image URL.
                    com.bumptech.glide.Glide.with(mIvQrCode)
                            .load(salesmanCode)
                            .into(mIvQrCode);
                } else {
                    com.lantedor.sensordata.SensorsLogger.logBusiness("tv_login_process", "i", "", "ali关于-展示二维码失败 qrUrl:" + salesmanCode);
                    setQrCodeViewByStatus(3);
                }
            }

            @Override
            public void onFailure(ApiRequest apiRequest, com.renmera.net.ApiCallback iNetCallback, Request request) {
                setQrCodeViewByStatus(3);
                com.lantedor.sensordata.SensorsLogger.logBusiness("tv_login_process", "e", "", "登录页-查询登录二维码onFailure");
            }

            // Both transport failure and an error reply end in the error state, so the loading
            // animation never stays after a failed call.
            public void onError(ApiResponse apiResponse) {
                setQrCodeViewByStatus(3);
                Map<String, Object> map2 = new HashMap<>();
                map2.put("page", "登录页");
                map2.put("des", "查询登录二维码");
                map2.put("object", apiResponse);
                com.lantedor.sensordata.SensorsLogger.logBusiness("tv_login_process", "e", map2);
            }
        }));
    }


    private void getUserMemberIdentity() {
        pend(PersonalCenterApi.getUserMemberIdentity(new com.renmera.net.ApiCallback<MemberIdentityResponse>() {
            @Override
            public void onSuccess(MemberIdentityResponse response) {
                Map<String, Object> map = new HashMap<>();
                map.put("page", "LoginActivity");
                map.put("object", response);
                com.lantedor.sensordata.SensorsLogger.logBusiness("showUserMemberIdentity", "i", map);
                // The QR area belongs to getWxQrCode; an empty reply here leaves it as it is.
                if (response == null || response.data == null) {
                    return;
                }

                MemberIdentityResponse.MemberIdentityData data = response.data;
                // A null status or any value other than 1 counts as not a member, and false is
                // written to preferences as well.
                boolean isMem = data.status != null && data.status == 1;
                mSP.setBoolean("isMemberShip", isMem);
                try {
                    // endTime is read as seconds and stored as milliseconds; for example
                    // "1700000000" is stored as "1700000000000".
                    long validateTimeSp = Long.parseLong(data.endTime) * 1000;
                    mSP.setString("membershipValidateTimeStamp", String.valueOf(validateTimeSp));
                } catch (Exception e) {
                    // A missing or non-numeric endTime makes parseLong throw, and the raw value is
                    // stored unchanged instead.
                    mSP.setString("membershipValidateTimeStamp", data.endTime);
                }
            }

            public void onError(ApiResponse apiResponse) {
                // A failed identity lookup keeps the signed-in user and the QR area as they are.
                Map<String, Object> map2 = new HashMap<>();
                map2.put("page", "LoginActivity");
                map2.put("object", apiResponse);
                com.lantedor.sensordata.SensorsLogger.logBusiness("showUserMemberIdentity", "e", map2);
            }

            @Override
            public void onFailure(ApiRequest apiRequest, com.renmera.net.ApiCallback iNetCallback, Request request) {
                Map<String, Object> map = new HashMap<>();
                map.put("page", "LoginActivity");
                map.put("object", "onFailure");
                com.lantedor.sensordata.SensorsLogger.logBusiness("showUserMemberIdentity", "e", map);
            }
        }));

        // Unlike the other two requests, this one is started directly without going through pend.
        PersonalCenterApi.getMembershipRights(new com.renmera.net.ApiCallback<MembershipRightsResponse>() {
            @Override
            public void onSuccess(MembershipRightsResponse membershipRightsResponse) {
                MembershipRightsResponse.MembershipRightsData data = membershipRightsResponse.data;
                // The rights are registered with the tracker only when the reply carries data;
                // logging happens either way.
                if (data != null)
                    com.lantedor.sensordata.SensorsDataTracker.getInstance().registerMembershipMsg(data.pt, data.tc, data.ptType, data.tcType);
                Map<String, Object> map = new HashMap<>();
                map.put("page", "LoginActivity");
                map.put("object", membershipRightsResponse);
                com.lantedor.sensordata.SensorsLogger.logBusiness("getAllRights", "i", map);
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                Map<String, Object> map = new HashMap<>();
                map.put("page", "LoginActivity");
                map.put("object", apiResponse);
                com.lantedor.sensordata.SensorsLogger.logBusiness("getAllRights", "e", map);
            }

            @Override
            public void onFailure(ApiRequest apiRequest, com.renmera.net.ApiCallback iNetCallback, Request request) {
                super.onFailure(apiRequest, iNetCallback, request);
                Map<String, Object> map = new HashMap<>();
                map.put("page", "LoginActivity");
                map.put("object", "onFailure");
                com.lantedor.sensordata.SensorsLogger.logBusiness("getAllRights", "e", map);
            }
        });
    }


    /**
     * Status 1 shows loading, 2 shows the QR card, and any other value shows the error layout.
     */
    private void setQrCodeViewByStatus(int status) {
        if (status == 1) {
            mIvQrCodeLoading.setVisibility(View.VISIBLE);
            com.bumptech.glide.Glide.with(this).asGif().load(R.drawable.loading).into(mIvQrCodeLoading);
            mCvQrCode.setVisibility(View.GONE);
            mLlQrCodeError.setVisibility(View.GONE);
        } else if (status == 2) {
            mIvQrCodeLoading.setVisibility(View.GONE);
            // Clears the loading image along with hiding it, so the animated GIF loaded in state 1
            // is dropped.
            mIvQrCodeLoading.setImageBitmap(null);
            mCvQrCode.setVisibility(View.VISIBLE);
            mLlQrCodeError.setVisibility(View.GONE);
        } else {
            mIvQrCodeLoading.setVisibility(View.GONE);
            mIvQrCodeLoading.setImageBitmap(null);
            mCvQrCode.setVisibility(View.GONE);
            mLlQrCodeError.setVisibility(View.VISIBLE);
        }
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        // Action 0 is ACTION_DOWN, so Back closes the screen on the press and the later key-up
        // goes to the default handling.
        if (event.getAction() == 0) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    onBack();
                    // Returning true consumes the press so the default Back handling does not also
                    // run.
                    return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    private void onBack() {
        finish();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this activity from the shared event bus after the base teardown has run.
        com.renmera.sdk.common.event.bus.EventBus.getInstance().unregister(this);
    }
}
