/*
 * Routes notification taps. getIntentOfActionDoRoute builds an intent for this service carrying a
 * path_route extra and any extra bundle. onHandleIntent then passes the extras to
 * handleActionDoRoute. That method routes the path through UrlRouter on the top activity when
 * MainActivityTv is on the stack, and otherwise starts SplashActivity with the same path. As an
 * IntentService, it handles queued intents one at a time on a worker thread.
 */
package com.renmera.littatv.manager.push;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.common.business.router.UrlRouter;
import com.renmera.littatv.LantedorApplication;
import com.renmera.littatv.MainActivityTv;
import com.renmera.littatv.SplashActivity;
import com.renmera.sdk.common.manager.AppManager;
import com.renmera.sdk.common.utils.LogUtils;

import java.io.Serializable;

public class RenmeraPushIntentHandleService extends IntentService {

    public RenmeraPushIntentHandleService() {
        super("");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        LogUtils.e("RenmeraPushIntentHandleService","onHandleIntent");
        if (intent != null) {
            handleActionDoRoute(intent.getExtras());
        }
    }


    public void handleActionDoRoute(Bundle bundle) {
        // The stack check decides between routing in place and a cold start through
        // SplashActivity; a null bundle routes nothing in the first case and starts the splash
        // with no path in the second.
        if (AppManager.getAppManager().isHasStack(MainActivityTv.class)) {
            if (bundle != null) {
                // A missing path_route becomes an empty string, which is still passed to
                // UrlRouter.
                String ext = bundle.getString("path_route","");
                new UrlRouter(AppManager.getAppManager().getTopActiveActivity()).router(ext);
                LogUtils.e("RenmeraPushIntentHandleService",LantedorApplication.sAppContext ==null?"null":"not null"+ext);
            }
        } else {
            // Uses the application context with FLAG_ACTIVITY_NEW_TASK because a service has no
            // task of its own to start an activity in.
            Intent intent = new Intent(LantedorApplication.sAppContext, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (bundle != null) {
                intent.putExtra("path_route", bundle.getString("path_route",""));
            }
            startActivity(intent);

        }


    }


    /**
     * Returns null when context is null. The bundle extras are merged after path_route, so a
     * path_route key inside the bundle would replace the one taken from meta.
     */
    public static Intent getIntentOfActionDoRoute(RouteMeta meta, Bundle bundle, Context context) {
        Intent intent = new Intent();
        if (context != null) {
            intent.setClass(context, RenmeraPushIntentHandleService.class);
            if (meta != null) {
                intent.putExtra("path_route",meta.getPath());
            }

            if (bundle != null) {
                intent.putExtras(bundle);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        } else {
            return null;
        }
    }

    /**
     * Serializable holder for the route path, which callers fill from the push message's ext
     * value.
     */
    public static class RouteMeta implements Serializable{
        private String path;

        public RouteMeta(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }

}
