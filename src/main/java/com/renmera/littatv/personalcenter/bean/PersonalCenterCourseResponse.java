/*
 * Adds to CommonResponse a ContentPoolBean list and paging details.
 */
package com.renmera.littatv.personalcenter.bean;

import com.renmera.net.model.CommonResponse;
import com.renmera.superplayer.model.entity.ContentPoolBean;

import java.util.List;

/**
 * 个人中心课程列表
 */
public class PersonalCenterCourseResponse extends CommonResponse {
    public List<ContentPoolBean> data;
    public PageInfo page;


    /**
     * Primitive ints here, so unset counts read as 0 rather than null.
     */
    public static class PageInfo {
        public int pages;
        public int count;
    }
}
