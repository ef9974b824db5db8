/*
 * Holds the logged-in user's profile in a public data field that callers read and write directly,
 * without accessors.
 */
package com.renmera.superplayer.model.entity;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;

public class LoginStatusResponse extends CommonResponse {

    private static final long serialVersionUID = -2317377889619028053L;

    public UserInfoBean data;

    // 个人用户信息对象
    public static class UserInfoBean implements Serializable {
        /**
         * The nested class has its own version id because Java serialization treats it as a
         * separate type.
         */
        private static final long serialVersionUID = 7214058649140887585L;
        public String nickName;
        public String headImg;
        /**
         * A primitive, so it reads 0 when no value has been set.
         */
        public int gender;
        public String token;
        public String userId;
    }
}
