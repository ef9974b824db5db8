/*
 * Opens the web page route with the request's URL stored in the Bundle under "url", then closes
 * the calling Activity when a positive flag was set through withFlags.
 */
package com.common.business.router.action;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.common.business.router.RouterHelper;
import com.common.business.router.RouterRequest;
import com.renmera.sdk.common.utils.LogUtils;

public class H5PageAction extends BaseAction {

    public H5PageAction(Context context) {
        super(context);
    }

    @Override
    public void doAction(RouterRequest request) {
        // Non-Activity contexts open nothing, and the default mFlags of -1 keeps the caller open.
        // Unlike BaseAction.H5UrlAction, FLAG_ACTIVITY_NEW_TASK also finishes it here.
        if (mContext instanceof Activity) {
            Bundle bundle = new Bundle();
            bundle.putString("url", request.getUrl());
            RouterHelper.goRouter(mContext, "/web/h5", bundle);
            //使用finish关闭Activity
            LogUtils.e("H5UrlAction", "mFlags == " + mFlags);
            if (mFlags > 0 && mContext instanceof Activity) {
                ((Activity) mContext).finish();
            }
        }
    }
}
