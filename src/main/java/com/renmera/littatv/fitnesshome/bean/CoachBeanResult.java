/*
 * Reply holding a list of recommended coaches in data, plus page, whose page count tells a caller
 * whether more pages exist.
 */
package com.renmera.littatv.fitnesshome.bean;

import com.renmera.net.model.CommonResponse;

import java.util.List;

/**
 * 推荐教练列表
 */

public class CoachBeanResult extends CommonResponse {
    private static final long serialVersionUID = 2190457843391164672L;

    private List<CoachBean> data;
    private PageBean page;

    public List<CoachBean> getData() {
        return data;
    }

    public PageBean getPage() {
        return page;
    }
}
