/*
 * Every instance targets the fixed lapis path on the platform API host, with signing on and JSON
 * content; the backend package and class travel as lk-package and lk-class entries in the url
 * package map instead of in the path.
 */
package com.common.business.api;

import com.common.business.config.AppConfig;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.api.ContentTypeEnum;

import java.util.HashMap;

/**
 * api 相关信息配置(包含 path、host、header、contentType等相关信息)
 */
public class LapisApiInfo extends ApiInfo {

    public LapisApiInfo(String packageName, String className) {
        // The implicit no-argument super constructor runs first, so apiName comes only from init.
        init();

        HashMap<String, String> urlPackageMap = new HashMap<>();
        urlPackageMap.put("lk-package", packageName);
        urlPackageMap.put("lk-class", className);
        setUrlPackageMap(urlPackageMap);
    }

    private void init() {
        this.host = AppConfig.HOST_PLATFORM_API;
        this.apiName = "lens/conduct/app/api/v1/lapis";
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
