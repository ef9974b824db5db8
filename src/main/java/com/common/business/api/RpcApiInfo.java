/*
 * Describes RPC endpoints on the platform API host: the path is built from service name, method
 * name and version, and init turns signing on, common params off and sets JSON content.
 */
package com.common.business.api;

import com.common.business.config.AppConfig;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.api.ContentTypeEnum;

/**
 * api 相关信息配置(包含 path、host、header、contentType等相关信息)
 */
public class RpcApiInfo extends ApiInfo {


    public RpcApiInfo(String path, String methodName) {
        // Example: service S and method m give lens/conduct/app/rpc/v1/S/m; the three-argument
        // form puts the given version, such as v2, in place of v1.
        super("lens/conduct/app/rpc/v1/" + path + "/" + methodName);
        init();
    }

    public RpcApiInfo(String path, String methodName, String version) {
        super("lens/conduct/app/rpc/" + version + "/" + path + "/" + methodName);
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
        return "ApiInfo{" +
                "apiName='" + apiName + '\'' +
                ", method='" + method.getMethod() + '\'' +
                ", contentType='" + contentType.getContentType() + '\'' +
                '}';
    }
}
