/*
 * Holds the parsed parts of one API response. act starts at -1 and every other field at its Java
 * default (0 or null) until it is set.
 */
package com.renmera.net.api;

import org.json.JSONObject;

/**
 * 接口返回结果，由 ResponseHandler 从响应体的 code/act/msg/errorMessage 组装
 */
public class ApiResponse {

    /**
     * 结果码，0 或 200 为成功，负数为系统错误，正数为业务错误
     */
    private int code;

    /**
     * 服务端要求的动作，见 ErrorActionEnum；-1 表示响应中没有 act
     */
    private int act = -1;

    private String msg;

    /**
     * 错误提示文案
     */
    private String resultmessage;

    /**
     * 完整的响应体字符串
     */
    private String strData;

    /**
     * 完整的响应体 JSON 对象，解析失败时为 null
     */
    private JSONObject data;

    /**
     * 响应中的 isMandatoryUpdate 原文
     */
    private String isMandatoryUpdate;

    /**
     * An unset code stays 0, which is one of the success values.
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getAct() {
        return act;
    }

    public void setAct(int act) {
        this.act = act;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getResultmessage() {
        return resultmessage;
    }

    public void setResultmessage(String resultmessage) {
        this.resultmessage = resultmessage;
    }

    public String getStrData() {
        return strData;
    }

    public void setStrData(String strData) {
        this.strData = strData;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    /**
     * There is no getter for the raw text; callers read it only through isForceUpdate.
     */
    public void setIsMandatoryUpdate(String isMandatoryUpdate) {
        this.isMandatoryUpdate = isMandatoryUpdate;
    }

    /**
     * 是否强制升级：isMandatoryUpdate 为 true 或 1
     */
    public boolean isForceUpdate() {
        // The constant-first equals calls make a null value give false instead of throwing. "TRUE"
        // and "True" count as true, while " 1" or "yes" don't; e.g. "1" gives true and "0" gives
        // false.
        return "true".equalsIgnoreCase(isMandatoryUpdate) || "1".equals(isMandatoryUpdate);
    }
}
