/*
 * In debug builds only, empties Glide's memory cache on the main thread and its disk cache on the
 * calling thread.
 */
package com.common.business.imageload.glide;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.renmera.sdk.common.app.AppContextHolder;

public class GlideHelper {

    public static void initGlide(Context context) {
        if (AppContextHolder.isDebug()) {
            // 调试模式下清除内存缓存和磁盘缓存
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Glide.get(context).clearMemory();
                }
            });

            // Glide rejects disk cache clearing on the main thread, so in debug builds initGlide
            // has to be called from a background thread.
            Glide.get(context).clearDiskCache();
        }
    }
}
