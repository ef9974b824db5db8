/*
 * A CommonResponse subclass whose data object pairs a login ticket and expiry with a QR code
 * image, all held as strings.
 */
package com.renmera.littatv.personalcenter.bean;

import com.renmera.net.model.CommonResponse;

public class LoginQrCodeResponse extends CommonResponse {
    private static final long serialVersionUID = -6208716810434894078L;
    public LoginQrCodeData data;

    public static class LoginQrCodeData {
        public String ticket;
        public String expire;
        public String qrCodeImg;
    }

}
