/*
 * Carries a UserInfoBean for subscribers as a sticky account-update event.
 */
package com.renmera.littatv.manager.push;

import com.common.business.bean.UserInfoBean;

/**
 * 账号信息更新事件
 *
 */

public class UserInfoEvent {
    public UserInfoBean userInfo;

    public UserInfoEvent(UserInfoBean userInfoBean) {
        this.userInfo = userInfoBean;
    }
}
