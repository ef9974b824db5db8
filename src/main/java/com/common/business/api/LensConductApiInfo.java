/*
 * Describes endpoints whose path is prefixed with lens/conduct/ and sent to the platform API host
 * with signing on, common params off and JSON content.
 */
package com.common.business.api;

import com.common.business.config.AppConfig;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.api.ContentTypeEnum;

/**
 * api 相关信息配置(包含 path、host、header、contentType等相关信息)
 */
public class LensConductApiInfo extends ApiInfo {

    public LensConductApiInfo(String path) {
        // For example, path app/api/v1/x becomes lens/conduct/app/api/v1/x.
        super("lens/conduct/" + path);
        init();
    }

    public LensConductApiInfo(String linkId, String path) {
        super(linkId, "lens/conduct/" + path);
        init();
    }

    private void init() {
        // init runs after the super call, so these assignments take effect after the superclass
        // constructor.
        this.host = AppConfig.HOST_PLATFORM_API;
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
