/*
 * Maps integer result codes to named system errors, with NONE returned for code 0 and for any
 * unknown code.
 */
package com.renmera.net.api;

/**
 * 系统级的错误码
 *
 */
public enum SystemErrorEnum {

    NONE(0, ""),
    ERROR_TOKEN_FAIL(-1, "token失效需要重新登录"),
    ERROR_DANGEROUS_USER(-2, "危险用户需要关闭App"),
    ERROR_NEED_UPDATA_APP(-3, "通过接口弹强制升级，升级文案显示resultmessage中的文案内容"),
    ERROR_SHOW_DIALOG_TIPS(-4, "需要提示用户,模态对话框,点击确定的时候关闭当前界面"),
    ERROR_RISK_CONTROL(-7, "风控拦截"),

    ERROR_RISK_CONTROL_VOICE_VERIFY(-9, "风控语音校验");

    private int code;
    private String desc;

    SystemErrorEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * These overloads take int or Integer rather than Object, so they compare codes and do not
     * replace Object.equals; a null Integer matches nothing.
     */
    public boolean equals(Integer code) {
        if (code == null) {
            return false;
        }
        return equals(code.intValue());
    }

    public boolean equals(int code) {
        return this.code == code;
    }

    /**
     * Linear search over values(): -7 gives ERROR_RISK_CONTROL, while -5 or 3 give NONE.
     */
    public static SystemErrorEnum createWithCode(int code) {
        for (SystemErrorEnum error : values()) {
            if (error.equals(code)) {
                return error;
            }
        }
        return NONE;
    }
}
