/*
 * Stand-in for the Aliyun log service Android SDK (com.aliyun.sls.android.sdk), which is not served: a request to post a log group to a project's log store.
 */
package com.aliyun.sls.android.sdk.request;

import com.aliyun.sls.android.sdk.model.LogGroup;

public class PostLogRequest {
    public final String mProject;
    public final String mLogStoreName;
    public final LogGroup mLogGroup;
    public final String mContentType;

    public PostLogRequest(String project, String logStoreName, LogGroup logGroup, String contentType) {
        mProject = project;
        mLogStoreName = logStoreName;
        mLogGroup = logGroup;
        mContentType = contentType;
    }
}
