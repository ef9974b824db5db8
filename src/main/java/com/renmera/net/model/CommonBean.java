package com.renmera.net.model;

/**
 * 与 CommonResponse 相同的接口返回外层；data 和 page 由子类声明。
 */
public class CommonBean extends CommonResponse {

    private static final long serialVersionUID = 1L;
}
