/*
 * Response envelope whose data is the list of LantedorTabBean tabs, carried along with the
 * CommonResponse fields.
 */
package com.renmera.littatv.fitnesshome.bean;

import com.renmera.net.model.CommonResponse;

import java.util.List;

public class LantedorTabBeanResult extends CommonResponse {
    private static final long serialVersionUID = 7280203094365865355L;
    private List<LantedorTabBean> data;

    public List<LantedorTabBean> getData() {
        return data;
    }

    public void setData(List<LantedorTabBean> data) {
        this.data = data;
    }


}
