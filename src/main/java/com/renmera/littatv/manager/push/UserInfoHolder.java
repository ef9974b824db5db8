/*
 * Mutable holder exposing a single UserInfoBean through a public field.
 */
package com.renmera.littatv.manager.push;

import com.common.business.bean.UserInfoBean;

public class UserInfoHolder {
    public UserInfoBean userInfo;

    public UserInfoHolder(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }
}
