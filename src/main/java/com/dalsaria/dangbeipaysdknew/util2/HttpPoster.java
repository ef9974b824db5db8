/*
 * Sends form-encoded POST requests and returns the response body as a string, or "error". post()
 * writes the URL-encoded params. On HTTP 200 it returns the body and resets PayRequests' failure
 * counter. On any other status or an exception it reports the failure while the counter is below
 * 3, then retries through postToBackupHost. The retry goes to PayConfig.backupHost only when the
 * URL's host is PayConfig.host; any other host ends in "error". Non-200 failures ping the host and
 * report on a one-off background thread.
 */
package com.dalsaria.dangbeipaysdknew.util2;

import com.dalsaria.dangbeipaysdknew.DalsaRiaPayActivity;
import com.dalsaria.dangbeipaysdknew.util.DeviceInfo;
import com.dalsaria.dangbeipaysdknew.util.PayConfig;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.client.HttpClient;

public class HttpPoster {
    private static HttpClient client;

    public static String post(final String urlstr, Map<String, String> params) {
        // May be null; error reporting is then skipped, but the request still goes out.
        DalsaRiaPayActivity activity = DalsaRiaPayActivity.getInstance();
        HttpURLConnection urlConn = null;
        try {
            String resultMsg = "";// 返回结果
            DebugLog.d("postMessageInfo", "HttpURLConnection_Post-----------------" + urlstr);
            URL url = new URL(urlstr);
            urlConn = (HttpURLConnection) url.openConnection();
            // A chunk length of 0 selects the default chunk size, so the body streams without a
            // Content-Length header.
            urlConn.setChunkedStreamingMode(0);
            urlConn.setDoOutput(true);
            urlConn.setDoInput(true);
            //设置请求方式
            urlConn.setRequestMethod("POST");
            //设置缓存
            urlConn.setUseCaches(false);
            //设置超时时间
            urlConn.setConnectTimeout(5000);
            urlConn.setReadTimeout(5000);
            //设置请求头
            urlConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Connecting comes after all setters, because request properties can't be changed once
            // the connection is open.
            urlConn.connect();
            DataOutputStream outStream = new DataOutputStream(urlConn.getOutputStream());
            StringBuilder data = new StringBuilder();
            // Each pair gets a leading "&", and substring(1) below drops the first one; e.g. {a=1,
            // b=x y} builds "&a=1&b=x+y" and sends "a=1&b=x+y". Only values are encoded, and
            // HashMap order decides pair order. An empty map makes substring(1, 0) throw, which
            // lands in the catch and goes to the backup path.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                data.append("&");
                data.append(entry.getKey()).append("=").append(URLEncoder.encode(entry.getValue(), "utf-8"));
            }
            DebugLog.d("postMessageInfo", "HttpURLConnection_Post-----------------" + data.substring(1, data.length()));
            //输入请求参数
            outStream.write(data.substring(1, data.length()).getBytes());
            //清理缓存
            outStream.flush();
            //关闭输出流
            outStream.close();
            // getResponseCode is called twice; HttpURLConnection keeps the code after the first
            // call.
            DebugLog.d("postMessageInfo", "urlConn.getResponseCode()-----------------" + urlConn.getResponseCode());
            // 获取返回码  并对其进行解析
            if (urlConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream inStream = urlConn.getInputStream();
                resultMsg = new String(readAll(inStream), "utf-8");
                DebugLog.i("request", "请求结果：" + resultMsg);
                // A success resets the shared counter, so later failures can be reported again.
                PayRequests.setCount(0);
                return resultMsg;
            } else {
                // The report runs on its own thread while the backup request proceeds here.
                reportConnectionFailure(urlstr, activity, urlConn);
                return postToBackupHost(urlstr, params);
            }
        } catch (Exception e) {
            DebugLog.e("request", "--" + e.toString());
            // The count check limits reports to three between successes. It also bounds recursion,
            // because reportError itself posts through this method.
            if (activity != null && PayRequests.getCount() < 3) {
                PayRequests.reportError(activity.getApplicationContext(), activity.getChannelStr(), urlstr + e.toString());
            }
            return postToBackupHost(urlstr, params);
        } finally {
            if (urlConn != null) {
                urlConn.disconnect();
            }
        }
    }

    /**
     * 发送备用域名请求
     */
    private static String postToBackupHost(String url, Map<String, String> params) {
        try {
            String backupUrl = "error";
            URI uri = URI.create(url);
            String host = uri.getHost();
            // Only the primary host gets a retry; any other host returns "error", which stops the
            // retry chain.
            if (PayConfig.host.equals(host)) {
                backupUrl = uri.getScheme() + "://" + PayConfig.backupHost + uri.getPath();
                backupUrl = post(backupUrl, params);
                return backupUrl;
            } else {
                return "error";
            }
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.d("postMessageInfo", "dealBackupUrl" + e.getMessage());
            return "error";
        }
    }

    private static void reportConnectionFailure(final String url, final DalsaRiaPayActivity activity, final HttpURLConnection urlConn) {
        // Each call creates a new single-thread executor. Calling shutdown() right after execute
        // lets the queued task finish and then releases the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    URI uri = URI.create(url);
                    String host = uri.getHost();
                    // The ping runs before the report is built, and reportError includes
                    // DeviceInfo.getPingResult() in its payload.
                    DeviceInfo.ping(host);
                    if (activity != null && PayRequests.getCount() < 3) {
                        PayRequests.reportError(activity.getApplicationContext(), activity.getChannelStr(), url + urlConn.getResponseMessage());
                    }
                } catch (IOException e) {
                    DebugLog.e("error" + e);
                }
            }
        });
        executor.shutdown();
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, then closes both streams.
     */
    private static byte[] readAll(InputStream inputStream) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int read;

        while ((read = inputStream.read(buffer)) != -1) {
            output.write(buffer, 0, read);
        }

        byte[] result = output.toByteArray();
        output.close();
        inputStream.close();

        return result;
    }
}
