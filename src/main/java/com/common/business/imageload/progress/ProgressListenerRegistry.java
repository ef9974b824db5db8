package com.common.business.imageload.progress;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Download progress listeners by image url; ProgressResponseBody looks its listener up here.
 */
public class ProgressListenerRegistry {
    public static final Map<String, ProgressListener> LISTENER_MAP = new ConcurrentHashMap<>();
}
