/*
 * Wraps a single error text in a public field filled by the constructor.
 */
package com.common.business.event;

public class ErrorInfo {
    public String errinfo;

    public ErrorInfo(String errinfo) {
        this.errinfo = errinfo;
    }
}
