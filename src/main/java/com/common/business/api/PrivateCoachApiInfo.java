/*
 * Describes endpoints on the private coach host, passing apiName to the superclass unchanged with
 * no path prefix, and fixing signing on, common params off and JSON content in init.
 */
package com.common.business.api;

import com.common.business.config.AppConfig;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.api.ContentTypeEnum;

/**
 * api 相关信息配置(包含 path、host、header、contentType等相关信息)
 */
public class PrivateCoachApiInfo extends ApiInfo {

    public PrivateCoachApiInfo(String apiName) {
        super(apiName);
        init();
    }

    public PrivateCoachApiInfo(String apiName, String linkId) {
        super(apiName, linkId);
        init();
    }

    private void init() {
        // Only the host differs from the platform API types beside it.
        this.host = AppConfig.HOST_PRIVATE_COACH;
        this.needCommonParams = false;
        this.needSign = true;
        this.contentType = ContentTypeEnum.JSON;
    }

    @Override
    public String toString() {
        return "ApiInfo{" +
                "apiName='" + apiName + '\'' +
                ", method='" + method.getMethod() + '\'' +
                ", contentType='" + contentType.getContentType() + '\'' +
                '}';
    }
}
