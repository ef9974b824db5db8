/*
 * Runs as an ARouter interceptor that hands every route to InterceptorHelper.dealRouter. When the
 * helper returns true, the route continues unchanged. When it returns false, the original
 * navigation is interrupted; in that case the helper may already have started a replacement route.
 */
package com.renmera.littatv.router;

import android.content.Context;

import com.alibaba.android.arouter.exception.HandlerException;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.renmera.littatv.router.interceptor.InterceptorHelper;
import com.renmera.sdk.common.utils.LogUtils;

/**
 * 重定向路由
 */
@Interceptor(priority = 1, name = "RedirectInterceptor")
public class RedirectInterceptor implements IInterceptor {
    public static final String TAG = "RedirectInterceptor";

    public Context mContext = null;
    private boolean needContinue = true;

    @Override
    public void process(Postcard postcard, InterceptorCallback interceptorCallback) {
        // 重定向：命中的路由由InterceptorHelper转接到其他Path，并中断原路由

        boolean needContinue = InterceptorHelper.dealRouter(postcard);

        // onContinue passes the postcard on to the next interceptor and then to normal navigation.
        if (needContinue) {
            LogUtils.e(TAG, " ============ 进行了拦截处理！没拦截到");
            interceptorCallback.onContinue(postcard);
        } else {
            // A false result also comes back when there is no top activity or the postcard is
            // null. Those routes are interrupted without any redirect being started.
            try {
                // Any exception thrown by the interrupt call is caught and printed, so process
                // itself never throws.
                interceptorCallback.onInterrupt(new HandlerException("The interceptor processing timed out."));
                LogUtils.d("AAAAAAAAAAA", "The interceptor processing timed out,RedirectInterceptor拦截器问题");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    @Override
    public void init(Context context) {
        // ARouter calls init when it sets up the interceptor; the context is kept in a public
        // field.
        mContext = context;
        LogUtils.e(TAG, "============rpc中的 RedirectInterceptor 拦截器初始化了");
    }
}
