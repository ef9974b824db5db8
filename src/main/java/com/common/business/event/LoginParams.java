/*
 * Groups login-related parameters: an empty login marker and a flag saying whether automatic login
 * is wanted, which is false unless passed in.
 */
package com.common.business.event;

public class LoginParams {
    /**
     * 登录参数
     */
    public static class LoginPlaceholder {
    }

    /**
     * 是否需要进行自动登录
     */
    public static class AutoLoginParams {
        public boolean needAutoLogin;

        public AutoLoginParams() {
        }

        public AutoLoginParams(boolean needAutoLogin) {
            this.needAutoLogin = needAutoLogin;
        }
    }
}
