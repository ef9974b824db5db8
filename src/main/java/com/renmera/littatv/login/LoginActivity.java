/*
 * Shows a login QR code on a TV screen and waits for the user to scan it with a phone. Once a
 * client id is stored, the QR code is either drawn locally from a link (release flavor) or loaded
 * as an image. A LoginHandler timer fetches a new one when it expires. The first code shown starts
 * a login status poll every five seconds; when a token arrives, all timers are cleared, the user
 * info is stored, membership is fetched if no SSO token exists, and the page closes. Bus events
 * can also close the page or switch it to the error state.
 */
package com.renmera.littatv.login;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.common.business.base.BaseActivity;
import com.renmera.sdk.common.utils.ScreenUtils;
import com.renmera.littatv.LantedorApplication;
import com.renmera.littatv.R;
import com.renmera.littatv.util.FlavorUtils;
import com.renmera.littatv.util.RouterUtil;
import com.renmera.littatv.util.CommonUtils;
import com.renmera.littatv.personalcenter.LoginRightAdapter;
import com.renmera.littatv.personalcenter.UserSessionManager;
import com.renmera.littatv.personalcenter.api.PersonalCenterApi;
import com.renmera.littatv.personalcenter.bean.LoginQrCodeReleaseResponse;
import com.renmera.littatv.personalcenter.bean.LoginQrCodeResponse;
import com.renmera.littatv.personalcenter.bean.MemberIdentityResponse;
import com.renmera.littatv.personalcenter.bean.MembershipRightsResponse;
import com.renmera.littatv.fitnesshome.callback.CancellableDrawableTarget;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.screenadaptation.util.StatusBarUtil;
import com.renmera.sdk.common.event.bus.EventBus;
import com.renmera.sdk.common.manager.MMKVManager;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.superplayer.model.util.SuperPlayerViewUtil;
import com.renmera.superplayer.model.entity.LoginStatusResponse;
import com.renmera.superplayer.model.event.LoginEvent;
import com.lantedor.sensordata.SensorsDataTracker;
import com.lantedor.sensordata.SensorsLogger;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;

/**
 * 登录界面
 */
@Route(path = "/tv/login")
public class LoginActivity extends BaseActivity {

    private RecyclerView mRvLoginRights;
    private ImageView mIvQrCodeLoading;
    private CardView mCvQrCode;
    private ImageView mIvQrCode;
    private LinearLayout mLlQrCodeError;

    /**
     * Poll interval in milliseconds for the login status query, applied after an empty answer, an
     * error or a failure.
     */
    private static final int delayTime = 5000;

    /**
     * Message codes for LoginHandler: 1 and 3 both re-run getLoginQrCode and differ only in what
     * they log, while 2 runs getLoginStatus.
     */
    private static final int MSG_REFRESH_QR_CODE = 1;
    private static final int MSG_QUERY_LOGIN_STATUS = 2;
    private static final int MSG_WAIT_CLIENT_ID = 3;
    /**
     * Created in initData and set to null in onDestroy; every send checks for null, so network
     * callbacks that arrive after destruction schedule nothing.
     */
    private LoginHandler mHandler = null;

    /**
     * Runs the delayed refresh and poll steps on the main thread. It holds the activity only
     * through a WeakReference, so queued delayed messages cannot keep a finished activity alive;
     * once the activity has been collected, incoming messages are dropped silently.
     */
    private static class LoginHandler extends Handler {

        private final WeakReference<LoginActivity> mWeakLoginActivity;

        public LoginHandler(LoginActivity loginActivity) {
            mWeakLoginActivity = new WeakReference<>(loginActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            LoginActivity loginActivity = mWeakLoginActivity.get();
            if (loginActivity != null) {
                if (msg.what == MSG_REFRESH_QR_CODE) {
                    loginActivity.getLoginQrCode();
                    SensorsLogger.logBusiness("tv_login_process", "i", "", "登录页-刷新登录二维码");
                } else if (msg.what == MSG_QUERY_LOGIN_STATUS) {
                    loginActivity.getLoginStatus();
                } else if (msg.what == MSG_WAIT_CLIENT_ID) {
                    loginActivity.getLoginQrCode();
                    SensorsLogger.logBusiness("tv_login_process", "i", "", "登录页-clientId不为空了，刷新登录二维码");
                }
            }
        }
    }

    /**
     * True until the first QR code is shown. Only that first display starts the login status poll,
     * so each later refresh reschedules just the expiry timer and never starts a second, parallel
     * poll chain.
     */
    private boolean mFirstRequestQrCode = true;

    @Override
    protected void closeChangeStatusBar() {
        super.closeChangeStatusBar();
        // Assigned after the super call, so this page's value replaces whatever the base method
        // left in the inherited field.
        isSetStatusBar = false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        StatusBarUtil.setWindowLightBar(this, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Registered before initData, so LoginEvent posts that arrive while the first QR code is
        // loading already reach onEvent; onDestroy unregisters it.
        EventBus.getInstance().register(this);
        // initView must come before initData, because initData calls getLoginQrCode, which
        // immediately switches these views to the loading state.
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
    }

    private void initData() {
        // The handler must exist before getLoginQrCode runs, because that method posts the client
        // id wait and the status poll through it and skips them when it is null.
        mHandler = new LoginHandler(this);
        getLoginQrCode();
        List<LoginRightAdapter.RightBean> rightBeans = Arrays.asList(
                new LoginRightAdapter.RightBean(R.mipmap.icon_login_rights2, "锻炼记录", "记录您的训练数据"),
                new LoginRightAdapter.RightBean(R.mipmap.icon_login_right3, "历史数据", "查看最近锻炼课程"),
                new LoginRightAdapter.RightBean(R.mipmap.icon_login_right4, "同步数据", "同步app数据"),
                new LoginRightAdapter.RightBean(R.mipmap.icon_login_rights5, "关注收藏", "收藏喜欢的课程")
        );
        LoginRightAdapter rightAdapter = new LoginRightAdapter(rightBeans);
        // Four columns for the four rights entries, so they fill exactly one row.
        mRvLoginRights.setLayoutManager(new GridLayoutManager(this, 4));
        mRvLoginRights.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each item gets 10dp on all four sides, so adjacent items end up 20dp apart while
                // the outer edges keep 10dp.
                int pd = ScreenUtils.dip2px(LantedorApplication.sAppContext, 10f);
                outRect.set(pd, pd, pd, pd);
            }
        });
        mRvLoginRights.setAdapter(rightAdapter);
    }

    /**
     * 获取二维码
     */
    private void getLoginQrCode() {
        // The loading state is shown first on every call, including each expiry refresh and each
        // 100 ms client id retry.
        setQrCodeViewByStatus(1);
        // Without a stored client id no request is made; the method retries itself every 100 ms
        // through MSG_WAIT_CLIENT_ID until the id appears, keeping the loading state meanwhile.
        if (TextUtils.isEmpty(MMKVManager.getInstance().getString("clientId"))) {
            Message msg = Message.obtain();
            msg.what = MSG_WAIT_CLIENT_ID;
            if (mHandler != null) {
                mHandler.sendMessageDelayed(msg, 100);
            }
            SensorsLogger.logBusiness("tv_login_process", "i", "", "登录页-clientId空了");
            return;
        }
        SensorsLogger.logBusiness("tv_login_process", "i", "", "登录页-获取登录二维码");
        // Release builds receive a link and draw the QR bitmap locally; other builds receive a
        // ready image URL and load it with Glide.
        if (FlavorUtils.isRelease()) {
            pend(PersonalCenterApi.getLoginQrCodeForRelease(new ApiCallback<LoginQrCodeReleaseResponse>() {
                @Override
                public void onSuccess(LoginQrCodeReleaseResponse data) {
                    Map<String, Object> objMap = new HashMap<>();
                    objMap.put("page", "登录页");
                    objMap.put("des", "查询登录二维码");
                    objMap.put("object", data);
                    SensorsLogger.logBusiness("tv_login_process", "i", objMap);
                    if (data != null) {
                        if (data.data != null) {
                            setQrCodeViewByStatus(2);
                            //显示二维码
                            String qrUrl = data.data.link;
                            // The bitmap is 250dp square, converted to pixels for the current
                            // screen density.
                            Bitmap bitmap = CommonUtils.createImage(qrUrl, ScreenUtils.dip2px(LantedorApplication.sAppContext, 250f), ScreenUtils.dip2px(LantedorApplication.sAppContext, 250f), null);
                            if (bitmap != null) {
                                SensorsLogger.logBusiness("tv_login_process", "i", "", "登录页-展示二维码成功");
                                mIvQrCode.setImageBitmap(bitmap);
                                if (mFirstRequestQrCode) {
                                    mFirstRequestQrCode = false;
                                    Message msg = Message.obtain();
                                    msg.what = MSG_QUERY_LOGIN_STATUS;
                                    if (mHandler != null) {
                                        mHandler.sendMessage(msg);
                                    }
                                }
                                // The refresh is scheduled every time a code is shown, so each new
                                // code replaces the old one when it expires; expire is in seconds,
                                // so "300" gives a 300000 ms delay.
                                Message msg = Message.obtain();
                                msg.what = MSG_REFRESH_QR_CODE;
                                if (mHandler != null) {
                                    mHandler.sendMessageDelayed(msg, CommonUtils.parseLongByString(data.data.expire) * 1000);
                                }
                            } else {
                                SensorsLogger.logBusiness("tv_login_process", "i", "", "登录页-展示二维码失败 qrUrl:" + qrUrl);
                                setQrCodeViewByStatus(3);
                            }
                        }
                    }
                }

                @Override
                public void onError(ApiResponse response) {
                    setQrCodeViewByStatus(3);
                    Map<String, Object> objMap = new HashMap<>();
                    objMap.put("page", "登录页");
                    objMap.put("des", "查询登录二维码");
                    objMap.put("object", response);
                    SensorsLogger.logBusiness("tv_login_process", "e", objMap);
                }

                @Override
                public void onFailure(ApiRequest call, ApiCallback failInfo, Request request) {
                    setQrCodeViewByStatus(3);
                    SensorsLogger.logBusiness("tv_login_process", "e", "", "登录页-查询登录二维码onFailure");
                }
            }));
        } else {
            pend(PersonalCenterApi.getLoginQrCode(new ApiCallback<LoginQrCodeResponse>() {
                @Override
                public void onSuccess(LoginQrCodeResponse data) {
                    if (data != null) {
                        if (data.data != null) {
                            String qrImgUrl = data.data.qrCodeImg;
                            // Loaded with the application context rather than the activity. The
                            // result callback picks the shown or error state depending on whether
                            // a drawable arrived.
                            Glide.with(LantedorApplication.sAppContext).load(qrImgUrl).into(new CancellableDrawableTarget() {
                                @Override
                                public void onResult(Drawable drawable) {
                                    if (drawable != null) {
                                        setQrCodeViewByStatus(2);
                                        //显示二维码
                                        mIvQrCode.setImageDrawable(drawable);
                                        // Same first-display rule as the release branch: only the
                                        // first code shown starts polling.
                                        if (mFirstRequestQrCode) {
                                            mFirstRequestQrCode = false;
                                            Message msg = Message.obtain();
                                            msg.what = MSG_QUERY_LOGIN_STATUS;
                                            if (mHandler != null) {
                                                mHandler.sendMessage(msg);
                                            }
                                        }
                                        Message msg = Message.obtain();
                                        msg.what = MSG_REFRESH_QR_CODE;
                                        if (mHandler != null) {
                                            // Same expiry arithmetic as the release branch:
                                            // seconds times 1000.
                                            mHandler.sendMessageDelayed(msg, CommonUtils.parseLongByString(data.data.expire) * 1000);
                                        }
                                    } else {
                                        setQrCodeViewByStatus(3);
                                    }
                                }
                            });
                        }
                    }
                }

                @Override
                public void onError(ApiResponse response) {
                    setQrCodeViewByStatus(3);
                }

                @Override
                public void onFailure(ApiRequest call, ApiCallback failInfo, Request request) {
                    setQrCodeViewByStatus(3);
                }
            }));
        }
    }

    /**
     * 查询登录状态
     */
    private void getLoginStatus() {
        pend(PersonalCenterApi.getLoginStatus(new ApiCallback<LoginStatusResponse>() {
            @Override
            public void onSuccess(LoginStatusResponse data) {
                // A non-empty token is the only sign the scan completed; anything else, including
                // a null body, schedules another poll after delayTime.
                if (data != null && data.data != null && !TextUtils.isEmpty(data.data.token)) {
                    Map<String, Object> objMap = new HashMap<>();
                    objMap.put("page", "登录页");
                    objMap.put("des", "查询登录状态成功");
                    objMap.put("object", data);
                    SensorsLogger.logBusiness("tv_login_process", "i", objMap);
                    if (mHandler != null) {
                        // Clears every pending message, which stops both the QR expiry refresh and
                        // further polls, so no new code replaces the one just scanned.
                        mHandler.removeCallbacksAndMessages(null);
                    }
                    // With an SSO token already stored, the page closes at once without the
                    // membership lookup; otherwise the user info is stored first and
                    // getUserMemberIdentity decides whether login finishes.
                    String ssoToken = mSP.getString("sso_token");
                    if (!TextUtils.isEmpty(ssoToken)) {
                        UserSessionManager.getInstance().setUserInfo(data.data);
                        loginSuccess();
                        SensorsLogger.logBusiness("tv_login_process", "i", "","登录页-已经登录关闭登录页");
                    } else {
                        SensorsLogger.logBusiness("tv_login_process", "i", "", "登录页-登录成功查询会员权益");
                        UserSessionManager.getInstance().setUserInfo(data.data);
                        getUserMemberIdentity();
                    }
                } else {
                    if (mHandler != null) {
                        mHandler.sendEmptyMessageDelayed(MSG_QUERY_LOGIN_STATUS, delayTime);
                    }
                }
            }

            @Override
            public void onError(ApiResponse response) {
                // Errors and failures keep polling at the same interval, so the loop runs until a
                // token arrives or the handler is cleared in onDestroy.
                super.onError(response);
                if (mHandler != null) {
                    mHandler.sendEmptyMessageDelayed(MSG_QUERY_LOGIN_STATUS, delayTime);
                }
            }

            @Override
            public void onFailure(ApiRequest call, ApiCallback failInfo, Request request) {
                super.onFailure(call, failInfo, request);
                if (mHandler != null) {
                    mHandler.sendEmptyMessageDelayed(MSG_QUERY_LOGIN_STATUS, delayTime);
                }
            }
        }));
    }

    /**
     * 查询用户会员
     */
    private void getUserMemberIdentity() {
        // The identity result decides whether the page closes. The rights request below runs in
        // parallel, is not passed to pend, and only feeds analytics and logging.
        pend(PersonalCenterApi.getUserMemberIdentity(new ApiCallback<MemberIdentityResponse>() {
            @Override
            public void onSuccess(MemberIdentityResponse data) {
                Map<String, Object> objMap = new HashMap<>();
                objMap.put("page", "LoginActivity");
                objMap.put("object", data);
                SensorsLogger.logBusiness("showUserMemberIdentity", "i", objMap);
                if (data != null) {
                    if (data.data != null) {
                        MemberIdentityResponse.MemberIdentityData memberIdentityData = data.data;
                        // Status must be exactly 1; a null status counts as not a member.
                        boolean isMemberShip = memberIdentityData.status != null && memberIdentityData.status == 1;
                        mSP.setBoolean("isMemberShip", isMemberShip);
                        try {
                            // endTime is read as seconds and stored as milliseconds in text form,
                            // so "1000" becomes "1000000"; if it does not parse as a long, the raw
                            // value is stored unchanged.
                            long endTime = Long.parseLong(memberIdentityData.endTime) * 1000;
                            String timeStamp = String.valueOf(endTime);
                            mSP.setString("membershipValidateTimeStamp", timeStamp);
                        } catch (Exception e) {
                            mSP.setString("membershipValidateTimeStamp", memberIdentityData.endTime);
                        }
                        // The event is posted on the bus. In full-screen playback it is also
                        // handed straight to SuperPlayerViewUtil.
                        LoginEvent playerEvent = new LoginEvent(4098);
                        EventBus.getInstance().post(playerEvent);
                        if (SuperPlayerViewUtil.getInstance().getIsBigPlay()) { //判断当前是否全屏播放
                            SuperPlayerViewUtil.getInstance().onEvent(playerEvent);
                        }
                        loginSuccess();
                    } else {
                        setQrCodeViewByStatus(3);
                    }
                } else {
                    setQrCodeViewByStatus(3);
                }
            }

            @Override
            public void onError(ApiResponse response) {
                // Removes the user info that getLoginStatus stored, so a failed membership lookup
                // does not leave that session data in place.
                UserSessionManager.getInstance().removeUserInfo();
                setQrCodeViewByStatus(3);
                Map<String, Object> objMap = new HashMap<>();
                objMap.put("page", "LoginActivity");
                objMap.put("object", response);
                SensorsLogger.logBusiness("showUserMemberIdentity", "e", objMap);
            }

            @Override
            public void onFailure(ApiRequest call, ApiCallback failInfo, Request request) {
                UserSessionManager.getInstance().removeUserInfo();
                setQrCodeViewByStatus(3);
                Map<String, Object> objMap = new HashMap<>();
                objMap.put("page", "LoginActivity");
                objMap.put("object", "onFailure");
                SensorsLogger.logBusiness("showUserMemberIdentity", "e", objMap);
            }
        }));
        PersonalCenterApi.getMembershipRights(new ApiCallback<MembershipRightsResponse>() {
            @Override
            public void onSuccess(MembershipRightsResponse data) {
                MembershipRightsResponse.MembershipRightsData membershipRights = data.data;
                // Rights fields are registered with the analytics tracker only when present; the
                // response is logged either way.
                if (membershipRights != null) {
                    SensorsDataTracker.getInstance().registerMembershipMsg(membershipRights.pt, membershipRights.tc, membershipRights.ptType, membershipRights.tcType);
                }
                Map<String, Object> objMap = new HashMap<>();
                objMap.put("page", "LoginActivity");
                objMap.put("object", data);
                SensorsLogger.logBusiness("getAllRights", "i", objMap);
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                Map<String, Object> objMap = new HashMap<>();
                objMap.put("page", "LoginActivity");
                objMap.put("object", response);
                SensorsLogger.logBusiness("getAllRights", "e", objMap);
            }

            @Override
            public void onFailure(ApiRequest call, ApiCallback failInfo, Request request) {
                super.onFailure(call, failInfo, request);
                Map<String, Object> objMap = new HashMap<>();
                objMap.put("page", "LoginActivity");
                objMap.put("object", "onFailure");
                SensorsLogger.logBusiness("getAllRights", "e", objMap);
            }
        });
    }

    @Subscribe
    public void onEvent(LoginEvent event) {
        if (event == null) {
            return;
        }
        // The close event finishes the page through the same toast-and-finish path as a polled
        // login. The fail event shows the error state without removing any pending handler
        // message.
        if (LoginEvent.LOGIN_EVENT_CLOSE_LOGIN_PAGE == event.getType()) {
            loginSuccess();
        } else if (LoginEvent.LOGIN_EVENT_FAIL == event.getType()) {
            setQrCodeViewByStatus(3);
        }
    }

    /**
     * 登录成功
     */
    private void loginSuccess() {
        ToastUtils.showShort("登录成功");
        // finish() leads to onDestroy, where the remaining handler messages are removed.
        finish();
    }

    /**
     * 1-开始加载 2-加载成功展示二维码 3-二维码错误
     */
    private void setQrCodeViewByStatus(int status) {
        // Any value other than 1 or 2 falls through to the error layout. After each call exactly
        // one of loading, QR card and error is visible.
        if (status == 1) {
            mIvQrCodeLoading.setVisibility(View.VISIBLE);
            Glide.with(this).asGif().load(R.drawable.loading).into(mIvQrCodeLoading);
            mCvQrCode.setVisibility(View.GONE);
            mLlQrCodeError.setVisibility(View.GONE);
        } else if (status == 2) {
            mIvQrCodeLoading.setVisibility(View.GONE);
            // Drops the loading animation's image from the view once it is hidden.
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

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of BACK is consumed; the matching key-up and all other keys go to the
        // default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                onBack();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    private void onBack() {
        // Leaving with back resets this router flag, which a login through loginSuccess leaves
        // untouched.
        RouterUtil.sIsPayToLogin = false;
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
        // Messages are removed before the reference is dropped, because the handler would
        // otherwise still deliver pending refresh and poll messages while the activity object
        // remains reachable.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }
}
