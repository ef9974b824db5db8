/*
 * Stand-in for ARouter (com.alibaba.android.arouter): the served arouter-api finds its route and
 * interceptor tables by scanning dex files, which this JVM host lacks; see launcher/ARouter.
 * Thrown or passed on when a route can't be handled, e.g. an interceptor stops it.
 */
package com.alibaba.android.arouter.exception;

public class HandlerException extends RuntimeException {
    public HandlerException(String detailMessage) {
        super(detailMessage);
    }
}
