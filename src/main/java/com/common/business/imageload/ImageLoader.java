package com.common.business.imageload;

import android.content.Context;

import com.common.business.imageload.glide.GlideHelper;

/**
 * Start-up of the image loading (Glide). Called once from PlatformHelper on a worker thread.
 */
public class ImageLoader {

    /**
     * Prepares Glide: in debug builds its caches start empty. The loader type is Glide's in this app.
     */
    public static void initialize(int loaderType, Context context) {
        GlideHelper.initGlide(context.getApplicationContext());
    }
}
