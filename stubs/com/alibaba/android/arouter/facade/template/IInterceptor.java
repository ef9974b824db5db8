/*
 * Stand-in for ARouter (com.alibaba.android.arouter): the served arouter-api finds its route and
 * interceptor tables by scanning dex files, which this JVM host lacks; see launcher/ARouter.
 * An interceptor: a class annotated @Interceptor implementing this runs before every navigation.
 */
package com.alibaba.android.arouter.facade.template;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;

public interface IInterceptor {
    /** Called once, when ARouter sets the interceptor up. */
    void init(Context context);

    void process(Postcard postcard, InterceptorCallback callback);
}
