/*
 * Builds the personal-center requests to the backend RPC services. Each method names a service
 * class, a method and the version v2 in an RpcApiInfo, then assembles a params map. The call's own
 * arguments usually go under requestData, and the map is posted through the shared RequestFactory,
 * with the ApiCallback receiving the typed response. Most methods return the okhttp Call so the
 * caller can keep or cancel it; refreshRealPushID, logout and getUserInfo discard it. The clientId
 * and sso_token values are read from MMKV at the moment each request is built.
 */
package com.renmera.littatv.personalcenter.api;

import com.common.business.api.RpcApiInfo;
import com.renmera.littatv.fitnesshome.constants.FitnessHomeConstants;
import com.renmera.littatv.personalcenter.UserSessionManager;
import com.renmera.littatv.personalcenter.bean.LoginQrCodeReleaseResponse;
import com.renmera.littatv.personalcenter.bean.LoginQrCodeResponse;
import com.renmera.littatv.personalcenter.bean.MemberIdentityResponse;
import com.renmera.littatv.personalcenter.bean.MembershipRightsResponse;
import com.renmera.littatv.personalcenter.bean.PersonalCenterCourseResponse;
import com.renmera.littatv.personalcenter.bean.PersonalCenterInfoResponse;
import com.renmera.littatv.personalcenter.bean.UserInfoResponse;
import com.renmera.net.ApiCallback;
import com.renmera.net.request.RequestFactory;
import com.renmera.net.model.CommonResponse;
import com.renmera.sdk.common.manager.MMKVManager;
import com.renmera.superplayer.model.entity.LoginStatusResponse;
import com.lantedor.sensordata.SensorsDataTracker;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class PersonalCenterApi {

    /**
     * Unlike getLoginQrCode, this uses the UserWxMaApi service and marks the client id with
     * isClientIdVt. It also sends fixed appId and appKey values instead of FitnessHomeConstants.getAppId().
     */
    public static Call getLoginQrCodeForRelease(ApiCallback<LoginQrCodeReleaseResponse> responseListener) {
        RpcApiInfo apiRequest = new RpcApiInfo("com.lantedor.user.api.front.UserWxMaApi", "getLoginQr", "v2");
        Map<String, Object> params = new HashMap<>();
        // Both QR code requests also attach the Sensors tracker's parameters under extra.
        params.put("extra", SensorsDataTracker.getInstance().getSensorAllParams());
        Map<String, Object> map = new HashMap<>();
        map.put("clientId", MMKVManager.getInstance().getString("clientId"));
        // isClientIdVt is sent, and set to true, only in this variant.
        map.put("isClientIdVt", true);
        map.put("appId", "YOUR_WX_APP_ID");
        map.put("appKey", "YOUR_APP_KEY");
        params.put("requestData", map);
        return RequestFactory.getInstance().post(apiRequest, params, responseListener);
    }

    public static Call getLoginQrCode(ApiCallback<LoginQrCodeResponse> responseListener) {
        RpcApiInfo apiRequest = new RpcApiInfo("com.lantedor.user.api.front.UserWxApi", "getWxLoginQrCode", "v2");
        Map<String, Object> params = new HashMap<>();
        params.put("extra", SensorsDataTracker.getInstance().getSensorAllParams());
        Map<String, Object> map = new HashMap<>();
        map.put("clientId", MMKVManager.getInstance().getString("clientId"));
        // This variant takes its appId from FitnessHomeConstants, the same value getLoginStatus
        // sends.
        map.put("appId", FitnessHomeConstants.getAppId());
        params.put("requestData", map);
        return RequestFactory.getInstance().post(apiRequest, params, responseListener);
    }

    public static void refreshRealPushID(String realClientId, ApiCallback<CommonResponse> responseListener) {
        RpcApiInfo apiRequest = new RpcApiInfo("com.lantedor.user.api.front.UserFrontApi", "setV2RClient", "v2");
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        map.put("clientId", MMKVManager.getInstance().getString("clientId"));
        // realClientId is the caller's value. It is sent alongside the stored clientId and a fixed
        // appKey literal.
        map.put("realClientId", realClientId);
        map.put("appKey", "YOUR_APP_KEY");
        params.put("requestData", map);
        // An empty userId entry is added only when a token is stored. Calls made while logged out
        // send requestData alone.
        if (UserSessionManager.getInstance().isLogin()) {
            params.put("userId", "");
        }
        RequestFactory.getInstance().post(apiRequest, params, responseListener);
    }

    /**
     * 查询二维码登录状态，用户是否已登录
     */
    public static Call getLoginStatus(ApiCallback<LoginStatusResponse> responseListener) {
        RpcApiInfo apiRequest = new RpcApiInfo("com.lantedor.user.api.front.UserWxApi", "checkWxQrCodeLogin", "v2");
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        // Sends the same clientId and appId fields as getLoginQrCode, so both requests carry
        // identical identifiers.
        map.put("clientId", MMKVManager.getInstance().getString("clientId"));
        map.put("appId", FitnessHomeConstants.getAppId());
        params.put("requestData", map);
        return RequestFactory.getInstance().post(apiRequest, params, responseListener);
    }

    /**
     * 退出登录
     */
    public static void logout(ApiCallback<CommonResponse> responseListener) {
        RpcApiInfo apiRequest = new RpcApiInfo("com.lantedor.user.api.front.UserFrontApi", "logout", "v2");
        // Only the server-side logout is sent here. The token is read from MMKV at build time,
        // while the local token, cached user and tracker state are cleared separately by
        // UserSessionManager.removeUserInfo.
        String token = MMKVManager.getInstance().getString("sso_token");
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        map.put("clientId", MMKVManager.getInstance().getString("clientId"));
        map.put("token", token);
        params.put("requestData", map);
        RequestFactory.getInstance().post(apiRequest, params, responseListener);
    }

    /**
     * 个人中心-个人信息-基础数据
     */
    public static Call getPersonalCenterInfo(ApiCallback<PersonalCenterInfoResponse> responseListener) {

        RpcApiInfo apiRequest = new RpcApiInfo("com.lantedor.openapi.interfaces.front.FrontUserApi", "getPersonalData", "v2");
        Map<String, Object> params = new HashMap<>();
        // The body names no user and carries only an empty userId entry, the same shape the other
        // personal-center queries below use.
        params.put("userId", "");
        return RequestFactory.getInstance().post(apiRequest, params, responseListener);
    }

    /**
     * 个人中心-最近播放
     */
    public static Call getRecentlyPlay(int currentPage, ApiCallback<PersonalCenterCourseResponse> responseListener) {
        RpcApiInfo apiRequest = new RpcApiInfo("com.lantedor.openapi.interfaces.front.FrontUserApi", "getUserPlayRecentlyList", "v2");
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        // Each page holds a fixed 10 items. currentPage is passed through unchanged, so the caller
        // tracks which page comes next.
        map.put("currentPage", currentPage);
        map.put("pageSize", 10);
        params.put("userId", "");
        params.put("page", map);
        return RequestFactory.getInstance().post(apiRequest, params, responseListener);
    }

    /**
     * 个人中心-我的收藏
     */
    public static Call getFavoriteCourse(int currentPage, ApiCallback<PersonalCenterCourseResponse> responseListener) {
        RpcApiInfo apiRequest = new RpcApiInfo("com.lantedor.openapi.interfaces.front.FrontUserApi", "getUserFavorutyList", "v2");
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        // Uses the same page shape as getRecentlyPlay: the caller's page number with a fixed
        // pageSize of 10.
        map.put("currentPage", currentPage);
        map.put("pageSize", 10);
        params.put("userId", "");
        params.put("page", map);
        return RequestFactory.getInstance().post(apiRequest, params, responseListener);
    }

    /**
     * 个人中心，查询用户会员身份
     */
    public static Call getUserMemberIdentity(ApiCallback<MemberIdentityResponse> responseListener) {
        RpcApiInfo apiRequest = new RpcApiInfo("com.lefit.liveshow.api.front.LiveShowAppApi", "showUserMemberIdentity", "v2");
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        // bizMember is sent as the constant 2 inside requestData.
        map.put("bizMember", 2);
        params.put("userId", "");
        params.put("requestData", map);
        return RequestFactory.getInstance().post(apiRequest, params, responseListener);
    }

    /**
     * 个人中心，查询会员权益
     */
    public static Call getMembershipRights(ApiCallback<MembershipRightsResponse> responseListener) {
        RpcApiInfo apiRequest = new RpcApiInfo("com.lantedor.rights.api.front.LantedorRightsFrontApi", "getAllRights", "v2");
        // This request goes to the rights service instead of the user or open API services. It
        // sends no requestData, only the empty userId entry.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", "");
        return RequestFactory.getInstance().post(apiRequest, params, responseListener);
    }

    /**
     * 个人中心，查询用户信息
     */
    public static void getUserInfo(ApiCallback<UserInfoResponse> responseListener) {
        // Returns nothing, so unlike getPersonalCenterInfo this request cannot be cancelled
        // through a returned Call.
        RpcApiInfo apiRequest = new RpcApiInfo("com.lantedor.user.api.front.UserFrontApi", "getMy", "v2");
        Map<String, Object> params = new HashMap<>();
        params.put("userId", "");
        RequestFactory.getInstance().post(apiRequest, params, responseListener);
    }
}
