/*
 * Serializable floor data for one tab: a disappearTime string, a list of FloorBean entries and a
 * list of recommended ContentPoolBean items, each with a getter and setter.
 */
package com.renmera.littatv.fitnesshome.bean;

import com.renmera.superplayer.model.entity.ContentPoolBean;

import java.io.Serializable;
import java.util.List;

/**
 * 楼层数据
 */

public class LantedorTabFloorBean implements Serializable{
    private static final long serialVersionUID = 8926873276879819772L;

    private String disappearTime;
    /**
     * Entries of type FloorBean; this class only stores the list.
     */
    private List<FloorBean> lantedorTabFloorSimpleList;
    private List<ContentPoolBean> recContentPoolList;

    public List<FloorBean> getLantedorTabFloorSimpleList() {
        return lantedorTabFloorSimpleList;
    }

    public void setLantedorTabFloorSimpleList(List<FloorBean> lantedorTabFloorSimpleList) {
        this.lantedorTabFloorSimpleList = lantedorTabFloorSimpleList;
    }

    public List<ContentPoolBean> getRecContentPoolList() {
        return recContentPoolList;
    }

    public void setRecContentPoolList(List<ContentPoolBean> recContentPoolList) {
        this.recContentPoolList = recContentPoolList;
    }

    public String getDisappearTime() {
        return disappearTime;
    }

    public void setDisappearTime(String disappearTime) {
        this.disappearTime = disappearTime;
    }
}
