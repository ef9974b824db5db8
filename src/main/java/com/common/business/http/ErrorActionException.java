package com.common.business.http;

/**
 * HttpClient2 在执行完响应 act 对应的动作后抛出，使订阅者收到 onError 而不解析数据
 */
public class ErrorActionException extends Exception {

    public ErrorActionException(int act, BaseRespBean response) {
        super("act = " + act + ", msg = " + (response == null ? null : response.getMsg()));
    }
}
