/*
 * Response envelope for advertisement pop-ups: it adds a list of AdvertisePopupBean entries in
 * data to the CommonResponse fields, and toString prints only that list.
 */
package com.renmera.littatv.fitnesshome.bean;

import com.renmera.net.model.CommonResponse;

import java.util.List;

/**
 * 广告弹屏
 */

public class AdvertisePopupResult extends CommonResponse {
    private static final long serialVersionUID = 1774954014124959549L;

    private List<AdvertisePopupBean> data;

    public List<AdvertisePopupBean> getData() {
        return data;
    }

    public void setData(List<AdvertisePopupBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "AdvertisePopupResult{" +
                "data=" + data +
                '}';
    }
}
