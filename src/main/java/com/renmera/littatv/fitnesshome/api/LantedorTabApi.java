/*
 * Static request builders for the fitness home screen. Each method packs its arguments into a
 * nested map and names a remote interface, method and version through RpcApiInfo, or a path
 * through PrivateCoachApiInfo. It then posts the map through the shared RequestFactory instance.
 * Most bodies share one shape: a top-level map holds a "requestData" map with the app id and any
 * filter, and paged lists add a "page" map with currentPage and pageSize. The parsed response goes
 * to the typed ApiCallback, the Call returned by the posting layer is passed back, and no state is
 * kept between calls.
 */
package com.renmera.littatv.fitnesshome.api;

import com.common.business.api.PrivateCoachApiInfo;
import com.common.business.api.RpcApiInfo;
import com.renmera.littatv.fitnesshome.bean.AdvertisePopupResult;
import com.renmera.littatv.fitnesshome.bean.CoachBeanResult;
import com.renmera.littatv.fitnesshome.bean.ContentPoolBeanResult;
import com.renmera.littatv.fitnesshome.bean.CourseScreeningListRsp;
import com.renmera.littatv.fitnesshome.bean.CourseScreeningTabRsp;
import com.renmera.littatv.fitnesshome.bean.HomeFloorRsp;
import com.renmera.littatv.fitnesshome.bean.LantedorTabBeanResult;
import com.renmera.littatv.fitnesshome.constants.FitnessHomeConstants;
import com.renmera.littatv.main.bean.WhiteListFilterBean;
import com.renmera.littatv.util.CommonUtils;
import com.renmera.net.ApiCallback;
import com.renmera.net.request.RequestFactory;
import com.renmera.superplayer.helper.PlayerConfig;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class LantedorTabApi {

    /**
     * 获取分类分区信息
     *
     * @param callback callback
     * @return Call
     */
    public static Call getHomeTabList(ApiCallback<LantedorTabBeanResult> callback) {
        // The body is nested under "requestData" rather than sent flat, so the app id goes inside
        // the inner map, not at the top level.
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("appId", FitnessHomeConstants.getAppId());
        params.put("requestData", requestData);
        // The arguments are the remote interface name, the method on it and the version string.
        // The later methods reuse this interface by changing only the method name.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.openapi.interfaces.front.FrontTabApi", "getTabListByChannel", "v2");
        return RequestFactory.getInstance().post(apiInfo, params, callback);
    }

    /**
     * 获取tab页的楼层数据
     *
     * @param tabPageId tab页id
     * @param callback  callback
     * @return Call
     */
    public static Call getLantedorTabFloorList(String tabPageId, ApiCallback<HomeFloorRsp> callback) {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> requestData = new HashMap<>();
        // Both keys are added only for a non-empty tabPageId. With null or empty input an empty
        // requestData map is still posted, so the request goes out without the app id as well.
        if (CommonUtils.isNotNullOrZeroLenght(tabPageId)) {
            requestData.put("tabPageId", "" + tabPageId);
            requestData.put("appId", FitnessHomeConstants.getAppId());
        }
        params.put("requestData", requestData);
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.openapi.interfaces.front.FrontTabApi", "getLantedorTvHomePageResponse", "v2");
        return RequestFactory.getInstance().post(apiInfo, params, callback);
    }

    /**
     * 免费
     *
     * @param callback callback
     * @return Call
     */
    public static Call getLantedorTabFreeContentList(int currentPage, int pageSize, ApiCallback<ContentPoolBeanResult> callback) {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("appId", FitnessHomeConstants.getAppId());
        params.put("requestData", requestData);
        // Paging travels in its own "page" map beside requestData, and values are turned into
        // strings: currentPage 1 and pageSize 20 are sent as "1" and "20". No range check is made,
        // so zero or negative values are sent unchanged.
        Map<String, Object> page = new HashMap<>();
        page.put("currentPage", "" + currentPage);
        page.put("pageSize", "" + pageSize);
        params.put("page", page);
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.openapi.interfaces.front.FrontTabApi", "getLantedorTabFreeContentList", "v2");
        return RequestFactory.getInstance().post(apiInfo, params, callback);
    }

    /**
     * 每日更新
     *
     * @param callback callback
     * @return Call
     */
    public static Call getLantedorTabDailyNewContentList(int currentPage, int pageSize, ApiCallback<ContentPoolBeanResult> callback) {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("appId", FitnessHomeConstants.getAppId());
        params.put("requestData", requestData);
        // Same request shape as the free content list; only the remote method name differs.
        Map<String, Object> page = new HashMap<>();
        page.put("currentPage", "" + currentPage);
        page.put("pageSize", "" + pageSize);
        params.put("page", page);
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.openapi.interfaces.front.FrontTabApi", "getLantedorTabDailyNewContentList", "v2");
        return RequestFactory.getInstance().post(apiInfo, params, callback);
    }

    /**
     * 查询专题内容
     *
     * @param callback callback
     * @return Call
     */
    public static Call getTopicContentList(int currentPage, int pageSize, String topicId, ApiCallback<ContentPoolBeanResult> callback) {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> requestData = new HashMap<>();
        // topicId is put in as given, with no emptiness check unlike tabPageId, and the call goes
        // to the topic interface rather than the tab interface.
        requestData.put("topicId", topicId);
        requestData.put("appId", FitnessHomeConstants.getAppId());
        params.put("requestData", requestData);
        Map<String, Object> page = new HashMap<>();
        page.put("currentPage", "" + currentPage);
        page.put("pageSize", "" + pageSize);
        params.put("page", page);
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.openapi.interfaces.front.FrontTopicApi", "getTopicContentList", "v2");
        return RequestFactory.getInstance().post(apiInfo, params, callback);
    }

    /**
     * 推荐教练列表
     *
     * @param currentPage 当前页
     * @param callback    callback
     * @return Call
     */
    public static Call getRecCoachList(int currentPage, int pageSize, ApiCallback<CoachBeanResult> callback) {
        Map<String, Object> params = new HashMap<>();
        // The map named requestData ends up under the "page" key, and no app id is sent. The body
        // carries only the two paging strings.
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("currentPage", "" + currentPage);
        requestData.put("pageSize", "" + pageSize);
        params.put("page", requestData);
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.openapi.interfaces.front.FrontTabApi", "getRecCoachList", "v2");
        return RequestFactory.getInstance().post(apiInfo, params, callback);
    }

    /**
     * 取消订单
     *
     * @param orderNo  订单号
     * @param callback callback
     * @return Call
     */
    public static Call cancelPay(String orderNo, ApiCallback callback) {
        Map<String, Object> params = new HashMap<>();
        // Flat parameter shape: orderNo sits at the top level, and PrivateCoachApiInfo takes a
        // path instead of an interface and method pair. The callback is raw, so no result type is
        // fixed here.
        params.put("orderNo", orderNo);
        PrivateCoachApiInfo apiInfo = new PrivateCoachApiInfo("v2/order/cancel");
        return RequestFactory.getInstance().post(apiInfo, params, callback);
    }

    /**
     * 课程筛选-获取分类列表
     *
     * @param callback callback
     * @return Call
     */
    public static Call getCourseScreeningTab(ApiCallback<CourseScreeningTabRsp> callback) {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("appId", FitnessHomeConstants.getAppId());
        params.put("requestData", requestData);
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.openapi.interfaces.front.FrontCategoryApi", "getLantedorCategoryList", "v2");
        return RequestFactory.getInstance().post(apiInfo, params, callback);
    }

    /**
     * 课程筛选-分类下课程列表
     *
     * @param callback callback
     * @return Call
     */
    public static Call getCourseScreeningList(int currentPage, int pageSize, String categoryId, ApiCallback<CourseScreeningListRsp> callback) {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("appId", FitnessHomeConstants.getAppId());
        // categoryId is passed through unchecked, next to the app id, with a page map built as in
        // the other paged calls.
        requestData.put("categoryId", categoryId);
        params.put("requestData", requestData);
        Map<String, Object> page = new HashMap<>();
        page.put("currentPage", "" + currentPage);
        page.put("pageSize", "" + pageSize);
        params.put("page", page);
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.openapi.interfaces.front.FrontCategoryApi", "getCategoryContentList", "v2");
        return RequestFactory.getInstance().post(apiInfo, params, callback);
    }

    /**
     * 获取广告位信息
     *
     * @param type     广告位类型
     * @param callback callback
     * @return Call
     */
    public static Call getAdvertiseInfo(int type, ApiCallback<AdvertisePopupResult> callback) {
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.openapi.interfaces.front.FrontMarketApi", "getMarketModelList", "v2");
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> requestData = new HashMap<>();
        // type is stored as an Integer, not turned into a string like the paging values. The app
        // id here comes from PlayerConfig instead of FitnessHomeConstants.
        requestData.put("type",type);
        requestData.put("appId", PlayerConfig.getAppId());
        params.put("requestData", requestData);
        return RequestFactory.getInstance().post(apiInfo, params, callback);
    }

    /**
     * 获取首页白名单参数信息
     *
     * @param callback callback
     * @return Call
     */
    public static Call getWhiteListFilterParam(ApiCallback<WhiteListFilterBean> callback) {
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.openapi.interfaces.front.FrontFilterParamApi", "getFilterParam", "v2");
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> requestData = new HashMap<>();
        // Posts an empty params map, so this request carries no requestData and no app id.
        return RequestFactory.getInstance().post(apiInfo, params, callback);
    }
}
