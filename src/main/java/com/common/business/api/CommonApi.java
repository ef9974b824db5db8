/*
 * Static helpers that each build one backend request: they pick an ApiInfo subtype that fixes path
 * and host, gather the parameters, and post through the RequestFactory singleton, whose returned
 * okhttp Call lets the caller cancel it. Results arrive on the passed ApiCallback. Banner and
 * booth requests share the same fields: scene code, city id from CityLocationManager, platform and
 * the app version name.
 */
package com.common.business.api;

import com.common.business.bean.QiTokenResult;
import com.common.business.bean.common.BannerResult;
import com.common.business.bean.common.SmallPicEntrance;
import com.common.business.bean.location.CityResult;
import com.common.business.helper.CityLocationManager;
import com.common.business.manager.UserInfoManager;
import com.renmera.net.ApiCallback;
import com.renmera.net.model.CommonRequest;
import com.renmera.net.request.RequestFactory;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.utils.AppVersion;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class CommonApi {

    /**
     * App 全局BANNER 图(弹窗广告图和引导页)
     */
    public static Call getBanner(String sceneCode, ApiCallback<BannerResult> callback) {
        RpcApiInfo apiInfo = new RpcApiInfo("com.lefit.dubbo.cms.api.front.AppBannerFrontService", "getAppBannerNew", "v2");
        RequestParamsHelper.Builder paramsBuilder = new RequestParamsHelper.Builder();
        // userId is added only when UserInfoManager reports a logged-in user; for guests the field
        // is left out.
        if (UserInfoManager.isLogin()) {
            paramsBuilder.userId("");
        }
        // The city id is turned into a String by concatenation, and appVersionCode carries the
        // version name rather than a numeric code.
        Map<String, Object> params = paramsBuilder
                .requestDataItem("platform", "3")
                .requestDataItem("cityId", CityLocationManager.getCityId() + "")
                .requestDataItem("sceneCode", sceneCode)
                .requestDataItem("appVersionCode", AppVersion.getVersionName(AppContextHolder.getApplicationContext()))
                .build();
        return RequestFactory.getInstance().post(apiInfo, params, callback);
    }

    /**
     * 获取展位数据
     */
    public static Call getExhibitionBoothByScene(String sceneCode, String exhibitionBoothCode, ApiCallback<SmallPicEntrance> callback) {
        RpcApiInfo apiInfo = new RpcApiInfo("com.lefit.dubbo.cms.api.front.ExhibitionBoothFrontService", "getExhibitionBoothInfoNew", "v2");
        RequestParamsHelper.Builder paramsBuilder = new RequestParamsHelper.Builder();

        if (UserInfoManager.isLogin()) {
            paramsBuilder.userId("");
        }
        // Same fields as getBanner plus exhibitionBoothCode.
        Map<String, Object> params =
                paramsBuilder.requestDataItem("sceneCode", sceneCode)
                        .requestDataItem("exhibitionBoothCode", exhibitionBoothCode)
                        .requestDataItem("cityId", CityLocationManager.getCityId() + "")
                        .requestDataItem("platform", "3")
                        .requestDataItem("appVersionCode", AppVersion.getVersionName(AppContextHolder.getApplicationContext()))
                        .build();
        return RequestFactory.getInstance().post(apiInfo, params, callback);
    }

    /**
     * fit七牛上传凭证
     */
    public static Call getQiNiuToken(ApiCallback<QiTokenResult> callback) {
        FitApiInfo apiInfo = new FitApiInfo("app/api/v1/qiniu/uptoken");
        // Built as a plain HashMap rather than with RequestParamsHelper, and the path gets the
        // lens/fit/ prefix from FitApiInfo.
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", "");
        return RequestFactory.getInstance().post(apiInfo, params, callback);
    }

    /**
     * 获取开通城市
     */
    public static Call getOpenCity(ApiCallback<CityResult> callback) {
        LapisApiInfo apiInfo = new LapisApiInfo("public_platform.ground_sys.open_city.front", "GET_OPEN_CITY_LIST");
        // The target is chosen by the package and class names that LapisApiInfo stores in its url
        // package map, so no body parameters are passed.
        return RequestFactory.getInstance().post(apiInfo, null, callback);
    }

    /**
     * 推送成功或点击后统计接口回调
     * <p>
     * msgId		推送消息ID
     * appName		应用所属平台，按包名区分
     */
    public static Call readPushMessageBack(String msgId, ApiCallback callback) {
        RpcApiInfo apiInfo = new RpcApiInfo("com.lefit.dubbo.push.api.front.push.PushManageFrontService", "readPushMessageBack", "v2");
        // Unlike the other calls, the parameters are wrapped as request data of a CommonRequest
        // instead of being posted as a bare map.
        CommonRequest request = new CommonRequest();
        Map<String, Object> params = new HashMap<>();
        // String concatenation converts msgId, so a null id is sent as the text "null".
        params.put("msgId", "" + msgId);
        String pkname = AppContextHolder.getApplicationContext().getPackageName();
        // appName stays FITNESS unless the running package name equals one of the three packages
        // checked below, each mapped to its own label.
        String appName = "FITNESS";
        if ("com.renmera.coach".equals(pkname)) {
            appName = "COACH";
        } else if ("com.renmera.lantedor".equals(pkname)) {
            appName = "LANTEDOR";
        } else if ("com.renmera.littatv".equals(pkname)) {
            appName = "LANTEDOR TV";
        }
        params.put("appName", appName);
        request.setRequestData(params);
        return RequestFactory.getInstance().post(apiInfo, request, callback);
    }

}
