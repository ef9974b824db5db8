/*
 * Extends CommonResponse with a nested data object holding a login ticket, its expiry and a link,
 * all kept as plain strings.
 */
package com.renmera.littatv.personalcenter.bean;

import com.renmera.net.model.CommonResponse;

public class LoginQrCodeReleaseResponse extends CommonResponse {
    private static final long serialVersionUID = -3742799069819009220L;
    public LoginQrCodeReleaseData data;

    public static class LoginQrCodeReleaseData {
        public String ticket;
        public String expire;
        public String link;
    }

}
