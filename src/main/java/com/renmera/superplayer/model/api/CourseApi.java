/*
 * Builds RPC requests for course playback, favourites, recent plays, personal data reports,
 * content detail and time settings, and posts them through the shared RequestFactory instance.
 * Each method names a service interface, a method and version "v2" in an RpcApiInfo. It nests its
 * parameters in a "requestData" map inside the outer body. It returns the okhttp Call and delivers
 * the parsed result to the supplied ApiCallback. updateVideoPlayTime instead handles its own
 * response, writing PlayerConfig.OUT_TIME and PlayerConfig.REMIND_VIP_TIME for other code to read.
 */
package com.renmera.superplayer.model.api;

import android.text.TextUtils;

import com.common.business.api.RpcApiInfo;
import com.renmera.net.ApiCallback;
import com.renmera.net.model.CommonResponse;
import com.renmera.net.request.RequestFactory;
import com.renmera.superplayer.helper.PlayerConfig;
import com.renmera.superplayer.model.entity.CourseCollectStatusResponse;
import com.renmera.superplayer.model.entity.CourseDetailContentResponse;
import com.renmera.superplayer.model.entity.CourseVideoResponse;
import com.renmera.superplayer.model.entity.VideoPlayTimeResponse;
import com.lantedor.sensordata.SensorsDataTracker;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class CourseApi {

    public static final String TAG = "ApiCourseVideo";

    /**
     * Service interface names passed as the first RpcApiInfo argument; each request below targets
     * one of these plus a method name.
     */
    public static final String API_FRONT_CONTENT = "com.lantedor.openapi.interfaces.front.FrontContentApi";
    public static final String API_FRONT_USER = "com.lantedor.openapi.interfaces.front.FrontUserApi";
    public static final String API_FRONT_PLAY = "com.lantedor.openapi.interfaces.front.FrontPlayApi";

    public static Call getCourseVideo(int contentId, String marketType, int videoWidth, int videoHeight,
                                      ApiCallback<CourseVideoResponse> callback) {
        RpcApiInfo api = new RpcApiInfo(
                API_FRONT_PLAY, "play",
                "v2");
        Map<String, Object> bodyParam = new HashMap<>();
        Map<String, Object> requestData = new HashMap<>();
        // Fixed channel and platform values sent with every play request; only contentId,
        // marketType and the video size vary per call.
        requestData.put("channel", "v05A4hQb");
        requestData.put("platform", "cntv_tv");
        requestData.put("appId", PlayerConfig.getAppId());
        // The content id goes as a string, while width and height stay Integers in the map, so the
        // body mixes types.
        requestData.put("cid", String.valueOf(contentId));
        requestData.put("marketType", marketType);
        requestData.put("width", videoWidth);
        requestData.put("height", videoHeight);
        bodyParam.put("requestData", requestData);
        return RequestFactory.getInstance().post(api, bodyParam, callback);


    }

    public static Call addNewPlay(int contentId, ApiCallback<CommonResponse> callback) {
        RpcApiInfo api = new RpcApiInfo(
                API_FRONT_USER, "addUserPlayRecently",
                "v2");
        Map<String, Object> bodyParam = new HashMap<>();
        Map<String, Object> requestData = new HashMap<>();
        bodyParam.put("userId", "");
        requestData.put("contentId", String.valueOf(contentId));
        bodyParam.put("requestData", requestData);
        return RequestFactory.getInstance().post(api, bodyParam, callback);
    }

    /**
     * Asks whether the content is in the favourites; collectCourse and cancelCollectCourse return
     * the same response type, so one handler can process all three.
     */
    public static Call getCourseCollectStatus(int contentId, ApiCallback<CourseCollectStatusResponse> callback) {
        RpcApiInfo api = new RpcApiInfo(
                API_FRONT_USER, "isAddInFavourty",
                "v2");
        Map<String, Object> bodyParam = new HashMap<>();
        Map<String, Object> requestData = new HashMap<>();
        bodyParam.put("userId", "");
        requestData.put("contentId", String.valueOf(contentId));
        bodyParam.put("requestData", requestData);
        return RequestFactory.getInstance().post(api, bodyParam, callback);
    }

    public static Call collectCourse(int contentId, ApiCallback<CourseCollectStatusResponse> callback) {
        RpcApiInfo api = new RpcApiInfo(
                API_FRONT_USER, "addUserFavourty",
                "v2");
        Map<String, Object> bodyParam = new HashMap<>();
        Map<String, Object> requestData = new HashMap<>();
        bodyParam.put("userId", "");
        requestData.put("contentId", String.valueOf(contentId));
        bodyParam.put("requestData", requestData);
        return RequestFactory.getInstance().post(api, bodyParam, callback);
    }

    public static Call cancelCollectCourse(int contentId, ApiCallback<CourseCollectStatusResponse> callback) {
        RpcApiInfo api = new RpcApiInfo(
                API_FRONT_USER, "deleteUserFavourty",
                "v2");
        Map<String, Object> bodyParam = new HashMap<>();
        Map<String, Object> requestData = new HashMap<>();
        bodyParam.put("userId", "");
        // Here the content id is sent under the key "id", whereas the status and add calls use
        // "contentId".
        requestData.put("id", String.valueOf(contentId));
        bodyParam.put("requestData", requestData);
        return RequestFactory.getInstance().post(api, bodyParam, callback);
    }

    public static Call reportCourseData(int contentId, int duration, int kcal, boolean onOver,
                                        ApiCallback<CommonResponse> callback) {
        RpcApiInfo api = new RpcApiInfo(
                API_FRONT_USER, "reportPersonalData",
                "v2");
        Map<String, Object> bodyParam = new HashMap<>();
        Map<String, Object> requestData = new HashMap<>();
        // The tracker's report params sit in the outer body beside userId, not inside requestData.
        bodyParam.put("extra", SensorsDataTracker.getInstance().getSensorReportParams());
        bodyParam.put("userId", "");
        // All numbers become strings and only "over" stays a boolean. For example, contentId 12,
        // duration 300, kcal 45 and onOver true give requestData
        // {"contentId":"12","duration":"300","kcal":"45","over":true}.
        requestData.put("contentId", String.valueOf(contentId));
        requestData.put("duration", String.valueOf(duration));
        requestData.put("kcal", String.valueOf(kcal));
        requestData.put("over", onOver);
        bodyParam.put("requestData", requestData);
        return RequestFactory.getInstance().post(api, bodyParam, callback);
    }

    public static Call requestCourseContentById(int contentId, ApiCallback<CourseDetailContentResponse> callback) {
        RpcApiInfo api = new RpcApiInfo(
                API_FRONT_CONTENT, "getContentDetailById",
                "v2");
        Map<String, Object> bodyParam = new HashMap<>();
        Map<String, Object> requestData = new HashMap<>();
        // Unlike the other calls, the id is sent as an int, not a string.
        requestData.put("id", contentId);
        requestData.put("appId", PlayerConfig.getAppId());
        bodyParam.put("requestData", requestData);
        return RequestFactory.getInstance().post(api, bodyParam, callback);
    }

    // Time type "1" updates the out time, "2" the VIP reminder time.
    public static Call updateVideoPlayTime() {
        // The interface name is written inline rather than as a constant. The empty requestData
        // map makes the body {"requestData":{}}.
        RpcApiInfo api = new RpcApiInfo(
                "com.lantedor.openapi.interfaces.front.FrontConfigApi", "getTimeSettingsModelList",
                "v2");
        Map<String, Object> bodyParam = new HashMap<>();
        Map<String, Object> requestData = new HashMap<>();
        bodyParam.put("requestData", requestData);
        // The callback is built here, so callers get only the Call and learn nothing of the
        // result. Only onSuccess is overridden, so any other outcome leaves the PlayerConfig
        // values unchanged.
        return RequestFactory.getInstance().post(api, bodyParam, new ApiCallback<VideoPlayTimeResponse>() {
            @Override
            public void onSuccess(VideoPlayTimeResponse bean) {
                // Items are applied only when the response code equals the string "0"; a null bean
                // or any other code is ignored.
                if (null != bean && TextUtils.equals(bean.getCode(), "0")) {
                    if (null != bean.getData() && bean.getData().size() > 0) {
                        // Items are processed in list order, so if two items share a time type,
                        // the later positive value wins.
                        for (int i = 0; i < bean.getData().size(); i++) {
                            VideoPlayTimeResponse.PlayTimeItem item = bean.getData().get(i);
                            // An item is applied only when its value parses to more than zero. For
                            // example, "30" sets the field to 30, while "0", "-5", "abc" or null
                            // leave it as it was.
                            if (null != item && TextUtils.equals("1", item.getTimeType()) && getParseIntString(
                                    item.getTimeValue()) > 0) {
                                PlayerConfig.OUT_TIME = getParseIntString(item.getTimeValue());
                            } else if (null != item && TextUtils.equals("2", item.getTimeType())
                                    && getParseIntString(item.getTimeValue()) > 0) {
                                PlayerConfig.REMIND_VIP_TIME = getParseIntString(item.getTimeValue());
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Parses a decimal string, returning 0 for null, empty or unparseable input such as "12x".
     * Callers treat 0 as "no value", so a real zero cannot be told apart from a failure.
     */
    private static int getParseIntString(String tmp) {
        int ret = 0;
        if (!TextUtils.isEmpty(tmp)) {
            try {
                ret = Integer.parseInt(tmp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

}
