/*
 * Adds no fields; it reuses the paged course list shape of its parent.
 */
package com.renmera.littatv.fitnesshome.bean;

/**
 * 课程筛选-分类下课程列表，与其它分页课程列表同形
 */

public class CourseScreeningListRsp extends ContentPoolBeanResult {
    private static final long serialVersionUID = 5804046329112765093L;
}
