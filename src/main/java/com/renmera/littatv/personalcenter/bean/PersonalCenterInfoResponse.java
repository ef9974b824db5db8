/*
 * Extends CommonResponse with a data object that nests two parts: accumulated days, total duration
 * and total kcal as primitive ints, and a VIP banner image and URL as strings.
 */
package com.renmera.littatv.personalcenter.bean;

import com.renmera.net.model.CommonResponse;

public class PersonalCenterInfoResponse extends CommonResponse {
    public PersonalCenterData data;

    public static class PersonalCenterData {
        public PersonalDataDetail personalData;
        public VipBannerInfo vipBanner;
    }

    public static class PersonalDataDetail {
        public int accumulateDays;
        public int totalDuration;
        public int totalKcal;
    }

    public static class VipBannerInfo {
        public String bannerImg;
        public String bannerUrl;
    }
}
