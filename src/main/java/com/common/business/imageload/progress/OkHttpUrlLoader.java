/*
 * Glide model loader from GlideUrl to InputStream, with a factory that CustomGlideModule registers
 * using the app's OkHttpClient. The loader only keeps the client it receives; buildLoadData
 * returns null, handles returns false, and the factory's build returns null.
 */
package com.common.business.imageload.progress;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

import okhttp3.OkHttpClient;

public class OkHttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {
   private OkHttpClient okHttpClient;
   public OkHttpUrlLoader(OkHttpClient okHttpClient) {
      this.okHttpClient = okHttpClient;
   }

   @Override
   public ModelLoader.LoadData<InputStream> buildLoadData(GlideUrl model, int width, int height,  Options options) {
      return null;
   }

   @Override
   public boolean handles(GlideUrl model) {
      return false;
   }

   public static class OkHttpUrlLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {
      private OkHttpClient client;

      /**
       * Leaves client null, so getOkHttpClient creates one on first use.
       */
      public OkHttpUrlLoaderFactory() {

      }
      public OkHttpUrlLoaderFactory(OkHttpClient client) {
         this.client = client;
      }

      /**
       * Synchronized so concurrent first calls create and share a single default client.
       */
      private synchronized OkHttpClient getOkHttpClient() {
         if (client == null) {
            client = new OkHttpClient();
         }

         return client;
      }

      @Override
      public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
         return null;
      }

      /**
       * Nothing is released here; the client is not shut down.
       */
      @Override
      public void teardown() {
      }
   }
}
