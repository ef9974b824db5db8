package com.renmera.littatv.fitnesshome.bean;

import java.io.Serializable;

/**
 * 分页信息
 */

public class PageBean implements Serializable {
    private static final long serialVersionUID = 3265741170342795106L;

    /**
     * Total number of pages; a caller asks for its next page while its page number is below it.
     */
    private int pages;

    public int getPages() {
        return pages;
    }
}
