/*
 * Stand-in for ARouter (com.alibaba.android.arouter): the served arouter-api finds its route and
 * interceptor tables by scanning dex files, which this JVM host lacks; see launcher/ARouter.
 * What an interceptor calls when done: go on with the (possibly changed) postcard, or stop.
 */
package com.alibaba.android.arouter.facade.callback;

import com.alibaba.android.arouter.facade.Postcard;

public interface InterceptorCallback {
    void onContinue(Postcard postcard);

    void onInterrupt(Throwable exception);
}
