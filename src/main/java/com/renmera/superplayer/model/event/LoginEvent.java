/*
 * Carries a login state change as an int type code, optionally with the user's info, and both can
 * be changed later through the setters.
 */
package com.renmera.superplayer.model.event;

import com.renmera.superplayer.model.entity.LoginStatusResponse;

public class LoginEvent {

    /**
     * Consecutive codes 4097 to 4101 keep the five types distinct; receivers compare getType
     * against these constants.
     */
    public static final int LOGIN_EVENT_IDENTITY = 4097;
    public static final int LOGIN_EVENT_SUCCESS = 4098;
    public static final int LOGIN_EVENT_FAIL = 4099;
    public static final int LOGIN_EVENT_CLOSE_LOGIN_PAGE = 4100;
    public static final int LOGIN_EVENT_MULTIPLE_DEVICE_OUT = 4101;
    private int type;
    private LoginStatusResponse.UserInfoBean userInfoBean;

    /**
     * With this constructor, userInfoBean stays null until setUserInfoBean is called.
     */
    public LoginEvent(int type) {
        this.type = type;
    }

    public LoginEvent(int type, LoginStatusResponse.UserInfoBean userInfoBean) {
        this.type = type;
        this.userInfoBean = userInfoBean;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public LoginStatusResponse.UserInfoBean getUserInfoBean() {
        return userInfoBean;
    }

    public void setUserInfoBean(LoginStatusResponse.UserInfoBean userInfoBean) {
        this.userInfoBean = userInfoBean;
    }
}
