/*
 * Stand-in for the Aliyun log service Android SDK (com.aliyun.sls.android.sdk), which is not served: one log, its key/value contents and its time (__time__, seconds, now unless PutTime sets it).
 */
package com.aliyun.sls.android.sdk.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class Log {
    private final Map<String, String> content = new LinkedHashMap<>();

    public Log() {
        PutTime((int) (System.currentTimeMillis() / 1000));
    }

    public void PutContent(String key, String value) {
        content.put(key, value);
    }

    public void PutTime(int time) {
        content.put("__time__", String.valueOf(time));
    }

    Map<String, String> GetContent() {
        return content;
    }
}
