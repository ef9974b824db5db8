/*
 * Holds a user's login and profile data in three serializable classes. The top level carries the
 * phone, session identifiers and yes/no prompt flags, UserInfoDetail holds profile text with an
 * optional nested CoachInfoBean, and UserInfoStatus holds integer flags and a group id list. Gson
 * fills the fields from JSON, with @SerializedName mapping camelCase keys onto snake_case fields
 * and other fields matched by their own names. Every accessor stores or returns a value unchanged,
 * with no checks, so null and empty values pass straight through.
 */
package com.common.business.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 用户信息bean
 */
public class UserInfoBean implements Serializable {

    /**
     * Java serialization reads back a stream written earlier only while this value is unchanged;
     * changing it makes reading old data throw InvalidClassException.
     */
    private static final long serialVersionUID = 3596226109544686980L;
    String phone;
    UserInfoDetail userInfoDetail;//用户基本资料详情
    UserInfoStatus userInfoStatus;//用户状态信息

    /**
     * Each annotation maps a camelCase JSON key to its snake_case field, so "needFillWechat": true
     * sets need_fill_wechat; a missing key leaves a boolean false and a String null, and Gson
     * writes the same camelCase keys back out.
     */
    @SerializedName("needFillWechat")
    boolean need_fill_wechat;
    @SerializedName("ssoToken")
    String sso_token;
    @SerializedName("userId")
    String user_id;
    @SerializedName("needFillInfo")
    boolean need_fill_info;
    @SerializedName("needCodeLogin")
    boolean need_code_login;

    /**
     * need_alert and alert_detail are set independently; nothing here makes a non-null
     * alert_detail imply need_alert is true, or the reverse.
     */
    @SerializedName("needAlert")
    boolean need_alert;
    @SerializedName("alertDetail")
    String alert_detail;


    /**
     * 获取用户基本资料详情
     */
    public UserInfoDetail getUserInfoDetail() {
        return userInfoDetail;
    }

    /**
     * 设置用户基本资料详情
     */
    public void setUserInfoDetail(UserInfoDetail userInfoDetail) {
        // Replaces the whole detail object; the old one is not merged with the new one.
        this.userInfoDetail = userInfoDetail;
    }

    /**
     * 获取用户状态信息
     */
    public UserInfoStatus getUserInfoStatus() {
        return userInfoStatus;
    }

    /**
     * 设置用户状态信息
     */
    public void setUserInfoStatus(UserInfoStatus userInfoStatus) {
        this.userInfoStatus = userInfoStatus;
    }

    /**
     * Returns null when the parsed JSON had no "userId" key, so callers reading it straight after
     * parsing should check for null.
     */
    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getSso_token() {
        return sso_token;
    }

    public void setSso_token(String sso_token) {
        this.sso_token = sso_token;
    }





    public boolean isNeed_alert() {
        return need_alert;
    }

    public void setNeed_alert(boolean need_alert) {
        this.need_alert = need_alert;
    }

    public String getAlert_detail() {
        return alert_detail;
    }

    public void setAlert_detail(String alert_detail) {
        this.alert_detail =alert_detail;
    }

    /**
     * 用户基本资料详情
     */
    public static class UserInfoDetail implements Serializable {

        /**
         * sexEditable and birthdayEditable are Strings, not booleans, so callers compare the raw
         * text as received rather than testing a flag.
         */
        public String getSexEditable() {
            return sexEditable;
        }

        public void setSexEditable(String sexEditable) {
            this.sexEditable = sexEditable;
        }

        public String getBirthdayEditable() {
            return birthdayEditable;
        }

        public void setBirthdayEditable(String birthdayEditable) {
            this.birthdayEditable = birthdayEditable;
        }

        private String sexEditable;


        private String birthdayEditable;

        /**
         * Each serializable class keeps its own serialVersionUID; this nested class is static, so
         * it serializes without any enclosing UserInfoBean.
         */
        private static final long serialVersionUID = 4202420306655455323L;
        /**
         * These package-private fields map to JSON keys of the same name, such as "qiniu_avatar";
         * pairs such as sex and sex_name are separate fields that nothing here keeps in step.
         */
        String id;
        String user_name;
        String qiniu_avatar;
        String sex;
        String sex_name;
        String birthday;
        String city;
        String profession;
        String profession_name;
        String income;
        String income_name;
        String married;
        String married_name;
        String education;
        String education_name;
        String signature;
        /**
         * This phone is separate from the top-level UserInfoBean.phone; no code here copies one
         * into the other, so the two can differ.
         */
        String phone;
        /**
         * height and weight are kept as Strings, so numbers and units arrive exactly as sent and
         * are not parsed or checked here.
         */
        String height;
        String weight;
        /**
         * Private and package-private fields are treated the same by Gson, which reads and writes
         * them by reflection whatever their access.
         */
        private String base_user_name;
        private String origin_avatar;

        private String real_name;

        /**
         * created_at is kept as raw text; no date parsing or format check happens here.
         */
        String created_at;

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

       /**
        * coach_id is 0 and coach_info null when their keys are absent; nothing here checks that
        * coach_id equals coach_info.id.
        */
       private int coach_id;

       private CoachInfoBean coach_info;

        public static class CoachInfoBean implements  Serializable{

            private static final long serialVersionUID = -1143418004067652047L;
           private int id;
           private String nickname;
           private String head_img;
           /**
            * is_active is an int, not a boolean, and is 0 when the key is missing.
            */
           private int is_active;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getHead_img() {
                return head_img;
            }

            public void setHead_img(String head_img) {
                this.head_img = head_img;
            }

            public int getIs_active() {
                return is_active;
            }

            public void setIs_active(int is_active) {
                this.is_active = is_active;
            }
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getQiniu_avatar() {
            return qiniu_avatar;
        }

        public void setQiniu_avatar(String qiniu_avatar) {
            this.qiniu_avatar = qiniu_avatar;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getSex_name() {
            return sex_name;
        }

        public void setSex_name(String sex_name) {
            this.sex_name = sex_name;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getProfession() {
            return profession;
        }

        public void setProfession(String profession) {
            this.profession = profession;
        }

        public String getProfession_name() {
            return profession_name;
        }

        public void setProfession_name(String profession_name) {
            this.profession_name = profession_name;
        }

        public String getIncome() {
            return income;
        }

        public void setIncome(String income) {
            this.income = income;
        }

        public String getIncome_name() {
            return income_name;
        }

        public void setIncome_name(String income_name) {
            this.income_name = income_name;
        }

        public String getMarried() {
            return married;
        }

        public void setMarried(String married) {
            this.married = married;
        }

        public String getMarried_name() {
            return married_name;
        }

        public void setMarried_name(String married_name) {
            this.married_name = married_name;
        }

        public String getEducation() {
            return education;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public String getEducation_name() {
            return education_name;
        }

        public void setEducation_name(String education_name) {
            this.education_name = education_name;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getBase_user_name() {
            return base_user_name;
        }

        public void setBase_user_name(String base_user_name) {
            this.base_user_name = base_user_name;
        }

        public String getOrigin_avatar() {
            return origin_avatar;
        }

        public void setOrigin_avatar(String origin_avatar) {
            this.origin_avatar = origin_avatar;
        }

        public int getCoach_id() {
            return coach_id;
        }

        public void setCoach_id(int coach_id) {
            this.coach_id = coach_id;
        }

        /**
         * May return null when the JSON had no coach_info object, so callers must check before
         * reading nickname or head_img.
         */
        public CoachInfoBean getCoach_info() {
            return coach_info;
        }

        public void setCoach_info(CoachInfoBean coach_info) {
            this.coach_info = coach_info;
        }
    }


    public boolean isNeed_fill_wechat() {
        return need_fill_wechat;
    }

    public void setNeed_fill_wechat(boolean need_fill_wechat) {
        this.need_fill_wechat = need_fill_wechat;
    }


    public boolean isNeed_fill_info() {
        return need_fill_info;
    }

    public void setNeed_fill_info(boolean need_fill_info) {
        this.need_fill_info = need_fill_info;
    }

    /**
     * Reads the top-level phone field, not the one in UserInfoDetail.
     */
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isNeed_code_login() {
        return need_code_login;
    }

    public void setNeed_code_login(boolean need_code_login) {
        this.need_code_login = need_code_login;
    }

    /**
     * 用户状态信息
     */
    public class UserInfoStatus implements Serializable {

        /**
         * UserInfoStatus is an inner, non-static class, so each instance holds a hidden reference
         * to its enclosing UserInfoBean; Java serialization writes that UserInfoBean along with
         * it, and code outside needs an outer instance to create one, as outer.new
         * UserInfoStatus().
         */
        private static final long serialVersionUID = 5524777331715123970L;
        /**
         * Null when the JSON has no "groupIdArr" key; elements are boxed Integers, so a null entry
         * in the JSON array stays null here.
         */
        private List<Integer> groupIdArr;

        /**
         * All status flags are ints rather than booleans and default to 0 when their keys are
         * missing, so callers compare against the numeric values the JSON carries.
         */
        private int isRegisted;
        private int isPaid;

        private int isCurrentMember;//是否现任会员
        private int isExperienceMember;//是否做过体验课
        private int isPaidBike;//是否购买过单车
        private int isPaidCrossFit;//是否购买过综合
        private int isPaidYoga;//是否购买过瑜伽

        private int isPaidPrivateTeach;//是否购买私教课
        private int isPaidExcellentTeam;//是否购买金牌团课

        public int getIsRegisted() {
            return isRegisted;
        }

        public void setIsRegisted(int isRegisted) {
            this.isRegisted = isRegisted;
        }

        public int getIsPaid() {
            return isPaid;
        }

        public void setIsPaid(int isPaid) {
            this.isPaid = isPaid;
        }

        public int getIsCurrentMember() {
            return isCurrentMember;
        }

        public void setIsCurrentMember(int isCurrentMember) {
            this.isCurrentMember = isCurrentMember;
        }

        public int getIsExperienceMember() {
            return isExperienceMember;
        }

        public void setIsExperienceMember(int isExperienceMember) {
            this.isExperienceMember = isExperienceMember;
        }

        public int getIsPaidBike() {
            return isPaidBike;
        }

        public void setIsPaidBike(int isPaidBike) {
            this.isPaidBike = isPaidBike;
        }

        public int getIsPaidCrossFit() {
            return isPaidCrossFit;
        }

        public void setIsPaidCrossFit(int isPaidCrossFit) {
            this.isPaidCrossFit = isPaidCrossFit;
        }

        public int getIsPaidYoga() {
            return isPaidYoga;
        }

        public void setIsPaidYoga(int isPaidYoga) {
            this.isPaidYoga = isPaidYoga;
        }

        public int getIsPaidPrivateTeach() {
            return isPaidPrivateTeach;
        }

        public void setIsPaidPrivateTeach(int isPaidPrivateTeach) {
            this.isPaidPrivateTeach = isPaidPrivateTeach;
        }

        public int getIsPaidExcellentTeam() {
            return isPaidExcellentTeam;
        }

        public void setIsPaidExcellentTeam(int isPaidExcellentTeam) {
            this.isPaidExcellentTeam = isPaidExcellentTeam;
        }

        /**
         * Returns the held list itself rather than a copy, so changes a caller makes through it
         * show in this bean; the setter likewise keeps the caller's list reference.
         */
        public List<Integer> getGroupIdArr() {
            return groupIdArr;
        }

        public void setGroupIdArr(List<Integer> groupIdArr) {
            this.groupIdArr = groupIdArr;
        }
    }


}
