/*
 * Holds one marker as text plus a float position in public fields, with no bounds check on the
 * position.
 */
package com.renmera.superplayer.model.entity;

/**
 * 打点信息
 */
public class PlayKeyFrameDescInfo {
    /**
     * 打点内容
     */
    public String content;

    /**
     * 打点位置
     */
    public float time;

    @Override
    public String toString() {
        return "TCPlayKeyFrameDescInfo{" +
                "content='" + content + '\'' +
                ", time=" + time +
                '}';
    }
}
