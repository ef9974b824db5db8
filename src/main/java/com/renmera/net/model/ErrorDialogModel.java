package com.renmera.net.model;

/**
 * 接口数据格式或解析出错时弹框的内容
 */
public class ErrorDialogModel extends NetModel {
}
