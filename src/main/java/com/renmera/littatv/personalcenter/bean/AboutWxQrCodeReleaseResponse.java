/*
 * Holds the payload of the QR code request as a CommonResponse subtype with a nested data object
 * of string fields. The screen above reads only salesmanCode, as the QR image source.
 */
package com.renmera.littatv.personalcenter.bean;

import com.renmera.net.model.CommonResponse;

public class AboutWxQrCodeReleaseResponse extends CommonResponse {
    private static final long serialVersionUID = -7346192819860670164L;
    public Data data;
    public static class Data {
        public String added;
        public String avatar;
        public String backgroundImage;
        public String bottomImage;
        public String configId;
        public String groupQrCode;
        public String officialAccountCode;
        public String salesmanCode;
        public String scheduleRuleId;
        public String scheduleType;
        public String thumbAvatar;
        public String topImage;
    }

}
