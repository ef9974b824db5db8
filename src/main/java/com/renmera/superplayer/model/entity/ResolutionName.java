package com.renmera.superplayer.model.entity;

/**
 * Describes one selectable resolution through public fields. width and height are primitives, so
 * they read 0 until assigned, while name and type stay null.
 */
public class ResolutionName {

    /**
     * 显示的名称
     */
    public String name;
    
    /**
     * 视频的类型
     */
    public String type;


    /**
     * 分辨率的宽度
     */
    public int width;

    /**
     * 分辨率的高度
     */
    public int height;
    
    @Override
    public String toString() {
        return "TCResolutionName{" +
                "width='" + width + '\'' +
                "height='" + height + '\'' +
                "type='" + type + '\'' +
                ", name=" + name +
                '}';
    }
}
