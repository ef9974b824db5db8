/*
 * Holds the logged-in user's session as a process-wide singleton. setUserInfo caches the user in
 * memory, persists it through AppConfig, stores the token in MMKV under sso_token and hands it to
 * SsoTokenParam. It also records the login with the Sensors tracker and mirrors the user into the
 * common UserInfoManager. removeUserInfo reverses each of those steps. getUserInfo and getUserId
 * fall back to the persisted object when the memory cache is empty, while isLogin and getToken
 * read only the MMKV token.
 */
package com.renmera.littatv.personalcenter;

import android.text.TextUtils;

import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;
import com.renmera.littatv.LantedorApplication;
import com.renmera.net.header.SsoTokenParam;
import com.renmera.sdk.common.manager.MMKVManager;
import com.renmera.sdk.common.utils.AppConfig;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.superplayer.model.entity.LoginStatusResponse;
import com.lantedor.sensordata.SensorsDataTracker;

public class UserSessionManager {

    public static final String TAG = "UserInfoManager";
    // 用户登陆信息
    static final String KEY_USER_INFO = "com.renmera.littatv.user.login.info";
    // 是否是会员
    public static final String KEY_IS_MEMBERSHIP = "isMemberShip";
    // 会员身份校验时间戳
    public static final String KEY_MEMBERSHIP_VALIDATE_TIME_STAMP = "membershipValidateTimeStamp";
    private static UserSessionManager sUserInfoManager;
    private LoginStatusResponse.UserInfoBean mUserInfoBean;
    private String userId;

    /**
     * Creates the single instance lazily while holding the class lock, so concurrent first calls
     * share one object.
     */
    public static UserSessionManager getInstance() {
        synchronized (UserSessionManager.class) {
            if (sUserInfoManager == null) {
                synchronized (UserSessionManager.class) {
                    if (sUserInfoManager == null) {
                        sUserInfoManager = new UserSessionManager();
                    }
                }
            }
            return sUserInfoManager;
        }
    }

    /**
     * A null argument is ignored. userId is set first because trackLogin reads it. The token goes
     * to both preferences and SsoTokenParam.
     */
    public void setUserInfo(LoginStatusResponse.UserInfoBean userInfoBean) {
        if (userInfoBean != null) {
            this.userId = userInfoBean.userId;
            this.mUserInfoBean = userInfoBean;
            AppConfig.getAppConfig(LantedorApplication.sAppContext).writeObj(KEY_USER_INFO, userInfoBean);
            MMKVManager.getInstance().setString("sso_token", userInfoBean.token);
            SsoTokenParam.getInstance().setValue(userInfoBean.token);
            SensorsDataTracker.getInstance().trackLogin(userId);
            setBusinessUserInfo(userInfoBean);
        }
    }

    /**
     * Copies the id, token, nickname, avatar and gender into the common UserInfoBean layout.
     * Gender becomes a string by concatenation with an empty string.
     */
    private void setBusinessUserInfo(LoginStatusResponse.UserInfoBean userInfoBean) {
        UserInfoBean userBean = new UserInfoBean();
        userBean.setUser_id(userInfoBean.userId);
        userBean.setSso_token(userInfoBean.token);
        UserInfoBean.UserInfoDetail userInfoDetail = new UserInfoBean.UserInfoDetail();
        userInfoDetail.setUser_name(userInfoBean.nickName);
        userInfoDetail.setQiniu_avatar(userInfoBean.headImg);
        userInfoDetail.setSex(userInfoBean.gender + "");
        userBean.setUserInfoDetail(userInfoDetail);
        UserInfoManager.getInstance().setUserInfo(userBean);
    }

    public LoginStatusResponse.UserInfoBean getUserInfo() {
        if (mUserInfoBean == null) {
            // On a cache miss, the persisted object is read and cast. If the read or cast fails,
            // the failure is logged and the method returns null, just as it does when nothing was
            // saved.
            try {
                Object obj = AppConfig.getAppConfig(LantedorApplication.sAppContext).readObj(KEY_USER_INFO);
                if (obj != null) {
                    mUserInfoBean = (LoginStatusResponse.UserInfoBean) obj;
                }
            } catch (Exception e) {
                LogUtils.i(TAG, "===================3 getUserInfo");
            }
        }
        return mUserInfoBean;
    }

    public String getUserId() {
        // An empty or null id triggers a reload through getUserInfo. removeUserInfo resets the id
        // to an empty string, so the next call goes through this reload path.
        if (TextUtils.isEmpty(userId)) {
            LoginStatusResponse.UserInfoBean userInfoBean = getUserInfo();
            if (userInfoBean != null) {
                this.userId = userInfoBean.userId;
            }
        }
        return userId;
    }

    public void removeUserInfo() {
        AppConfig.getAppConfig(LantedorApplication.sAppContext).deteleObj(KEY_USER_INFO);
        mUserInfoBean = null;
        userId = "";
        MMKVManager.getInstance().remove("sso_token");
        SsoTokenParam.getInstance().setValue("");
        LogUtils.i(TAG, "===================removeUserInfo");
        SensorsDataTracker.getInstance().trackLogout();
        UserInfoManager.getInstance().reomveUserInfo();
    }

    public boolean isLogin() {
        // Login state depends only on the stored token, not on the cached user. A user object
        // restored from AppConfig therefore does not by itself count as logged in.
        String ssoToken = MMKVManager.getInstance().getString("sso_token");
        return !TextUtils.isEmpty(ssoToken);
    }

    public String getToken() {
        return MMKVManager.getInstance().getString("sso_token");
    }

    public String getClientId() {
        return MMKVManager.getInstance().getString("clientId");
    }

    public boolean isMemberShip() {
        // Reads a flag stored under KEY_IS_MEMBERSHIP and returns false when the key is unset.
        return MMKVManager.getInstance().getBoolean(KEY_IS_MEMBERSHIP, false);
    }
}
