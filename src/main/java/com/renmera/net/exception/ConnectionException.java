/*
 * Checked exception carrying a message and the original failure as its cause.
 */
package com.renmera.net.exception;

/**
 * 请求未能完成（连接、读写出错）
 */
public class ConnectionException extends Exception {

    public ConnectionException(String message, Throwable cause) {
        super(message, cause);
    }
}
