/*
 * Maps the act code of a response to an action. createWithCode scans the constants in declaration
 * order and falls back to ACTION_NONE.
 */
package com.renmera.net.api;

/**
 * 服务端通过响应的 act 字段要求客户端执行的动作
 */
public enum ErrorActionEnum {

    /**
     * ACTION_NONE is also the result for any unknown act, so createWithCode never returns null.
     */
    ACTION_NONE(0, "无动作"),
    ACTION_RE_LOGIN(1, "重新登录"),
    ACTION_CLOSE_APP(2, "危险用户需要关闭App"),
    ACTION_NEED_UPDATA_APP(3, "强制升级，升级文案为MSG"),
    ACTION_SHOW_DIALOG_TIPS(4, "需要提示用户，模态对话框，点击确定的时候关闭当前界面"),
    ACTION_TOAST(5, "弹出Toast"),
    ACTION_RISK_CONTROL(7, "风控拦截"),
    ACTION_RISK_CONTROL_VOICE_VERIFY(9, "风控语音校验");

    private int code;
    private String desc;

    ErrorActionEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    /**
     * Linear scan over the eight constants. Codes 6 and 8 have no constant, so e.g.
     * createWithCode(6), and the -1 that ApiResponse keeps for a missing act, both give
     * ACTION_NONE.
     */
    public static ErrorActionEnum createWithCode(int code) {
        for (ErrorActionEnum action : values()) {
            if (action.code == code) {
                return action;
            }
        }
        return ACTION_NONE;
    }
}
