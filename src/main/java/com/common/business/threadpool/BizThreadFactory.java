package com.common.business.threadpool;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the threads of BizThreadPoolExecutor so they can be told apart in logs and dumps.
 */
public class BizThreadFactory implements ThreadFactory {

    private final AtomicInteger mCount = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "BizThread #" + mCount.getAndIncrement());
    }
}
