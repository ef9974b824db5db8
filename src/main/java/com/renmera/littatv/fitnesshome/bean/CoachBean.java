/*
 * Serializable holder for one coach's info text, id, name and head image, plus a schedule id and a
 * live-state string, with plain getters and setters.
 */
package com.renmera.littatv.fitnesshome.bean;

import java.io.Serializable;

/**
 * 教练信息
 */

public class CoachBean implements Serializable{
    /**
     * A fixed serialVersionUID keeps older serialized instances readable after compatible changes
     * to the class.
     */
    private static final long serialVersionUID = -7847103957571260925L;

    private String coachInfo;
    private String coachId;
    private String coachName;
    private String coachHeadImg;
    private String scheduleId;
    /**
     * Kept as a String; nothing in this class interprets its value.
     */
    private String onLive; //直播状态

    public String getCoachInfo() {
        return coachInfo;
    }

    public void setCoachInfo(String coachInfo) {
        this.coachInfo = coachInfo;
    }

    public String getCoachId() {
        return coachId;
    }

    public void setCoachId(String coachId) {
        this.coachId = coachId;
    }

    public String getCoachName() {
        return coachName;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }

    public String getCoachHeadImg() {
        return coachHeadImg;
    }

    public void setCoachHeadImg(String coachHeadImg) {
        this.coachHeadImg = coachHeadImg;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getOnLive() {
        return onLive;
    }

    public void setOnLive(String onLive) {
        this.onLive = onLive;
    }
}
