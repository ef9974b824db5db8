/*
 * Keeps the logged-in user's profile and WeChat profile in memory, backed by AppConfig storage,
 * and treats the user as logged in whenever a profile can be loaded. Storing a profile through
 * setUserInfo also runs initConfig, which spreads the sso token to MMKV, the request header
 * parameter and the web cookies, then records phone and user id and binds the push alias. A second
 * part tracks app versions: a JSON UserVesionInfo record plus a first-launch version in MMKV.
 * appContext must be set before getInstance or any static helper that calls it, otherwise
 * getInstance throws.
 */
package com.common.business.manager;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.common.business.bean.UserInfoBean;
import com.common.business.bean.WXUserInfoBean;
import com.common.business.config.BusinessConfig;
import com.common.business.event.UserEvents;
import com.common.business.helper.CookieHelper;
import com.common.business.helper.CookieUtils;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.renmera.net.header.SsoTokenParam;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.event.bus.EventBus;
import com.renmera.sdk.common.manager.MMKVManager;
import com.renmera.sdk.common.utils.AppConfig;
import com.renmera.sdk.common.utils.AppVersion;
import com.renmera.sdk.common.utils.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息缓存
 */
public class UserInfoManager {
    static final String TAG = "UserInfoManager";

    static final String KEY_USER_INFO = "com.renmera.user.login.info";
    static final String KEY_USER_INFO2 = "com.renmera.user.login.info";
    static final String KEY_WX_USER_INFO = "com.renmera.wx.user.login.info";

    static final String KEY_OLD_USER_NEW_VERSION = "com.renmera.login.user.version";
    static final String KEY_LAST_LOGIN_TIME = "com.renmera.login.time";

    /**
     * 20 × 60 × 1000 = 1,200,000 ms, compared in isLoginOutOfTime against the time saved by
     * saveLastLoginTime.
     */
    public static final int DEFAULT_LOGIN_OUT_OF_TIME = 20 * 60 * 1000;  //默认登录过期时间，默认20分钟

    private static UserInfoManager sInstance = null;
    /**
     * Source id kept only in memory through setSourceId; it is not persisted and is null until
     * set.
     */
    private static String s_soureId;
    /**
     * Set by appContext(); every storage, cookie and push call in this class uses it.
     */
    private static Context appContext;

    public static void appContext(Context context) {
        appContext = context;
    }

    /**
     * Throws until appContext() has been called, so isLogin and the other static helpers fail the
     * same way; the instance is then created once under the class lock.
     */
    public static UserInfoManager getInstance() {
        synchronized (UserInfoManager.class) {
            if (appContext == null) {
                throw new UnsupportedOperationException("cannot be instantiated");
            }

            if (sInstance == null) {
                synchronized (UserInfoManager.class) {
                    if (sInstance == null) {
                        sInstance = new UserInfoManager();
                    }
                }
            }
            return sInstance;
        }
    }
    /**
     * 用户信息缓存
     */
    private UserInfoBean mUserInfo = null;
    /**
     * WeChat profile cache, filled lazily from storage by getWXUserInfo.
     */
    private WXUserInfoBean mWXUserInfo = null;
    

    /**
     * Loads the cached profile from storage, then reapplies the token, cookies and push binding if
     * a profile exists.
     */
    public void init() {
        getUserInfo();
        initConfig();

    }


    /**
     * 设置登录用户的信息(与 setUserInfo(UserInfoBean)一样)
     */
    public void setLoginUserInfo(UserInfoBean userInfoBean) {
        setUserInfo(userInfoBean);
    }


    /**
     * 设置登录用户的信息
     */
    public void setUserInfo(final UserInfoBean userInfo) {
        // A null profile is ignored, so this cannot log a user out; reomveUserInfo does that.
        if (userInfo != null) {
            mUserInfo = userInfo;
            try {
                // Copies the top-level phone into the detail object; any exception here, such as
                // from a null detail, is swallowed so storing still happens.
                mUserInfo.getUserInfoDetail().setPhone(mUserInfo.getPhone());
            } catch (Exception e) {

            }
            // Written before initConfig, so the stored copy is in place even if the cookie or push
            // calls fail.
            AppConfig.getAppConfig(appContext).writeObj(KEY_USER_INFO, userInfo);
            initConfig();
            LogUtils.i(TAG, "===================setUserInfo");

        }
    }

    /**
     * 设置登录用户的详细信息
     */
    public void setUserDetail(UserInfoBean.UserInfoDetail userDetail) {
        // Loads from storage first; with no stored profile the detail is dropped silently. The
        // whole bean is rewritten, and the token and cookies are not reapplied.
        if (mUserInfo == null) {
            getUserInfo();
        }
        if (mUserInfo != null) {
            mUserInfo.setUserInfoDetail(userDetail);
            AppConfig.getAppConfig(appContext).writeObj(KEY_USER_INFO, mUserInfo);
            LogUtils.i(TAG, "===================setUserDetail");
        }
    }

    /**
     * 获取用户的详细信息
     */
    public UserInfoBean.UserInfoDetail getUserDetail() {
        if (mUserInfo == null) {
            getUserInfo();
        }
        if (mUserInfo != null) {
            return mUserInfo.getUserInfoDetail();
        }

        return null;
    }


    /**
     * 设置登录用户状态信息
     */
    public void setUserStatus(UserInfoBean.UserInfoStatus userStatus) {
        // Same pattern as setUserDetail: ignored when no profile exists, otherwise the whole bean
        // is rewritten under KEY_USER_INFO.
        if (mUserInfo == null) {
            getUserInfo();
        }

        if (mUserInfo != null) {
            mUserInfo.setUserInfoStatus(userStatus);
            AppConfig.getAppConfig(appContext).writeObj(KEY_USER_INFO, mUserInfo);
            LogUtils.i(TAG, "===================setUserStatus");
        }
    }

    /**
     * 获取用户状态信息
     */
    public UserInfoBean.UserInfoStatus getUserInfoStatus() {
        if (mUserInfo == null) {
            getUserInfo();
        }

        if (mUserInfo != null) {
            return mUserInfo.getUserInfoStatus();
        }
        return null;
    }

    private void initConfig() {
        // Without a profile nothing is applied.
        if(mUserInfo==null){
            return;
        }
        MMKVManager preStore = MMKVManager.getInstance();

        String sso = mUserInfo.getSso_token();
        //保存sso
        if (!TextUtils.isEmpty(sso)) {
            preStore.setString("sso_token", sso);
            SsoTokenParam.getInstance().setValue(sso);

            LogUtils.i(TAG, "===================initConfig debugOnline = " + BusinessConfig.debugOnline + " SdkConfig.isDebug() = " + AppContextHolder.isDebug() + " debugOnline = " + BusinessConfig.debugOnline );
            // Debug builds not pointed at the online server get a cookie named t_sso_token; all
            // other builds get sso_token. Both cookie helpers receive the same cookie for
            // BusinessConfig.RENMERA_DOMAIN.
            if (AppContextHolder.isDebug() && !BusinessConfig.debugOnline) {
                CookieUtils.synCookies(appContext, BusinessConfig.RENMERA_DOMAIN, "t_sso_token=" + sso);
                CookieHelper.synCookies(appContext, BusinessConfig.RENMERA_DOMAIN, "t_sso_token=" + sso);

            } else {
                CookieUtils.synCookies(appContext, BusinessConfig.RENMERA_DOMAIN, "sso_token=" + sso);
                CookieHelper.synCookies(appContext, BusinessConfig.RENMERA_DOMAIN, "sso_token=" + sso);

            }
        }

        setOtherInfo(mUserInfo);
    }

    private void setOtherInfo(final UserInfoBean info) {
        MMKVManager preStore = MMKVManager.getInstance();

        preStore.setString("phone_num", info.getPhone());
        preStore.setString("userid", info.getUser_id());

        // Tags the push client with "register" and binds the user's phone number as the push
        // alias.
        setGetuiTag("register");
        LogUtils.i(TAG, "===================bindAlias clientId = " + MMKVManager.getInstance().getString("clientId") + " phone = " + info.getPhone() + " userId = " + info.getUser_id());
        PushManager.getInstance().bindAlias(appContext, info.getPhone());
    }

    /**
     * 获取登录用户的信息
     */
    public UserInfoBean getUserInfo() {
        // Reads storage only while the cache is empty; a read or cast failure is logged and leaves
        // null, which the rest of the class treats as logged out.
        if (mUserInfo == null) {
            try {
                Object obj = AppConfig.getAppConfig(appContext).readObj(KEY_USER_INFO);
                if (obj != null) {
                    mUserInfo = ((UserInfoBean) obj);
                    LogUtils.i(TAG, "===================getUserInfo");
                }
                LogUtils.i(TAG, "===================2 getUserInfo obj = " + obj);

            } catch (Exception e) {
                LogUtils.i(TAG, "===================3 getUserInfo");

            }
        }
        return mUserInfo;
    }

    public UserInfoBean.UserInfoDetail.CoachInfoBean getCoachInfo() {
        UserInfoBean.UserInfoDetail userDetail = getUserDetail();

        if (userDetail != null) {
            return userDetail.getCoach_info();
        }
        return null;
    }


    public static boolean isCoachAccountLogin() {
        // True only for a logged-in user whose detail carries coach info.
        return isLogin() && UserInfoManager.getInstance().getCoachInfo() != null;
    }

    /**
     * 清楚当前登录用户信息
     */
    public void reomveUserInfo() {
        // Deletes the stored profile and the cache. The token, cookies and push alias are handled
        // by removeLoginData, which has to run first because its unbind step needs the profile to
        // still be loadable.
        AppConfig.getAppConfig(appContext).deteleObj(KEY_USER_INFO);
        mUserInfo = null;
        LogUtils.i(TAG, "===================reomveUserInfo");

    }

    /**
     * 设置微信用户信息
     */
    public void setWXUserInfo(final WXUserInfoBean wxUserInfo) {
        if (wxUserInfo != null) {
            AppConfig.getAppConfig(appContext).writeObj(KEY_WX_USER_INFO, wxUserInfo);
            mWXUserInfo = wxUserInfo;
        }
    }

    /**
     * 获取微信保存的用户信息
     */
    public WXUserInfoBean getWXUserInfo() {
        if (mWXUserInfo == null) {
            try {
                Object obj = AppConfig.getAppConfig(appContext).readObj(KEY_WX_USER_INFO);
                if (obj != null) {
                    mWXUserInfo = ((WXUserInfoBean) obj);
                }
            } catch (Exception e) {
                LogUtils.e(TAG, e.toString());
            }
        }
        return mWXUserInfo;
    }

    /**
     * 清楚微信用户信息
     */
    public void reomveWXUserInfo() {
        AppConfig.getAppConfig(appContext).deteleObj(KEY_WX_USER_INFO);
        mWXUserInfo = null;
    }

    /**
     * 提供给外界判断用户的登录状态
     */
    public static boolean isLogin() {
        // Login state depends only on a profile being cached or stored, not on the sso token or
        // its age.
        return (getInstance().getUserInfo() != null);
    }

    /**
     * 退出时，清除数据
     */
    public static void removeLoginData() {
        MMKVManager preStore = MMKVManager.getInstance();
        // Token and cookies are cleared here, but the stored profile is not, so isLogin can stay
        // true until reomveUserInfo runs.
        preStore.remove("sso_token");
        SsoTokenParam.getInstance().setValue("");
        CookieHelper.removeCookie(appContext);
        CookieUtils.removeCookie(appContext);
        if (isLogin()) {
            UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();
            if (userInfo != null) {
                // Rebinds the alias to a fixed string before unbinding the user's phone alias.
                PushManager.getInstance().bindAlias(appContext, "00000000000");
                PushManager.getInstance().unBindAlias(appContext, userInfo.getPhone(), true);
            }
        }
        LogUtils.i(TAG, "===================removeLoginData");
    }

    /**
     * 发送当前登录用户信息事件
     */
    public static void refreshLoginState() {
        // Posts a UserInfoEvent carrying the current profile; nothing is posted when logged out.
        if (isLogin()) {
            UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();
            EventBus.getInstance().post(new UserEvents.UserInfoEvent(userInfo));
        }
    }

    /**
     * 保存用户的登录版本信息
     */
    private void saveUserVesionInfo(UserVesionInfo user) {
        // Stored as a JSON string through fastjson and read back by getUserVesionInfo.
        AppConfig.getAppConfig(appContext).set(KEY_OLD_USER_NEW_VERSION, JSON.toJSONString(user));
    }

    public UserVesionInfo getUserVesionInfo() {
        UserVesionInfo user = null;
        try {
            String josnStr = AppConfig.getAppConfig(appContext).get(KEY_OLD_USER_NEW_VERSION);
            if (LogUtils.DEBUG) {
                LogUtils.i(TAG, "=============getUserVesionInfo josnStr = " + josnStr);
            }
            // Any failure is logged and yields null, which callers treat as having no record.
            user = JSON.parseObject(josnStr, UserVesionInfo.class);
        } catch (Exception e) {
            LogUtils.e(TAG, e.toString());
        }
        return user;
    }

    /**
     * 判断是否为新版本的第一次启动
     */
    public boolean isFirstEnterVersion() {
        boolean isFirstVersion = false;
        UserVesionInfo user = getUserVesionInfo();

        // No record means false, so before the first setUserEnter no launch counts as a new
        // version; otherwise it is true only when compareVersion(current, stored) is positive.
        if (user != null) {
            String currentVersion = AppVersion.getFullVersionInfo(appContext);
            if (AppVersion.compareVersion(currentVersion, user.version) > 0) {
                isFirstVersion = true;
            }
        }
        return isFirstVersion;
    }

    public void setUserEnter(boolean hasEnter) {
        // 首先判断当前版本
        String currentVersion = AppVersion.getFullVersionInfo(appContext);
        UserVesionInfo user = getUserVesionInfo();

        // 记录用户第一个启动的版本
        setUserFirstVersion();
        if (user == null) {
            user = new UserVesionInfo();
            user.version = currentVersion;
            user.hasEnter = hasEnter;
        } else {
            String lastVersion = user.version;

            // When compareVersion(current, stored) is positive, both fields are replaced; when it
            // is zero, hasEnter can only change from false to true, so a stored true survives
            // setUserEnter(false); otherwise the record is resaved unchanged.
            if (AppVersion.compareVersion(currentVersion, lastVersion) > 0) {
                user.version = currentVersion;
                user.hasEnter = hasEnter;
            } else if (AppVersion.compareVersion(currentVersion, lastVersion) == 0) {
                if (!user.hasEnter) {
                    user.hasEnter = hasEnter;
                }
            }
        }

        saveUserVesionInfo(user);
    }

    /**
     * 记录上次登录时间
     */
    public static void saveLastLoginTime() {
        MMKVManager.getInstance().setLong(KEY_LAST_LOGIN_TIME, System.currentTimeMillis());
    }

    /**
     * 判断登录是否过期
     */
    public static boolean isLoginOutOfTime() {
        if (isLogin()) {
            long lastLoginTime = MMKVManager.getInstance().getLong(KEY_LAST_LOGIN_TIME);
            // Example: a login saved 21 minutes ago gives 1,260,000 ms, above 1,200,000, so it has
            // expired. A logged-out user yields false.
            if (System.currentTimeMillis() - lastLoginTime > DEFAULT_LOGIN_OUT_OF_TIME) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取用户的第一个版本
     */
    public static String getFirstVersion() {
        return MMKVManager.getInstance().getString("first_enter_version");
    }

    /**
     * 记录用户第一个启动的版本
     * 如果没有该版本信息，就存储当前版本，有就不存储
     */
    public void setUserFirstVersion() {
        String version = getFirstVersion();
        // Written once and never overwritten; the version in the UserVesionInfo record is
        // preferred over the running version.
        if (TextUtils.isEmpty(version)) {
            UserVesionInfo user = getUserVesionInfo();
            if (user != null) {
                MMKVManager.getInstance().setString("first_enter_version", user.version);
            } else {
                String currentVersion = AppVersion.getFullVersionInfo(appContext);
                MMKVManager.getInstance().setString("first_enter_version", currentVersion);
            }
        }
    }

    public static void setGetuiTag(String tag) {
        // One-element array built from the single tag, sent with the client id stored in MMKV
        // under clientId.
        Tag[] tagParam = new Tag[1];
        String[] tagArray = new String[] {tag};
        for (int i = 0; i < tagArray.length; i++) {
            Tag t = new Tag();
            t.setName(tagArray[i]);
            tagParam[i] = t;
        }
        String clientId = MMKVManager.getInstance().getString("clientId");
        PushManager.getInstance().setTag(appContext, tagParam, clientId);

        LogUtils.i(TAG, "===========================setGetuiTag tag = " + tag);
    }

    /**
     * 保存用户的登录版本信息
     */
    public static class UserVesionInfo implements Serializable {
        public String version;
        public boolean hasEnter;
    }

    public static void setSourceId(String soureceId) {
        s_soureId = soureceId;
    }

    public static String getSourceId() {
        return s_soureId;
    }

    /**
     * Returns at least one entry: "0" when there is no profile, no status or an empty group list.
     * Example: group ids [3, 7] give ["3", "7"].
     */
    public List<String> getConsumerGroup() {
        List<String> list = new ArrayList<String>();
        UserInfoBean userInfo = getUserInfo();

        if (userInfo == null) {
            list.add("0");
            return list;
        }

        if (userInfo.getUserInfoStatus() == null || userInfo.getUserInfoStatus().getGroupIdArr() == null || userInfo.getUserInfoStatus().getGroupIdArr().size() <= 0) {
            list.add("0");
            return list;
        }

        List<Integer> consumerGroupList = userInfo.getUserInfoStatus().getGroupIdArr();
        for (Integer consumerGroup : consumerGroupList) {
            list.add("" + consumerGroup);
        }
        return list;
    }

    /**
     * Integer form of getConsumerGroup, with the same fallback of a single 0.
     */
    public List<Integer> getConsumerGroupNew() {
        List<Integer> list = new ArrayList<Integer>();
        UserInfoBean userInfo = getUserInfo();

        if (userInfo == null) {
            list.add(0);
            return list;
        }

        if (userInfo.getUserInfoStatus() == null || userInfo.getUserInfoStatus().getGroupIdArr() == null || userInfo.getUserInfoStatus().getGroupIdArr().size() <= 0) {
            list.add(0);
            return list;
        }

        List<Integer> consumerGroupList = userInfo.getUserInfoStatus().getGroupIdArr();
        for (Integer consumerGroup : consumerGroupList) {
            list.add(consumerGroup);
        }
        return list;
    }
}
