package com.renmera.commonui.utils.fresco;

import com.renmera.commonui.utils.glide.GlideImageLoader2;

/**
 * Hands out the image loader; every call gives a new Glide loader.
 */
public class ImageLoadFactory {

    public static ILoad getLoad() {
        return GlideImageLoader2.get();
    }
}
