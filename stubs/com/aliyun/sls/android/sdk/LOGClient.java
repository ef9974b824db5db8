/*
 * Stand-in for the Aliyun log service Android SDK (com.aliyun.sls.android.sdk), which is not
 * served: the client that posts log groups. asyncPostLog posts, on the client's worker threads
 * (as many as the configuration's concurrent requests),
 *   POST https://<endpoint host>/logstores/<log store>/shards/lb
 * with the group as JSON ({"__topic__", "__source__", "__logs__": [{key: value}]}, Content-Type
 * application/json) and the STS security token in the x-acs-security-token header, tries a
 * failed post again up to the configured number of retries, and calls the callback with the
 * result or a LogException. The endpoint may carry a scheme (http:// or https://); without one
 * https is used. The backend stand-in receives and keeps the groups.
 */
package com.aliyun.sls.android.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.aliyun.sls.android.sdk.core.auth.StsTokenCredentialProvider;
import com.aliyun.sls.android.sdk.core.callback.CompletedCallback;
import com.aliyun.sls.android.sdk.request.PostLogRequest;
import com.aliyun.sls.android.sdk.result.PostLogResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LOGClient {
    private static final String TAG = "SLSLog";

    private final Context context;
    private final String endpoint;
    private final ClientConfiguration conf;
    private final ExecutorService executor;
    private volatile StsTokenCredentialProvider credentialProvider;

    public LOGClient(Context context, String endpoint, StsTokenCredentialProvider credentialProvider,
                     ClientConfiguration conf) {
        this.context = context.getApplicationContext();
        this.endpoint = endpoint;
        this.credentialProvider = credentialProvider;
        this.conf = conf != null ? conf : new ClientConfiguration();
        this.executor = Executors.newFixedThreadPool(Math.max(1, this.conf.getMaxConcurrentRequest()), r -> {
            Thread t = new Thread(r, "sls-post");
            t.setDaemon(true);
            return t;
        });
    }

    public void setCredentialProvider(StsTokenCredentialProvider credentialProvider) {
        this.credentialProvider = credentialProvider;
    }

    /**
     * Posts the request's log group. Throws at once when no URL can be made from the endpoint and
     * the log store; every later outcome goes to the callback.
     */
    public void asyncPostLog(final PostLogRequest request,
                             final CompletedCallback<PostLogRequest, PostLogResult> callback) throws LogException {
        if (endpoint == null || endpoint.trim().isEmpty()) {
            throw new LogException("endpoint is empty", null);
        }
        if (request == null || request.mLogStoreName == null || request.mLogStoreName.isEmpty()
                || request.mLogGroup == null) {
            throw new LogException("the request needs a log store and a log group", null);
        }
        final URL url;
        try {
            String base = endpoint.trim();
            if (!base.startsWith("http://") && !base.startsWith("https://")) {
                base = "https://" + base;
            }
            while (base.endsWith("/")) {
                base = base.substring(0, base.length() - 1);
            }
            // The request's project takes no part in this URL, unlike the log service, which sends
            // each request to the project's own host (project.endpoint).
            url = new URL(base + "/logstores/" + request.mLogStoreName + "/shards/lb");
        } catch (IOException e) {
            throw new LogException("bad endpoint " + endpoint, e);
        }
        final StsTokenCredentialProvider credentials = credentialProvider;
        executor.execute(() -> {
            PostLogResult result = null;
            LogException failure = null;
            for (int attempt = 0; attempt <= Math.max(0, conf.getMaxErrorRetry()); attempt++) {
                try {
                    result = post(url, request, credentials);
                    failure = null;
                    break;
                } catch (LogException e) {
                    failure = e;
                    if (SLSLog.isEnabled()) {
                        Log.w(TAG, "post to " + url + " failed (attempt " + (attempt + 1) + "): " + e.getErrorMessage());
                    }
                }
            }
            if (callback == null) {
                return;
            }
            if (failure == null) {
                callback.onSuccess(request, result);
            } else {
                callback.onFailure(request, failure);
            }
        });
    }

    private PostLogResult post(URL url, PostLogRequest request, StsTokenCredentialProvider credentials)
            throws LogException {
        if (!networkAllowed()) {
            throw new LogException("no network for policy " + conf.getConnectType(), null);
        }
        byte[] body = request.mLogGroup.LogGroupToJsonString().getBytes(StandardCharsets.UTF_8);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(conf.getConnectionTimeout());
            connection.setReadTimeout(conf.getSocketTimeout());
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            // Only the security token goes with the post; no Authorization signature is made from
            // the access key pair, unlike the log service, which requires every request to be
            // signed.
            if (credentials != null && credentials.getSecurityToken() != null
                    && !credentials.getSecurityToken().isEmpty()) {
                connection.setRequestProperty("x-acs-security-token", credentials.getSecurityToken());
            }
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int status = connection.getResponseCode();
            String requestId = connection.getHeaderField("x-log-requestid");
            if (status / 100 == 2) {
                if (SLSLog.isEnabled()) {
                    Log.d(TAG, "posted " + body.length + " bytes to " + url + ": " + status);
                }
                return new PostLogResult(status, requestId);
            }
            throw new LogException("HTTP " + status + " from " + url + ": "
                    + read(connection.getErrorStream()), null);
        } catch (IOException e) {
            throw new LogException(e.toString(), e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private boolean networkAllowed() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream s = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = s.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
