/*
 * The message reads "code = …, msg = …", with msg null when no response is passed.
 */
package com.common.business.http;

/**
 * HttpClient2 在执行完错误码对应的动作后抛出，使订阅者收到 onError 而不解析数据
 */
public class ErrorCodeException extends Exception {

    public ErrorCodeException(int code, BaseRespBean response) {
        super("code = " + code + ", msg = " + (response == null ? null : response.getMsg()));
    }
}
