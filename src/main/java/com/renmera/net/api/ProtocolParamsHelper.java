/*
 * Assembles the lists of header params sent with requests: one list for API calls and one for H5
 * pages. Each call returns a new ArrayList holding the objects returned by each param's
 * getInstance, in the order they are added. Changing a returned list does not affect later calls.
 */
package com.renmera.net.api;

import com.renmera.net.header.ApiPvParam;
import com.renmera.net.header.ApiSdkVersionParam;
import com.renmera.net.header.AppBuildParam;
import com.renmera.net.header.AppChannelParam;
import com.renmera.net.header.AppCpuParam;
import com.renmera.net.header.AppEnvParam;
import com.renmera.net.header.AppKeyParam;
import com.renmera.net.header.AppVersionParam;
import com.renmera.net.header.DeviceIdParam;
import com.renmera.net.header.HeaderParam;
import com.renmera.net.header.LocationParam;
import com.renmera.net.header.MacAddrParam;
import com.renmera.net.header.NetworkParam;
import com.renmera.net.header.ScreenParam;
import com.renmera.net.header.SsoTokenParam;
import com.renmera.net.header.WebPvParam;

import java.util.ArrayList;
import java.util.List;

public class ProtocolParamsHelper {

    /**
     * Builds the 14-entry list for API requests, which includes both the protocol and SDK version
     * params along with MAC, screen, SSO token, environment and CPU.
     */
    public static List<HeaderParam> buildApiProtocolParams() {
        List<HeaderParam> headerList = new ArrayList<>();
        headerList.add(MacAddrParam.getInstance());
        headerList.add(AppKeyParam.getInstance());
        headerList.add(AppVersionParam.getInstance());
        headerList.add(AppBuildParam.getInstance());
        headerList.add(ApiPvParam.getInstance());
        headerList.add(ApiSdkVersionParam.getInstance());
        headerList.add(DeviceIdParam.getInstance());
        headerList.add(AppChannelParam.getInstance());
        headerList.add(ScreenParam.getInstance());
        headerList.add(LocationParam.getInstance());
        headerList.add(NetworkParam.getInstance());
        headerList.add(SsoTokenParam.getInstance());
        headerList.add(AppEnvParam.getInstance());
        headerList.add(AppCpuParam.getInstance());
        return headerList;
    }

    /**
     * Builds the 8-entry list for H5 requests. It uses WebPvParam instead of the API protocol and
     * SDK version params, and leaves out MAC, screen, SSO token, environment and CPU.
     */
    public static List<HeaderParam> buildH5ProtocolParams() {
        List<HeaderParam> headerList = new ArrayList<>();
        headerList.add(AppKeyParam.getInstance());
        headerList.add(AppVersionParam.getInstance());
        headerList.add(AppBuildParam.getInstance());
        headerList.add(WebPvParam.getInstance());
        headerList.add(DeviceIdParam.getInstance());
        headerList.add(AppChannelParam.getInstance());
        headerList.add(LocationParam.getInstance());
        headerList.add(NetworkParam.getInstance());

        return headerList;
    }
}
