package com.renmera.littatv.personalcenter.bean;

import com.renmera.net.model.CommonResponse;

/**
 * Payload of getUserInfo (UserFrontApi/getMy): the logged-in user's id, avatar, name and sex.
 */
public class UserInfoResponse extends CommonResponse {
    private UserData data;

    public UserData getData() {
        return data;
    }

    public static class UserData {
        private UserInfoData user_info;

        public UserInfoData getUser_info() {
            return user_info;
        }
    }

    public static class UserInfoData {
        private String id;
        private String qiniu_avatar;
        private String user_name;
        /**
         * Numeric text; the caller parses it into the session's int gender.
         */
        private String sex;

        public String getId() {
            return id;
        }

        public String getQiniu_avatar() {
            return qiniu_avatar;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getSex() {
            return sex;
        }
    }
}
