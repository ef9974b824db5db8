/*
 * Defines user-related event types: relogin events and requests, events carrying a login user or
 * user info bean, and an empty marker. ReLoginEvent and ReLoginRequest have the same shape and
 * differ only by type.
 */
package com.common.business.event;

import com.common.business.bean.UserInfoBean;

/**
 * 用户相关事件实体
 */
public class UserEvents {
    /**
     * 需要重新登录事件
     */
    public static class ReLoginEvent {
        /**
         * Defaults to true, so an event built with the no-argument constructor reports that
         * relogin is needed.
         */
        private boolean reLogin = true;

        public ReLoginEvent() {
        }

        public ReLoginEvent(boolean reLogin) {
            this.reLogin = reLogin;
        }

        public boolean isReLogin() {
            return reLogin;
        }
    }

    /**
     * 登录用户信息事件
     */
    public static class LoginUserEvent {
        public UserInfoBean loginUser;

        public LoginUserEvent(UserInfoBean loginUser) {
            this.loginUser = loginUser;
        }
    }

    /**
     * 用户信息事件
     */
    public static class UserInfoEvent {
        public UserInfoBean userInfo;

        public UserInfoEvent(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }
    }

    public static class ReLoginRequest {
        /**
         * Also defaults to true, so new ReLoginRequest() means a relogin is requested.
         */
        private boolean reLogin = true;

        public ReLoginRequest() {
        }

        public ReLoginRequest(boolean reLogin) {
            this.reLogin = reLogin;
        }

        public boolean isReLogin() {
            return reLogin;
        }
    }

    public static class EmptyUserEvent {
    }
}
