/*
 * Holds the common envelope of an API reply; data is kept as an unparsed Gson JsonElement so one
 * envelope class serves every target type.
 */
package com.common.business.http;

import com.google.gson.JsonElement;

/**
 * 接口返回的公共外层 {code, act, msg, url, data}，HttpClient2 按 act/code 处理后再把 data 转成目标类型
 */
public class BaseRespBean {

    private int code;

    /**
     * 服务端要求的动作，见 ResponseActionEnum；缺省 0 为无动作
     */
    private int act;

    private String msg;

    /**
     * 风控拦截时"去购卡"的跳转地址
     */
    private String url;

    /**
     * May be an object, array or primitive, depending on the reply, and is converted only after
     * code and act have been handled.
     */
    private JsonElement data;

    public int getCode() {
        return code;
    }

    public int getAct() {
        return act;
    }

    public String getMsg() {
        return msg;
    }

    public String getUrl() {
        return url;
    }

    public JsonElement getData() {
        return data;
    }

    /**
     * Prints data's whole JSON text as well, so logged envelopes can be long.
     */
    @Override
    public String toString() {
        return "BaseRespBean{" +
                "code=" + code +
                ", act=" + act +
                ", msg='" + msg + '\'' +
                ", url='" + url + '\'' +
                ", data=" + data +
                '}';
    }
}
