/*
 * Shows a login QR code and polls the server until that code is scanned, then stores session and
 * membership state and hides itself. start() requests a code, and all later steps run through one
 * Handler: the first displayed code starts status polling every five seconds, each code schedules
 * its own replacement when it expires, and a missing client ID is retried every 100 ms. A status
 * reply with a token clears the queue and either finishes at once or first fetches membership
 * identity. close() hides the view and drops the Handler, so replies arriving afterwards schedule
 * nothing.
 */
package com.renmera.littatv.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.renmera.sdk.common.utils.ScreenUtils;
import com.renmera.littatv.LantedorApplication;
import com.renmera.littatv.R;
import com.renmera.littatv.fitnesshome.callback.CancellableDrawableTarget;
import com.renmera.littatv.personalcenter.UserSessionManager;
import com.renmera.littatv.personalcenter.api.PersonalCenterApi;
import com.renmera.littatv.personalcenter.bean.LoginQrCodeReleaseResponse;
import com.renmera.littatv.personalcenter.bean.LoginQrCodeResponse;
import com.renmera.littatv.personalcenter.bean.MemberIdentityResponse;
import com.renmera.littatv.personalcenter.bean.MembershipRightsResponse;
import com.renmera.littatv.util.CommonUtils;
import com.renmera.littatv.util.FlavorUtils;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.event.bus.EventBus;
import com.renmera.sdk.common.manager.MMKVManager;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.superplayer.model.event.LoginEvent;
import com.renmera.superplayer.model.entity.LoginStatusResponse;
import com.renmera.superplayer.model.util.SuperPlayerViewUtil;
import com.lantedor.sensordata.SensorsDataTracker;
import com.makeramen.roundedimageview.RoundedImageView;

import java.lang.ref.WeakReference;

import okhttp3.Request;

/**
 * @describe 扫码登陆
 */
public class LoginView extends FrameLayout {

    /**
     * Target for the QR image, filled from a locally built bitmap or from a Glide-loaded drawable
     * depending on build flavor.
     */
    private RoundedImageView mRivQrLogin;

    //轮询登录状态的间隔时间，单位毫秒
    private static final int delayTime = 1000 * 5;
    /**
     * Message codes handled by LoginHandler; MSG_WAIT_CLIENT_ID and MSG_REFRESH_QR_CODE both lead
     * to getLoginQrCode, and removeCallbacksAndMessages(null) clears all three at once.
     */
    private static final int MSG_REFRESH_QR_CODE = 1;
    private static final int MSG_QUERY_LOGIN_STATUS = 2;
    private static final int MSG_WAIT_CLIENT_ID = 3;
    /**
     * True until the first QR code after start or a reset is shown; only that code starts a
     * status-polling chain, while later refreshes find it false and just schedule the next
     * refresh. close() and a failed identity lookup set it back to true.
     */
    private boolean mFirstRequestQrCode = true;
    /**
     * Created lazily in getLoginQrCode and set to null by close(); a null value is the closed
     * signal that every network callback checks before scheduling anything.
     */
    private LoginHandler mHandler = null;

    public LoginView(@NonNull Context context) {
        this(context, null);

    }

    public LoginView(@NonNull Context context, @Nullable AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public LoginView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before init(), which looks up the image view inside the inflated
        // layout.
        LayoutInflater.from(context).inflate(R.layout.view_login, this);
        init();
    }

    private void init() {

        mRivQrLogin = findViewById(R.id.riv_qr_login);
        // Hidden until a QR image has actually been set, so an empty frame is never shown.
        this.setVisibility(GONE);
    }

    /**
     * Holds the view only weakly, so delayed messages waiting up to a full expiry interval don't
     * keep a detached view alive; once it is collected, arriving messages are ignored.
     */
    private static class LoginHandler extends Handler {
        private final WeakReference<LoginView> mWeakLoginView;

        public LoginHandler(LoginView loginView) {
            mWeakLoginView = new WeakReference<>(loginView);
        }

        @Override
        public void handleMessage(Message msg) {
            final LoginView loginView = mWeakLoginView.get();
            if (loginView == null)
                return;

            if (msg.what == MSG_REFRESH_QR_CODE) {
                loginView.getLoginQrCode();
            } else if (msg.what == MSG_QUERY_LOGIN_STATUS) {
                loginView.getLoginStatus();
            } else if (msg.what == MSG_WAIT_CLIENT_ID) {
                loginView.getLoginQrCode();
            }
        }
    }

    private void getLoginQrCode() {

        // A handler is built only when none exists, so the 100 ms and expiry retries reuse it and
        // close() clears everything they queued.
        if (mHandler == null) {
            mHandler = new LoginHandler(this);
        }
        // No request is sent until a client ID is stored; without one the method re-posts itself
        // every 100 ms until the ID appears or close() clears the queue.
        String connectionID = MMKVManager.getInstance().getString("clientId");
        if (TextUtils.isEmpty(connectionID)) {
            Message message = Message.obtain();
            message.what = MSG_WAIT_CLIENT_ID;
            if (mHandler != null) {
                mHandler.sendMessageDelayed(message, 100);
            }
            return;
        }

        // Release builds receive a link and render it locally into a bitmap; other builds receive
        // an image URL that Glide loads.
        if (FlavorUtils.isRelease()) {
            PersonalCenterApi.getLoginQrCodeForRelease(new ApiCallback<LoginQrCodeReleaseResponse>() {
                @Override
                public void onSuccess(LoginQrCodeReleaseResponse loginQrCodeResponse) {
                    if (loginQrCodeResponse != null && loginQrCodeResponse.data != null) {
                        String qrCodeImg = loginQrCodeResponse.data.link;
                        // Width and height use the same 250 dp value, giving a square image.
                        int imageWidth = ScreenUtils.dip2px(LantedorApplication.sAppContext, 250f);
                        int imageHeight = ScreenUtils.dip2px(LantedorApplication.sAppContext, 250f);
                        Bitmap image = CommonUtils.createImage(qrCodeImg, imageWidth, imageHeight, null);
                        // The mHandler check drops a reply that arrives after close(), so a closed
                        // view is not made visible or rescheduled again.
                        if (image != null && mHandler != null) {
                            mRivQrLogin.setImageBitmap(image);
                            setVisibility(VISIBLE);
                            // Only the first successful code starts polling; every later expiry
                            // refresh skips this block.
                            if (mFirstRequestQrCode) {
                                mFirstRequestQrCode = false;
                                Message message = Message.obtain();
                                message.what = MSG_QUERY_LOGIN_STATUS;
                                if (mHandler != null) {
                                    mHandler.sendMessage(message);
                                }
                            }

                            Message message = Message.obtain();
                            message.what = MSG_REFRESH_QR_CODE;
                            if (mHandler != null) {
                                // The server's expire value is in seconds: "120" schedules the
                                // next refresh 120000 ms later.
                                mHandler.sendMessageDelayed(message, CommonUtils.parseLongByString(loginQrCodeResponse.data.expire) * 1000);
                            }
                        }
                    }
                }

                // On error or failure here or in the branch below, the QR request is retried after
                // delayTime, while status polling that has already begun carries on.
                @Override
                public void onError(ApiResponse response) {
                    if (mHandler != null) {
                        mHandler.sendEmptyMessageDelayed(MSG_REFRESH_QR_CODE, delayTime);
                    }
                }

                @Override
                public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request request) {
                    if (mHandler != null) {
                        mHandler.sendEmptyMessageDelayed(MSG_REFRESH_QR_CODE, delayTime);
                    }
                }
            });
        } else {
            PersonalCenterApi.getLoginQrCode(new ApiCallback<LoginQrCodeResponse>() {
                @Override
                public void onSuccess(final LoginQrCodeResponse loginQrCodeResponse) {
                    if (loginQrCodeResponse != null && loginQrCodeResponse.data != null) {
                        String qrCodeImg = loginQrCodeResponse.data.qrCodeImg;
                        // Loaded with the application context, so the request is not tied to this
                        // view; the mHandler check in onResult covers the closed case.
                        Glide.with(LantedorApplication.sAppContext)
                                .load(qrCodeImg)
                                .into(new CancellableDrawableTarget() {
                                    @Override
                                    public void onResult(Drawable drawable) {
                                        // A null drawable, or a result after close(), schedules
                                        // nothing, so neither display nor the next refresh happens
                                        // for that reply.
                                        if (drawable != null && mHandler != null) {
                                            mRivQrLogin.setImageDrawable(drawable);
                                            setVisibility(VISIBLE);
                                            if (mFirstRequestQrCode) {
                                                mFirstRequestQrCode = false;
                                                Message message = Message.obtain();
                                                message.what = MSG_QUERY_LOGIN_STATUS;
                                                if (mHandler != null) {
                                                    mHandler.sendMessage(message);
                                                }
                                            }

                                            Message message = Message.obtain();
                                            message.what = MSG_REFRESH_QR_CODE;
                                            if (mHandler != null) {
                                                mHandler.sendMessageDelayed(message, CommonUtils.parseLongByString(loginQrCodeResponse.data.expire) * 1000);
                                            }

                                        }
                                    }

                                });
                    }
                }

                @Override
                public void onError(ApiResponse response) {
                    if (mHandler != null) {
                        mHandler.sendEmptyMessageDelayed(MSG_REFRESH_QR_CODE, delayTime);
                    }
                }

                @Override
                public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request request) {
                    if (mHandler != null) {
                        mHandler.sendEmptyMessageDelayed(MSG_REFRESH_QR_CODE, delayTime);
                    }
                }
            });
        }
    }

    private void getLoginStatus() {
        PersonalCenterApi.getLoginStatus(new ApiCallback<LoginStatusResponse>() {
            @Override
            public void onSuccess(LoginStatusResponse loginStatusResponse) {
                // A non-empty token means the code was scanned and login accepted; any other reply
                // counts as not yet scanned and polling resumes after delayTime.
                if (loginStatusResponse != null && loginStatusResponse.data != null && !TextUtils.isEmpty(loginStatusResponse.data.token)) {
                    if (mHandler != null) {
                        // Clears pending refreshes and polls so neither fires while login
                        // completes; mHandler itself stays set, which lets the identity-failure
                        // path restart the cycle.
                        mHandler.removeCallbacksAndMessages(null);
                    }
                    // When an sso_token is already stored, the membership lookup is skipped and
                    // login finishes at once.
                    if (!TextUtils.isEmpty(MMKVManager.getInstance().getString("sso_token"))) {
                        UserSessionManager.getInstance().setUserInfo(loginStatusResponse.data);
                        loginSuccess();
                        return;
                    }
                    UserSessionManager.getInstance().setUserInfo(loginStatusResponse.data);
                    getUserMemberIdentity();
                } else {
                    if (mHandler != null) {
                        mHandler.sendEmptyMessageDelayed(MSG_QUERY_LOGIN_STATUS, delayTime);
                    }
                }
            }

            @Override
            public void onError(ApiResponse response) {
                // Polling continues after errors and failures too; only a token or close() ends
                // it.
                super.onError(response);
                if (mHandler != null) {
                    mHandler.sendEmptyMessageDelayed(MSG_QUERY_LOGIN_STATUS, delayTime);
                }
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request request) {
                super.onFailure(apiRequest, apiCallback, request);
                if (mHandler != null) {
                    mHandler.sendEmptyMessageDelayed(MSG_QUERY_LOGIN_STATUS, delayTime);
                }
            }
        });
    }


    /**
     * 扫码打开画面
     */
    public void start() {
        // Entry point; the view stays hidden until the first QR image arrives.
        getLoginQrCode();
    }

    /**
     * 关闭画面
     */
    public void close() {
        // Resetting the flag lets the next start() begin polling again; removing messages before
        // nulling the handler stops queued work and makes every later callback see null.
        setVisibility(GONE);
        mFirstRequestQrCode = true;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

    }

    /**
     * 登陆成功事件处理
     */
    private void loginSuccess() {
        // The toast comes first, then close() stops all timers and hides the view.
        ToastUtils.showShort("登录成功");
        close();
    }

    /**
     * 获取用户用户身份
     */
    private void getUserMemberIdentity() {
        // On success this stores membership status and expiry, notifies listeners and finishes
        // login. On error or failure it removes the user info saved in getLoginStatus() and, unless
        // the view was closed, requests a new QR code that starts status polling again.
        PersonalCenterApi.getUserMemberIdentity(new ApiCallback<MemberIdentityResponse>() {
            @Override
            public void onSuccess(MemberIdentityResponse memberIdentityResponse) {
                // When the response or its data is null nothing else runs: getLoginStatus already
                // cleared the queue, so the view stays as it is with no polling or refresh
                // pending.
                if (memberIdentityResponse != null && memberIdentityResponse.data != null) {
                    //后端返回的 MemberIdentityData 对象
                    MemberIdentityResponse.MemberIdentityData data = memberIdentityResponse.data;
                    /**
                     * 更新本地深度 会员 的状态，status 1深度会员，其他为非深度会员
                     */
                    boolean isMemberShipState = false; //false 是非深度会员，true 是深度会员

                    // status is checked for null before comparing with 1 because unboxing a null
                    // would throw; null or any value other than 1 stores false.
                    if (data.status != null && data.status == 1) {
                        isMemberShipState = true;
                    }
                    MMKVManager.getInstance().setBoolean("isMemberShip", isMemberShipState);
                    /**
                     * 保存 深度会员 到期的时间 endTime ，后端给的精确到秒，这里*1000 变成了毫秒；解析失败时原样保存。
                     */
                    try {
                        // Seconds become milliseconds: "86400" is stored as "86400000"; a null or
                        // non-numeric endTime throws and reaches the catch branch.
                        long membershipValidateTimeStamp = Long.parseLong(data.endTime) * 1000;
                        MMKVManager.getInstance().setString("membershipValidateTimeStamp", String.valueOf(membershipValidateTimeStamp));
                    } catch (Exception e) {
                        MMKVManager.getInstance().setString("membershipValidateTimeStamp", data.endTime);
                    }
                    //通知会员状态更新
                    LoginEvent loginEvent = new LoginEvent(4098);
                    // EventBus subscribers receive the membership update; the player is told
                    // directly only while big-screen playback is active.
                    EventBus.getInstance().post(loginEvent);
                    //大屏播放时同时通知播放器
                    if (SuperPlayerViewUtil.getInstance().getIsBigPlay()) {
                        SuperPlayerViewUtil.getInstance().onEvent(loginEvent);
                    }
                    //获取会员身份成功，登录成功
                    loginSuccess();
                }
            }

            @Override
            public void onError(ApiResponse response) {
                UserSessionManager.getInstance().removeUserInfo();
                if (mHandler != null) {
                    // Resetting the flag before the refresh makes the new code restart status
                    // polling, which getLoginStatus stopped when it cleared the queue.
                    mFirstRequestQrCode = true;
                    mHandler.sendEmptyMessage(MSG_REFRESH_QR_CODE);
                }
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request request) {
                UserSessionManager.getInstance().removeUserInfo();
                if (mHandler != null) {
                    mFirstRequestQrCode = true;
                    mHandler.sendEmptyMessage(MSG_REFRESH_QR_CODE);
                }
            }
        });

        // Sent right after the identity request without waiting for it, so its result does not
        // decide whether login succeeds; only success is handled, passing its four values to the
        // analytics tracker.
        PersonalCenterApi.getMembershipRights(new ApiCallback<MembershipRightsResponse>() {
            @Override
            public void onSuccess(MembershipRightsResponse response) {
                MembershipRightsResponse.MembershipRightsData resonseData = response.data;
                if (resonseData != null) {
                    SensorsDataTracker.getInstance().registerMembershipMsg(resonseData.pt, resonseData.tc,
                            resonseData.ptType, resonseData.tcType);
                }

            }
        });

    }

}
