/*
 * Runs plain GET and JSON POST requests on a background thread and passes the whole response body
 * to a Callback2 as one string. The single instance comes from getInstance and holds no fields.
 * Each request opens its own connection with 15-second connect and read timeouts. It reads the
 * body line by line and reports any IOException through onError. Callbacks run on the worker
 * thread, not the main thread, so a callback that touches views must post back itself.
 */
package com.renmera.superplayer.model.api;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class HttpClient2 {

    /**
     * The holder class is initialised only on the first getInstance call, and JVM class
     * initialisation creates INSTANCE exactly once.
     */
    private static class SingletonHolder {
        static final HttpClient2 INSTANCE = new HttpClient2();
    }

    public static HttpClient2 getInstance() {
        return HttpClient2.SingletonHolder.INSTANCE;
    }

    public void get(final String urlStr, final Callback2 callback) {
        // The work is queued on AsyncTask's default executor, so get returns at once and the
        // result arrives only through the callback.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                BufferedReader bufferedReader = null;
                try {

                    URL url = new URL(urlStr);
                    // No request method is set, so an HTTP URL uses the default GET.
                    URLConnection conn = url.openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);

                    conn.connect();

                    InputStream inStream = conn.getInputStream();

                    if (inStream != null) {
                        bufferedReader = new BufferedReader(new InputStreamReader(
                                inStream));
                        StringBuilder result = new StringBuilder();
                        String line;
                        // readLine drops line terminators, so a body "a\nb" reaches onSuccess as
                        // "ab".
                        while ((line = bufferedReader.readLine()) != null) {
                            result.append(line);
                        }
                        if (callback != null) {
                            callback.onSuccess(result.toString());
                        }
                    } else {
                        if (callback != null) {
                            callback.onError();
                        }
                    }
                } catch (IOException e) {
                    // A malformed URL also lands here, since MalformedURLException is an
                    // IOException.
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError();
                    }
                } finally {
                    // Closing the reader also closes the connection's input stream; a failure to
                    // close is only logged.
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    public void postJson(final String urlStr, final String jsonstr, final Callback2 callback) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                BufferedReader bufferedReader = null;
                try {
                    URL url = new URL(urlStr);
                    // The cast requires an http or https URL.
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    conn.setRequestMethod("POST");
                    conn.addRequestProperty("Content-Type", "application/json; charset=utf-8");
                    conn.setDoInput(true);
                    // setDoOutput must be true before connect for getOutputStream to be allowed.
                    conn.setDoOutput(true);

                    conn.connect();

                    OutputStream outputStream = conn.getOutputStream();
                    try {
                        // getBytes uses the platform default charset, which on Android is UTF-8,
                        // matching the Content-Type header.
                        outputStream.write(jsonstr.getBytes());
                        outputStream.flush();
                    } finally {
                        // The stream is closed even when the write throws, and that exception then
                        // reaches the IOException handler below.
                        outputStream.close();
                    }

                    // The response is read only after the body is fully written and the output
                    // stream closed.
                    InputStream inputStream = conn.getInputStream();

                    if (inputStream != null) {
                        bufferedReader = new BufferedReader(new InputStreamReader(
                                inputStream));
                        StringBuilder result = new StringBuilder();
                        String line = "";
                        while ((line = bufferedReader.readLine()) != null) {
                            result.append(line);
                        }
                        if (callback != null) {
                            callback.onSuccess(result.toString());
                        }
                    } else {
                        if (callback != null) {
                            callback.onError();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError();
                    }
                } finally {
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Receives the outcome of a request: onSuccess gets the full body, and onError carries no
     * detail about the failure.
     */
    public interface Callback2 {

        void onSuccess(String json);

        void onError();
    }
}
