/*
 * One course filter category, with an id and a display name, both kept as strings in a
 * Serializable value.
 */
package com.renmera.littatv.fitnesshome.bean;

import java.io.Serializable;

/**
 * 课程筛选分类
 */

public class CategoryBean implements Serializable {
    private static final long serialVersionUID = -1528794617046130259L;

    private String id;
    private String categoryName;

    public String getId() {
        return id;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
