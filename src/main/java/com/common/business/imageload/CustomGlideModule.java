/*
 * Glide app module that replaces Glide's default loader for GlideUrl models with the factory from
 * OkHttpUrlLoader, passing it the OkHttpClient shared through NetClient so image fetches go
 * through that client.
 */
package com.common.business.imageload;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.common.business.imageload.progress.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.renmera.net.NetClient;

import java.io.InputStream;

public class CustomGlideModule extends AppGlideModule {
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.OkHttpUrlLoaderFactory(NetClient.getOkHttpClientInstance()));
    }

    /**
     * Builder options are left at Glide's defaults.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

    }
}
