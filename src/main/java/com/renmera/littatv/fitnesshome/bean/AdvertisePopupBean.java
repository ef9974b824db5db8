package com.renmera.littatv.fitnesshome.bean;

import java.io.Serializable;

/**
 * 广告位内容（弹屏、启动页、顶部通知、个人中心banner）
 */

public class AdvertisePopupBean implements Serializable {
    private static final long serialVersionUID = -4101766826374553690L;

    private int id;
    private String title;
    private String image;
    /**
     * 1 opens jumpTarget as a web page, 2 routes inside the app.
     */
    private int routeType;
    private String jumpTarget;
    /**
     * Modification time; a popup already seen is shown again once it changes.
     */
    private String mtime;
    /**
     * Seconds the launch ad stays on screen.
     */
    private int displayTime;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public int getRouteType() {
        return routeType;
    }

    public String getJumpTarget() {
        return jumpTarget;
    }

    public String getMtime() {
        return mtime;
    }

    public int getDisplayTime() {
        return displayTime;
    }
}
