/*
 * Holds the per-endpoint settings a request is built from: target host, api name or an explicit
 * url, HTTP method and content type. It also records whether common params and a signature are
 * needed, plus optional path data and extra headers. Defaults are POST, JSON, signing on and
 * common params on, with the host read from ApiConstant.PUBLIC_HOST when the object is created.
 * ApiConvert reads getContentType to decide how the request body is built.
 */
package com.renmera.net.api;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * 接口基本信息
 *
 */
public class ApiInfo {

    /**
     * 接口名
     */
    protected String apiName;

    /**
     * 请求地址
     */
    protected String url;

    /**
     * 是否第三方地址开关
     */
    protected boolean isThirdPartyUrl = false;

    /**
     * 请求主机
     */
    protected String host = ApiConstant.PUBLIC_HOST;

    /**
     * 是否需要公共参数
     */
    protected boolean needCommonParams = true;

    /**
     * 是否需要签名
     */
    protected boolean needSign = true;

    /**
     * 请求方式
     */
    protected MethodEnum method = MethodEnum.POST;

    /**
     * 内容类型，见 ContentTypeEnum
     */
    protected ContentTypeEnum contentType = ContentTypeEnum.JSON;

    /**
     * url使用的path数据
     */
    protected HashMap<String, String> urlPackageMap = null;

    /**
     * Flag read through isNeedTost and changed through setNeedTost; it defaults to true.
     */
    protected boolean needTost = true;

    /**
     * 额外的header参数
     */
    protected HashMap<String, String> extraHeaderParams;

    public ApiInfo() {

    }

    public ApiInfo(String apiName) {
        this.apiName = apiName;
    }

    public ApiInfo(String host, String apiName) {
        this.host = host;
        this.apiName = apiName;
    }

    /**
     * Only this constructor sets needSign; the others keep the default of true.
     */
    public ApiInfo(String host, String apiName, boolean needSign) {
        this.host = host;
        this.apiName = apiName;
        this.needSign = needSign;
    }

    public HashMap<String, String> getExtraHeaderParams() {
        return extraHeaderParams;
    }

    public void setExtraHeaderParams(HashMap<String, String> extraHeaderParams) {
        this.extraHeaderParams = extraHeaderParams;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    /**
     * An explicit url, whether set directly or as a third-party url, wins over host and apiName.
     * When url is null or empty it is built as host + "/" + apiName, so host H and apiName
     * user/info give H/user/info.
     */
    public String getUrl() {
        if (TextUtils.isEmpty(url)) {
            return host + "/" + apiName;
        }
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Sets url and marks it third-party in one call; setUrl alone leaves isThirdPartyUrl
     * unchanged.
     */
    public void setThirdPrtyUrl(String url){
        this.url = url;
        isThirdPartyUrl = true;
    }

    public String getApiName() {
        return apiName;
    }

    public boolean needCommonParams() {
        return needCommonParams;
    }

    public void setNeedCommonParams(boolean needCommonParams) {
        this.needCommonParams = needCommonParams;
    }

    public void setNeedSign(boolean needSign) {
        this.needSign = needSign;
    }

    public boolean getNeedSign() {
        return needSign;
    }

    public ContentTypeEnum getContentType() {
        return this.contentType;
    }

    /**
     * A null argument is ignored and the previous content type is kept.
     */
    public void setContentType(ContentTypeEnum contentType) {
        if (contentType != null) {
            this.contentType = contentType;
        }
    }

    public MethodEnum getMethod() {
        return method;
    }

    /**
     * A null argument is ignored and the previous method is kept.
     */
    public void setMethod(MethodEnum method) {
        if (method != null) {
            this.method = method;
        }
    }

    public boolean isThirdPartyUrl() {
        return isThirdPartyUrl;
    }

    public void setThirdPartyUrl(boolean isThirdPartyUrl) {
        this.isThirdPartyUrl = isThirdPartyUrl;
    }

    public HashMap<String, String> getUrlPackageMap() {
        return urlPackageMap;
    }

    public void setUrlPackageMap(HashMap<String, String> urlPackageMap) {
        this.urlPackageMap = urlPackageMap;
    }

    public boolean isNeedTost() {
        return needTost;
    }

    public void setNeedTost(boolean needTost) {
        this.needTost = needTost;
    }

    @Override
    public String toString() {
        // Calls into method and contentType directly; the null-rejecting setters are what keep
        // these fields set.
        return "ApiInfo{" +
                "apiName='" + apiName + '\'' +
                ", method='" + method.getMethod() + '\'' +
                ", contentType='" + contentType.getContentType() + '\'' +
                '}';
    }
}
