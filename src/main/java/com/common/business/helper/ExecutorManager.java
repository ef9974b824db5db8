/*
 * Gives one shared place to run work on a background pool or on the main thread, and to repeat a
 * task on the main thread until its token is removed. getInstance lazily builds the singleton,
 * whose Handler is bound to the main Looper. scheduler and removeCallbacksAndMessages share the
 * token list that keeps or ends each repeating loop.
 */
package com.common.business.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.internal.Util;

/**
 * Execute manager
 */
public class ExecutorManager {

    static final String TAG = "ExecutorManger";

    private Handler mHandler;

    private ExecutorService executorService;

    private volatile static ExecutorManager mInstance;

    public ExecutorManager() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    public static ExecutorManager getInstance() {
        if (mInstance == null) {
            synchronized (ExecutorManager.class) {
                if (mInstance == null) {
                    mInstance = new ExecutorManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Return an {@link ExecutorService} to be used for asynchronous calls.
     */
    public synchronized ExecutorService executorService() {
        if (executorService == null) {
            // Built on first use with no core threads, an unbounded maximum, a 60-second idle
            // keep-alive and a SynchronousQueue, so each task reuses an idle thread or starts a
            // new one.
            executorService = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(), Util.threadFactory("App Dispatcher", false));
        }
        return executorService;
    }

    public synchronized void runOnUiThread(Runnable r) {
        mHandler.post(r);
    }

    /**
     * scheduler callback
     *
     * @param task          run task
     * @param token         token that keeps the loop running until removed
     * @param requestedDelayMillis circle
     */
    public synchronized void scheduler(final Runnable task, final Object token, int requestedDelayMillis) {
        // Negative delays become 0. The first run comes after delayMillis, and each run posts
        // itself again with the same delay while the token is listed.
        final int delayMillis = requestedDelayMillis < 0 ? 0 : requestedDelayMillis;
        mTokenContain.add(token);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (task != null) {
                    task.run();
                }
                //如果需要运行，则delayed自身
                if (mTokenContain.contains(token)) {
                    mHandler.postDelayed(this, delayMillis);
                }
            }
        }, delayMillis);
    }

    private Message getPostMessage(Runnable r, Object token) {
        Message message = Message.obtain();
        message.obj = token;

        try {
            Field field = Message.class.getDeclaredField("callback");
            field.setAccessible(true);
            field.set(message, r);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    private List<Object> mTokenContain = new ArrayList<>();

    public void removeCallbacksAndMessages(Object token) {
        // The loop stops only at its next check, so one run that is already posted still executes.
        // Each scheduler call adds one entry and this removes one, so a token scheduled twice
        // needs two removals.
        mTokenContain.remove(token);
    }


}
