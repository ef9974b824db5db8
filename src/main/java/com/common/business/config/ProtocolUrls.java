/*
 * Builds the protocol page URL once, from the H5 host read when the class loads.
 */
package com.common.business.config;

public class ProtocolUrls {
    /**
     * Evaluated once at class initialization, so HOST_H5 must be set before this class is first
     * used, or the value starts with an empty host and never updates.
     */
    public static String protocol = AppConfig.getH5Host() + "/render/prod/d/h/xulx6hs/nhPnAfxVpb.html";
}
