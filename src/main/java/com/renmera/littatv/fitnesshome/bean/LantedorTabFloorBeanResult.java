package com.renmera.littatv.fitnesshome.bean;

import com.renmera.net.model.CommonResponse;

/**
 * 楼层数据
 */

public class LantedorTabFloorBeanResult extends CommonResponse {
    /**
     * Wraps a single LantedorTabFloorBean as the response data, not a list.
     */
    private LantedorTabFloorBean data;

    public LantedorTabFloorBean getData() {
        return data;
    }

    public void setData(LantedorTabFloorBean data) {
        this.data = data;
    }
}
