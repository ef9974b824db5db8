/*
 * Groups the public fields that identify one file for playback. All of them are set directly, with
 * no validation.
 */
package com.renmera.superplayer.model.entity;

public class SuperPlayerVideoId {
    
    /**
     * 文件ID
     */
    public String fileId;
    
    /**
     * 过期时间
     */
    public String timeout;
    
    /**
     * Starts at -1 rather than 0, so an unassigned value stays distinct from any zero or positive
     * value set later.
     */
    public int exper = -1;


    /**
     * 用户自定义唯一ID
     */
    public String us;

    /**
     * 签名
     */
    public String sign;
    
    @Override
    public String toString() {
        return "SuperPlayerVideoId{" +
                ", fileId='" + fileId + '\'' +
                ", timeout='" + timeout + '\'' +
                ", exper=" + exper +
                ", us='" + us + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }
}
