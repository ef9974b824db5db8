/*
 * Plain holder for a mini-program target: a URL, a page path and an original id. One constructor
 * fills all three fields at once, and the empty one leaves them null for the setters to fill.
 */
package com.common.business.config;

public class WxMiniProgram {
    private String wxUrl;
    private String wxPath;//微信path路径
    private String wxOriId;//微信小程序ID

    public WxMiniProgram(String wxUrl, String wxPath, String wxOriId) {
        this.wxUrl = wxUrl;
        this.wxPath = wxPath;
        this.wxOriId = wxOriId;
    }

    public WxMiniProgram() {
    }

    public String getWxUrl() {
        return wxUrl;
    }

    public void setWxUrl(String wxUrl) {
        this.wxUrl = wxUrl;
    }

    public String getWxPath() {
        return wxPath;
    }

    public void setWxPath(String wxPath) {
        this.wxPath = wxPath;
    }

    public String getWxOriId() {
        return wxOriId;
    }

    public void setWxOriId(String wxOriId) {
        this.wxOriId = wxOriId;
    }
}
