/*
 * Builds and posts three RPC requests: the pop-up config for a scene, whether to allow the
 * new-user guide, and claiming a reward by key. Each request names a service, a method and a
 * version in an RpcApiInfo and passes a body to RequestFactory's post. Each method returns the
 * okhttp Call, so the caller can cancel it.
 */
package com.renmera.littatv.ad;

import android.content.Context;

import com.common.business.api.RpcApiInfo;
import com.common.business.manager.UserInfoManager;
import com.renmera.net.ApiCallback;
import com.renmera.net.model.CommonRequest;
import com.renmera.net.request.RequestFactory;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 弹窗广告及单独新用户引导请求
 */

public class AdApi {

    /**
     * The body map carries the scene code plus two fixed strings. The user id is set on the
     * CommonRequest only when someone is logged in. A logged-out request goes out without it.
     */
    public static Call getAppPopupConfig(Context context, String sceneCode, ApiCallback callback) {
        String service = "com.lefit.dubbo.cms.api.front.AppPopupFrontService";
        String method = "getAppPopupConfig";
        String version = "v2";
        RpcApiInfo apiInfo = new RpcApiInfo(service, method, version);
        CommonRequest<Map<String, String>> request = new CommonRequest<>();
        Map<String, String> map = new HashMap<>();
        map.put("sceneCode", sceneCode);
        // Both values are hard-coded and do not follow the installed build.
        map.put("versionCode", "4.0.0");
        map.put("platform", "3");
        request.setRequestData(map);
        if (UserInfoManager.isLogin()) {
            request.setUserId(UserInfoManager.getInstance().getUserInfo().getUser_id());
        }
        return RequestFactory.getInstance().post(apiInfo, request, callback);
    }

    public static Call allowUserGuide(ApiCallback callback) {
        String service = "com.lefit.liveshow.api.front.LiveShowAppApi";
        String method = "allowUserGuide";
        String version = "v2";
        RpcApiInfo apiInfo = new RpcApiInfo(service, method, version);
        // Raw CommonRequest with no request data. The only content it can carry is the user id.
        CommonRequest request = new CommonRequest();
        if (UserInfoManager.isLogin()) {
            request.setUserId(UserInfoManager.getInstance().getUserInfo().getUser_id());
        }
        return RequestFactory.getInstance().post(apiInfo, request, callback);
    }

    /**
     * 领取奖励
     */
    public static Call receiveRes(String cdKey, ApiCallback callback) {
        String service = "com.lefit.dubbo.activity.api.front.ResReceiveActivityFrontService";
        String method = "receiveRes";
        String version = "v2";
        RpcApiInfo apiInfo = new RpcApiInfo(service, method, version);
        // Unlike the other two calls, this one posts a plain map instead of a CommonRequest. The
        // key is sent under "requestData", and the user id becomes a "userId" entry in the same
        // map.
        Map<String, String> map = new HashMap<>();
        map.put("requestData", cdKey);
        if (UserInfoManager.isLogin()) {
            map.put("userId", UserInfoManager.getInstance().getUserInfo().getUser_id());
        }
        return RequestFactory.getInstance().post(apiInfo, map, callback);
    }

}
