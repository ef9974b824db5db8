/*
 * Hands a request's URL to whichever installed app handles it, through an ACTION_VIEW intent
 * started on the stored Context.
 */
package com.common.business.router.action;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.common.business.router.RouterRequest;

public class ThirdSchemeAction extends BaseAction {


    public ThirdSchemeAction(Context context) {
        super(context);
    }

    @Override
    public void doAction(RouterRequest request) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl()));
        try {
            // When no app is registered for the scheme, startActivity throws
            // ActivityNotFoundException, which is logged as a warning and skips the success log.
            mContext.startActivity(i);
        } catch (ActivityNotFoundException e) {
            Log.w("ThirdUrlAction", "无法打开三方scheme:" + request.getUrl(), e);
            return;
        }
        Log.d("ThirdUrlAction", "打开三方scheme:" + request.getUrl());
    }
}
