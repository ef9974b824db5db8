/*
 * Holds the analytics SDK's fixed identity values (type 1, an SDK version string and a protocol
 * version string) in one lazily created, process-wide object. The JSONField names are the
 * snake_case keys these values get when fastjson serializes the object.
 */
package com.renmera.log.infoholder;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * SDK 信息管理
 */

public class SDKInfoHolder {

    /**
     * Double-checked locking: volatile makes a thread that sees a non-null reference also see the
     * fully built object.
     */
    private static volatile SDKInfoHolder sInstance;
    @JSONField(name = "sdk_type")
    private int sdkType = 1;
    @JSONField(name = "sdk_version")
    private String sdkVersion = "0.4.0";
    @JSONField(name = "sdk_protocol_version")
    private String sdkProtocolVersion = "0.3.0";

    public static SDKInfoHolder getInstance() {
        if (sInstance == null) {
            synchronized (SDKInfoHolder.class) {
                if (sInstance == null) {
                    sInstance = new SDKInfoHolder();
                }
            }
        }
        return sInstance;
    }

    /**
     * 埋点SDK统一标识
     */
    public int getSdkType() {
        return sdkType;
    }

    /**
     * 埋点SDK版本
     */
    public String getSdkVersion() {
        return sdkVersion;
    }

    /**
     * 埋点SDK协议版本
     */
    public String getSdkProtocolVersion() {
        return sdkProtocolVersion;
    }
}
