package com.renmera.log.upload;

/**
 * Answer of sts/token: the temporary credentials for the log service. The field names are the
 * JSON keys of the answer.
 */
public class TokenResult {

    public Token data;

    public static class Token {
        public String AccessKeyId;
        public String AccessKeySecret;
        public String SecurityToken;
        /**
         * Expiry time in epoch seconds.
         */
        public long Expiration;
    }
}
