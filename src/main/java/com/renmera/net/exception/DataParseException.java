/*
 * Checked exception carrying a message and the original failure as its cause.
 */
package com.renmera.net.exception;

/**
 * 响应体不能解析成目标类型
 */
public class DataParseException extends Exception {

    public DataParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
