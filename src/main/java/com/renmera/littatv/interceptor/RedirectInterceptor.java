/*
 * Routing interceptor for ARouter that asks ExercisePlanInterceptorHelper whether a navigation
 * should go ahead. When the helper returns true, the original postcard continues. Otherwise the
 * navigation is interrupted, either because the helper has already started a redirect or because
 * it had no activity or postcard to work with.
 */
package com.renmera.littatv.interceptor;

import android.content.Context;

import com.alibaba.android.arouter.exception.HandlerException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.renmera.littatv.interceptor.helper.ExercisePlanInterceptorHelper;
import com.renmera.sdk.common.utils.LogUtils;

public class RedirectInterceptor implements IInterceptor {
    public static final String TAG = "RedirectInterceptor";

    public Context mContext = null;
    private boolean needContinue = true;


    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        // Kept in a local variable so each call reads only its own result.
        boolean needContinue =  ExercisePlanInterceptorHelper.dealRouter(postcard);
        if(needContinue){
            LogUtils.e(TAG, " ============ 进行了拦截处理！没拦截到");
            callback.onContinue(postcard);
        }else{
            try {
                // Interrupting stops ARouter from opening the original target, so a redirected
                // page is not opened twice; any exception thrown here is only printed.
                callback.onInterrupt(new HandlerException("The interceptor processing timed out."));
                LogUtils.d("AAAAAAAAAAA","The interceptor processing timed out,"+TAG+"拦截器问题");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public void init(Context context) {
        this.mContext = context;
        LogUtils.e(TAG, "============rpc中的 RedirectInterceptor 拦截器初始化了");
    }
}
