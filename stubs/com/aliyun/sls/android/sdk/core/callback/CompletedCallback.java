/*
 * Stand-in for the Aliyun log service Android SDK (com.aliyun.sls.android.sdk), which is not served: the outcome of an asynchronous request, called on the client's worker thread.
 */
package com.aliyun.sls.android.sdk.core.callback;

import com.aliyun.sls.android.sdk.LogException;

public interface CompletedCallback<T1, T2> {
    void onSuccess(T1 request, T2 result);

    void onFailure(T1 request, LogException exception);
}
