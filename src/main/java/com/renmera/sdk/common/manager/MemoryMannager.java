/*
 * Keeps key-value settings in a concurrent map on one shared instance, so they last only as long
 * as the process.
 */
package com.renmera.sdk.common.manager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 内存中的临时键值，进程结束即失效
 */
public class MemoryMannager {

    private static final MemoryMannager sInstance = new MemoryMannager();

    private final Map<String, Object> mValues = new ConcurrentHashMap<>();

    private MemoryMannager() {
    }

    public static MemoryMannager getInstance() {
        return sInstance;
    }

    public void setBoolean(String key, boolean value) {
        mValues.put(key, value);
    }

    public void setString(String key, String value) {
        // A null string removes the key, because ConcurrentHashMap rejects null values.
        if (value == null) {
            mValues.remove(key);
        } else {
            mValues.put(key, value);
        }
    }
}
