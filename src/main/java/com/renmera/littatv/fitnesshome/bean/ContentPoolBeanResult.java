/*
 * Paged course reply: data holds the ContentPoolBean items of one page, and page gives the total
 * page count that a caller compares its current page number with.
 */
package com.renmera.littatv.fitnesshome.bean;

import com.renmera.net.model.CommonResponse;
import com.renmera.superplayer.model.entity.ContentPoolBean;

import java.util.List;

/**
 * 分页的课程列表
 */

public class ContentPoolBeanResult extends CommonResponse {
    private static final long serialVersionUID = -2360581357829846117L;

    private List<ContentPoolBean> data;
    private PageBean page;

    public List<ContentPoolBean> getData() {
        return data;
    }

    public PageBean getPage() {
        return page;
    }
}
