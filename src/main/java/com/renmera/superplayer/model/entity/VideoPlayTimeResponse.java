/*
 * Holds a list of PlayTimeItem entries as the response's data. Each item carries a type, a
 * description and a value, all as strings, so any numeric use of timeValue requires the caller to
 * parse it.
 */
package com.renmera.superplayer.model.entity;

import com.renmera.net.model.CommonResponse;

import java.util.List;

/**
 * 进度 response
 */
public class VideoPlayTimeResponse extends CommonResponse {

    private static final long serialVersionUID = 1113052179387415122L;
    private List<PlayTimeItem> data;

    public List<PlayTimeItem> getData() {
        return data;
    }

    public void setData(List<PlayTimeItem> data) {
        this.data = data;
    }


    /**
     * Every field starts null, and each getter returns the stored string exactly as set.
     */
    public static class PlayTimeItem{
        private String timeType;
        private String timeDesc;
        private String timeValue;

        public String getTimeType() {
            return timeType;
        }

        public void setTimeType(String timeType) {
            this.timeType = timeType;
        }

        public String getTimeDesc() {
            return timeDesc;
        }

        public void setTimeDesc(String timeDesc) {
            this.timeDesc = timeDesc;
        }

        public String getTimeValue() {
            return timeValue;
        }

        public void setTimeValue(String timeValue) {
            this.timeValue = timeValue;
        }
    }
}
