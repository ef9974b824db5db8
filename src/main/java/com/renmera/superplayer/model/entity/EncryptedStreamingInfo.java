/*
 * Holds two public string fields describing an encrypted stream. Nothing validates them, and
 * toString simply prints both.
 */
package com.renmera.superplayer.model.entity;

public class EncryptedStreamingInfo{
        /**
         * 加密算法类型
         */
        public String drmType;

        /**
         * 密钥获取token
         */
        public String url;
    
    @Override
    public String toString() {
        return "TCEncryptedStreamingInfo{" +
                ", drmType='" + drmType + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
