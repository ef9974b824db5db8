/*
 * Glide drawable target that passes the loaded drawable, or null on failure, to one overridable
 * onResult hook, unless cancel was called first.
 */
package com.renmera.littatv.fitnesshome.callback;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.transition.Transition;

public class CancellableDrawableTarget extends SimpleTarget<Drawable> {

    /**
     * Set by cancel and never cleared, so a cancelled target stays silent for good.
     */
    private boolean cancel = false;

    public CancellableDrawableTarget() {
    }

    public CancellableDrawableTarget(int width, int height) {
        super(width, height);
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        if (cancel) {
            return;
        }
        onResult(resource);
    }

    @Override
    public void removeCallback(SizeReadyCallback cb) {
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        // The base failure handling runs even after cancel; only delivery is skipped. Null tells
        // the hook the load failed.
        super.onLoadFailed(errorDrawable);
        if (cancel) {
            return;
        }
        onResult(null);
    }

    /**
     * 屏蔽了removeCallback,这里使用cancel代替
     */
    public void cancel() {
        cancel = true;
    }

    public void onResult(Drawable drawable) {
    }
}
