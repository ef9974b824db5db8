/*
 * Holds one place's title, description, coordinates and zoom value, and is Serializable so it can
 * be stored or passed as a whole.
 */
package com.common.business.map;

import java.io.Serializable;

/**
 * A place to show on the map: title, description, coordinates and the zoom ("room") to show it
 * at, 0 for the screen's default.
 */
public class MapInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String desc;
    private double latitude;
    private double longitude;
    /**
     * No setter exists and neither constructor sets it, so objects built here keep 0 and the
     * screen's default zoom.
     */
    private int roomValue;

    public MapInfo() {
    }

    /**
     * The argument order is longitude before latitude, the reverse of the field order; title stays
     * null and the zoom stays 0.
     */
    public MapInfo(double longitude, double latitude, String desc) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.desc = desc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getRoomValue() {
        return roomValue;
    }
}
