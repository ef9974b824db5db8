package com.common.business.photoselector.pager;

import android.util.Base64;

/**
 * Base64 coding for the photo picker's "base64" result.
 */
public class Decoder {

    public static class Base64Encoder {
        public String encode(byte[] data) {
            return Base64.encodeToString(data, Base64.NO_WRAP);
        }
    }
}
