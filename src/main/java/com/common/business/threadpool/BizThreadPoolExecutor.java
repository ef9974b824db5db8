/*
 * Provides one lazily created, process-wide thread pool with no core threads, a maximum of
 * Integer.MAX_VALUE threads and a SynchronousQueue. Each task is therefore handed straight to an
 * idle thread, or a new thread is started for it. Idle threads end after 30 seconds, so a quiet
 * pool falls to zero threads. Threads come from BizThreadFactory. A rejected task is only logged,
 * so the submitter gets no exception.
 */
package com.common.business.threadpool;

import com.renmera.sdk.common.utils.LogUtils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BizThreadPoolExecutor extends ThreadPoolExecutor {

    private static final String TAG = "LKPoolExecutor";

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();      //CPU个数

    private static final long SURPLUS_THREAD_LIFE = 30L;       //闲置线程存活时间


    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed pool to
     * other threads.
     */
    private static volatile BizThreadPoolExecutor instance;

    public static BizThreadPoolExecutor getInstance() {

        // The first check avoids locking once the pool exists. The second check, inside the lock,
        // stops two racing threads from both creating a pool.
        if(instance == null) {
            synchronized (BizThreadPoolExecutor.class) {
                if(instance == null) {
                    instance = new BizThreadPoolExecutor(
                            0,
                            Integer.MAX_VALUE,
                            SURPLUS_THREAD_LIFE, TimeUnit.SECONDS,
                            new SynchronousQueue<Runnable>(),
                            new BizThreadFactory()
                    );
                }
            }
        }

        return instance;
    }

    private BizThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                                  BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, new RejectedExecutionHandler() {
            // Replaces the default abort policy, so execute returns normally and the task is
            // dropped, for example after shutdown.
            @Override
            public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
                LogUtils.d(TAG, "Task rejected, too many task!");
            }
        });
    }
}
