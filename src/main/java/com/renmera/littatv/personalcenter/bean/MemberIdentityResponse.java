/*
 * Wraps CommonResponse around one data object for a member identity; status, template ID and
 * waiting total are Integer, so unset ones read as null, while times, display text, links and
 * merchant fields are plain strings.
 */
package com.renmera.littatv.personalcenter.bean;

import com.renmera.net.model.CommonResponse;

import java.util.List;

public class MemberIdentityResponse extends CommonResponse {
    public MemberIdentityData data;

    public static class MemberIdentityData {
        public Integer status;
        public Integer identityTemplateId;
        public Integer waitingEffectTotal;
        public String type;
        public String goodsNo;
        public String startTime;
        public String endTime;
        public String newFeatureGuideText;
        public String statusButtonShowMsg;
        public String sellShowMsg;
        public String useStoreTotal;
        public String timeShowMsg;
        public String noEffectiveDtos;
        public String actionUrl;
        /**
         * Declared with a wildcard element type, so code reading entries gets Object and must cast
         * each one itself.
         */
        public List<?> privilegeList;
        public String liveImg;
        public String fieldsRange;
        public String merchantName;
        public String merchantId;
        public String activityInfo;
    }


}
