/*
 * Reply listing the course filter categories, each as a CategoryBean in data; unlike the course
 * lists, it has no page information.
 */
package com.renmera.littatv.fitnesshome.bean;

import com.renmera.net.model.CommonResponse;

import java.util.List;

/**
 * 课程筛选-分类列表
 */

public class CourseScreeningTabRsp extends CommonResponse {
    private static final long serialVersionUID = 7112530682409957342L;

    private List<CategoryBean> data;

    public List<CategoryBean> getData() {
        return data;
    }
}
