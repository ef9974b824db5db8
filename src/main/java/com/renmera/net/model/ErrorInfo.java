package com.renmera.net.model;

/**
 * 服务端要求提示用户时弹框的内容
 */
public class ErrorInfo extends NetModel {
}
