/*
 * Stand-in for ARouter (com.alibaba.android.arouter): the served arouter-api finds its route and
 * interceptor tables by scanning dex files, which this JVM host lacks; see launcher/ARouter.
 * A navigation request: the route path, the extras and the intent flags to start its target with.
 */
package com.alibaba.android.arouter.facade;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

public final class Postcard {
    /** Flags value meaning "none set". */
    static final int NO_FLAGS = -1;

    private final String path;
    private Bundle extras = new Bundle();
    private int flags = NO_FLAGS;

    public Postcard(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public Bundle getExtras() {
        return extras;
    }

    public int getFlags() {
        return flags;
    }

    public Postcard with(Bundle bundle) {
        if (bundle != null) {
            extras = bundle;
        }
        return this;
    }

    public Postcard withFlags(int flags) {
        this.flags = flags;
        return this;
    }

    public Object navigation(Context context) {
        return ARouter.getInstance().navigation(context, this, -1);
    }

    public void navigation(Activity activity, int requestCode) {
        ARouter.getInstance().navigation(activity, this, requestCode);
    }

    @Override
    public String toString() {
        return "Postcard{path=" + path + ", extras=" + extras + ", flags=" + flags + "}";
    }
}
