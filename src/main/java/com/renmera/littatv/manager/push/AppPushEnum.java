/*
 * Maps the type codes of push messages to business actions, such as a patch load, a user logout or
 * a QR login or payment success. Each constant is built from a string code. createWithCode(String)
 * looks that code up and falls back to NONE.
 */
package com.renmera.littatv.manager.push;

/**
 * 推送业务类型
 */
public enum AppPushEnum {
    NONE(""),
    LOAD_PATCH("15"),// 热更新类型
    USER_LOGOUT("17"),//用户退出
    GRAP_INFO("61"),
    /**
     * 扫码登录成功
     */
    QR_LOGIN_SUCCESS("1001"),
    /**
     * 扫码支付成功
     */
    QR_PAY_SUCCESS("1002");

    int flag;
    String type;

    /**
     * None of the constants use this constructor, so every flag starts at 0.
     */
    AppPushEnum(int type) {
        this.flag = type;
    }

    AppPushEnum(String type) {
        this.type = type;
    }

    public int getFlag() {
        return flag;
    }

    /**
     * Setters change the shared enum constant, so every user of that constant sees the new value.
     */
    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * For example, "17" gives USER_LOGOUT. An unknown code or null gives NONE, since no type is
     * null.
     */
    public static AppPushEnum createWithCode(String type) {
        for (AppPushEnum pushEnum : AppPushEnum.values()) {
            if (pushEnum.getType().equals(type)) {
                return pushEnum;
            }
        }
        return AppPushEnum.NONE;
    }

    /**
     * With every flag at 0, this returns NONE for 0 and for any other value.
     */
    public static AppPushEnum createWithCode(int flag) {
        for (AppPushEnum pushEnum : AppPushEnum.values()) {
            if (pushEnum.getFlag() == flag) {
                return pushEnum;
            }
        }
        return AppPushEnum.NONE;
    }
}
