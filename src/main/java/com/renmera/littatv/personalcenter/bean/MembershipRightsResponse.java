/*
 * Extends CommonResponse with a single data object holding four string fields: pt, tc, ptType and
 * tcType.
 */
package com.renmera.littatv.personalcenter.bean;

import com.renmera.net.model.CommonResponse;

public class MembershipRightsResponse extends CommonResponse {


    public MembershipRightsData data;

    public static class MembershipRightsData {
        public String pt;
        public String tc;
        public String ptType;
        public String tcType;
    }
}
