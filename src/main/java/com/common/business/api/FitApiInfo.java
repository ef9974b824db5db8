/*
 * Describes endpoints on the platform API host whose path, in the first two constructors, is
 * prefixed with lens/fit/; init then turns signing on, common params off and sets JSON content
 * type.
 */
package com.common.business.api;

import com.common.business.config.AppConfig;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.api.ContentTypeEnum;

/**
 * api 相关信息配置(包含 path、host、header、contentType等相关信息)
 */
public class FitApiInfo extends ApiInfo {

    public FitApiInfo(String path) {
        // For example, path app/x yields lens/fit/app/x.
        super("lens/fit/" + path);
        init();
    }

    public FitApiInfo(String linkId, String path) {
        super(linkId, "lens/fit/" + path);
        init();
    }

    /**
     * 直接使用传入的 path，不加 lens/fit/ 前缀；needLinkId 未使用
     */
    public FitApiInfo(String path, boolean needLinkId) {
        super(path);
        init();
    }

    private void init() {
        this.host = AppConfig.HOST_PLATFORM_API;
        this.needCommonParams = false;
        this.needSign = true;
        this.contentType = ContentTypeEnum.JSON;
    }

    @Override
    public String toString() {
        // Shows only apiName, the HTTP method and the content type; method comes from the
        // superclass.
        return "ApiInfo{" +
                "apiName='" + apiName + '\'' +
                ", method='" + method.getMethod() + '\'' +
                ", contentType='" + contentType.getContentType() + '\'' +
                '}';
    }
}
