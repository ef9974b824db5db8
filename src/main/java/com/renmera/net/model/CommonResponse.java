/*
 * Serializable outer part of a response with code and msg as read-only strings; having no setters,
 * they can only be filled by field access.
 */
package com.renmera.net.model;

import java.io.Serializable;

/**
 * 接口返回的公共外层。data 和 page 由子类按各自类型声明，这里不声明（Gson 不允许父子类同名字段）。
 */
public class CommonResponse implements Serializable {

    /**
     * A fixed serialVersionUID keeps stored instances readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 结果码，"0" 为成功
     */
    private String code;

    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
