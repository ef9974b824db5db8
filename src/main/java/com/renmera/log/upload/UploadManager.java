/*
 * Sends log groups to Aliyun Log Service through one shared LOGClient, making up to two attempts
 * per group. asyncUpload checks its arguments and starts realUpload at attempt 1. Each attempt
 * blocks for a current STS token from TokenManager, installs it on the client and posts the group
 * to the project and store named by the SDK's log options. A failed post starts the next attempt
 * from inside the client's callback, and when attempt 2 fails the caller gets
 * ERROR_CODE_AFTER_RETRY.
 */
package com.renmera.log.upload;

import android.content.Context;

import com.aliyun.sls.android.sdk.ClientConfiguration;
import com.aliyun.sls.android.sdk.LogException;
import com.aliyun.sls.android.sdk.LOGClient;
import com.aliyun.sls.android.sdk.SLSLog;
import com.aliyun.sls.android.sdk.model.LogGroup;
import com.aliyun.sls.android.sdk.request.PostLogRequest;
import com.renmera.log.LeoLogSdk;

/**
 * 日志上传管理器
 */

public class UploadManager {

    /**
     * Attempts are numbered from LOOP_START, and realUpload stops once loop exceeds LOOP_END.
     * Example: attempt 1 fails, attempt 2 fails, loop 3 > 2 and failure is reported.
     */
    private static final int LOOP_START = 1;
    private static final int LOOP_END = 2;

    private static volatile UploadManager instance;


    /**
     * Only the first call's context is used, and only its application context is kept, so passing
     * an Activity does not retain it.
     */
    public static UploadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UploadManager.class) {
                if (instance == null)
                    instance = new UploadManager(context.getApplicationContext());
            }
        }
        return instance;
    }

    private LOGClient logClient;

    /**
     * init log client
     */
    private UploadManager(Context context) {
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(1); // 失败后最大重试次数1次
        conf.setCachable(true);
        conf.setConnectType(ClientConfiguration.NetworkPolicy.WWAN_OR_WIFI);
        SLSLog.enableLog();

        // 初始凭证为空，上传前再设置STS token
        com.aliyun.sls.android.sdk.core.auth.StsTokenCredentialProvider credentialProvider = new com.aliyun.sls.android.sdk.core.auth.StsTokenCredentialProvider("", "", "");
        // The client starts with empty credentials, and realUpload installs a provider built from
        // a fetched token before each post.
        logClient = new LOGClient(context.getApplicationContext(), XlogConstants.endpoint, credentialProvider, conf);
    }



    /**
     * 异步上传日志
     *
     * @param logGroupJava : 日志组
     * @param uploadCallback : 上传结果回调
     */
    public void asyncUpload(final LogGroup logGroupJava, final UploadCallback uploadCallback) {
        // A null callback throws at once because every outcome is reported through it. A null
        // group is instead reported through the callback.
        if (uploadCallback == null) {
            throw new NullPointerException("uploadCallback is null");
        }
        if (logGroupJava == null) {
            uploadCallback.onFailure(UploadCallback.ERROR_CODE_INVALID_PARAMS, "logGroupJava param is null");
            return;
        }

        realUpload(logGroupJava, uploadCallback, LOOP_START);
    }

    /**
     * 上传日志核心逻辑
     *
     * @param logGroupJava : 日志组
     * @param uploadCallback : 上传结果回调
     * @param loop : 执行第几次，逻辑为最多执行2次，如果本次失败，则尝试再次上传一次，还失败则回调失败上传
     */
    private void realUpload(final LogGroup logGroupJava, final UploadCallback uploadCallback, final int loop) {
        if (loop > LOOP_END) {
            uploadCallback.onFailure(UploadCallback.ERROR_CODE_AFTER_RETRY, "after retry, still failed...");
            return;
        }
        // Blocks the current thread. The first attempt runs on the caller's thread; retries run on
        // whichever thread delivers the failure callback.
        TokenResult.Token token = TokenManager.getInstance().getTokenBlock();
        if (token == null) {
            uploadCallback.onFailure(UploadCallback.ERROR_CODE_FAIL, "token request failed");
            return;
        }
        String accessKeyId = token.AccessKeyId;
        String accessKeySecret = token.AccessKeySecret;
        String securityToken = token.SecurityToken;

        com.aliyun.sls.android.sdk.core.auth.StsTokenCredentialProvider credentialProvider = new com.aliyun.sls.android.sdk.core.auth.StsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
        // Credentials are reset on the shared client before every attempt, so a retry picks up a
        // token renewed after expiry.
        logClient.setCredentialProvider(credentialProvider);
        // Project and store names come from the SDK's log options, and the group is sent with the
        // protobuf content type.
        PostLogRequest request = new PostLogRequest(LeoLogSdk.getLogOption().getProjectName(), LeoLogSdk.getLogOption().getStorageName(), logGroupJava, "application/x-protobuf");
        try {
            logClient.asyncPostLog(request, new com.aliyun.sls.android.sdk.core.callback.CompletedCallback<PostLogRequest, com.aliyun.sls.android.sdk.result.PostLogResult>() {
                @Override
                public void onSuccess(PostLogRequest request, com.aliyun.sls.android.sdk.result.PostLogResult result) {
                    uploadCallback.onSuccess();
                }

                @Override
                public void onFailure(PostLogRequest request, LogException exception) {
                    realUpload(logGroupJava, uploadCallback, loop + 1);
                }
            });
        } catch (LogException e) {
            e.printStackTrace();
            // An exception thrown while submitting the request ends the upload at once, with no
            // further attempt.
            uploadCallback.onFailure(UploadCallback.ERROR_CODE_REQUEST_EXCEPTION, e.getErrorMessage());
        }
    }

    public interface UploadCallback {
        public static final int ERROR_CODE_INVALID_PARAMS = 1;
        public static final int ERROR_CODE_FAIL = 2;
        public static final int ERROR_CODE_AFTER_RETRY = 3;
        public static final int ERROR_CODE_REQUEST_EXCEPTION = 4;

        void onSuccess();

        void onFailure(int errorCode, String errorMessage);
    }
}
