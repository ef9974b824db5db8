package com.renmera.net.api;

/**
 * 接口SDK的公共配置
 */
public class ApiConstant {

    /**
     * 接口默认主机，由 PlatformHelper 在初始化 ApiSDK 前设置，ApiInfo 创建时读取
     */
    public static String PUBLIC_HOST = "";
}
