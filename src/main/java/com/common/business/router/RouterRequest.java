package com.common.business.router;

import android.net.Uri;

/**
 * 路由请求: the url to route and its scheme (protocol); the WeChat checks fill in the mini
 * program id (parma) and its page path (originInfo).
 */
public class RouterRequest {
    private String url;
    private String protocol;
    private String parma;
    private String originInfo;

    public RouterRequest(String url) {
        this.url = url;
        this.protocol = url == null ? null : Uri.parse(url).getScheme();
    }

    public String getUrl() {
        return url;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getParma() {
        return parma;
    }

    public void setParma(String parma) {
        this.parma = parma;
    }

    public String getOriginInfo() {
        return originInfo;
    }

    public void setOriginInfo(String originInfo) {
        this.originInfo = originInfo;
    }
}
