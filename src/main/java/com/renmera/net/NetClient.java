/*
 * Holds one shared OkHttpClient, built on first use through a holder class, with fixed timeouts,
 * retry on connection failure and a logging interceptor. resetNetConfig uses reflection to swap
 * that client's hostname verifier and SSL socket factory for the platform default verifier and a
 * fresh TLS context.
 */
package com.renmera.net;

import com.renmera.sdk.common.utils.LogUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class NetClient {

    public static OkHttpClient getOkHttpClientInstance() {
        return ClientHolder.instance;
    }

    private static SSLSocketFactory createSSLSocketFactory() {
        SSLSocketFactory sSLSocketFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // Null key and trust managers make the context use the installed provider defaults; if
            // any step throws, null is returned with no log.
            sc.init(null, null, new SecureRandom());
            sSLSocketFactory = sc.getSocketFactory();
        } catch (Exception e) {
        }
        return sSLSocketFactory;
    }

    public static void resetNetConfig() {
        try {
            // Depends on OkHttpClient's private field names. If the first lookup succeeds but the
            // second fails, only the verifier is changed; the exception is printed and the client
            // stays in use.
            Field field = OkHttpClient.class.getDeclaredField("hostnameVerifier");
            field.setAccessible(true);
            field.set(getOkHttpClientInstance(), HttpsURLConnection.getDefaultHostnameVerifier());
            Field sslSocketFactory = OkHttpClient.class.getDeclaredField("sslSocketFactory");
            sslSocketFactory.setAccessible(true);
            sslSocketFactory.set(getOkHttpClientInstance(), createSSLSocketFactory());

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private static class ClientHolder {
        /**
         * Connect times out after 30 seconds, reads and writes after 40; the JVM runs this
         * initializer once, on first access to ClientHolder.
         */
        private static OkHttpClient instance = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(40, TimeUnit.SECONDS)
                .writeTimeout(40, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(new LoggingInterceptor())
                .build();


        /**
         * An OkHttp interceptor which logs request and result lines.
         */
        private static class LoggingInterceptor implements Interceptor {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                long t1 = System.nanoTime();
                LogUtils.i("okhttp", String.format("Sending request %s on %s%n%s",
                        request.url(), chain.connection(), request.headers()));
                Response response = chain.proceed(request);
                long t2 = System.nanoTime();
                // Nanoseconds become milliseconds by dividing by 1e6; e.g. 12500000 ns logs as
                // 12.5ms.
                LogUtils.i("okhttp", String.format("Received response for %s in %.1fms%n%s",
                        response.request().url(), (t2 - t1) / 1e6d, response.headers()));
                return response;
            }
        }
    }

}
