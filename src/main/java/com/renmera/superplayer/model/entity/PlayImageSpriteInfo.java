/*
 * Pairs a list of thumbnail image URLs with one WEBVTT index URL, both as public fields. toString
 * prints the list through the list's own toString.
 */
package com.renmera.superplayer.model.entity;

import java.util.List;

/**
 * 快速预览图列表
 */
public class PlayImageSpriteInfo {
    /**
     * 缩略图URL列表
     */
    public List<String> imageUrls;
    
    /**
     * WEBVTT索引文件URL
     */
    public String webVttUrl;

    @Override
    public String toString() {
        return "TCPlayImageSpriteInfo{" +
                "imageUrls=" + imageUrls +
                ", webVttUrl='" + webVttUrl + '\'' +
                '}';
    }
}
