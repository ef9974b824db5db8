/*
 * Moves stored log records to the upload service in batches. startUploadSchedule creates a
 * one-thread scheduler that repeatedly calls syncFetchAndPost with a fixed delay between runs.
 * That method checks connectivity, pulls up to 500 records keyed by log id, splits them into
 * pieces of at most 100, uploads each piece asynchronously and blocks until every callback has
 * answered. A piece's records are removed from storage only after its upload succeeds. The
 * scheduled task shuts the scheduler down itself once the SDK is no longer available, and
 * uploadOneImmediately skips storage unless its upload fails.
 */
package com.renmera.log;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.aliyun.sls.android.sdk.model.LogGroup;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.renmera.log.storage.LogStorage;
import com.renmera.log.upload.UploadManager;
import com.renmera.log.utils.DebugLogger;
import com.renmera.log.utils.LogGroupAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * <p/>
 * 处理日志上报的逻辑层
 *
 */
public class LogController {

    private static final String TAG = "LogController";

    private Context appContext;

    /**
     * Never below UPLOAD_INTERVAL_MILLIS_MIN, because the constructor clamps it.
     */
    private int uploadIntervalMillis;

    /**
     * 每次上传日志数量的最大值
     */
    private static final int UPLOAD_LOG_COUNT = 100;
    /**
     * 每次拉出来的日志数量
     */
    private static final int PULL_LOG_COUNT = 500;

    private static final int UPLOAD_INTERVAL_MILLIS_MIN = 3 * 1000;

    /**
     * Null while stopped; the synchronized start and stop methods guard its creation and shutdown.
     */
    private ScheduledExecutorService uploadScheduler;

    public LogController(Context context, int uploadIntervalMillis) {
        appContext = context.getApplicationContext();
        // E.g. 1000 becomes 3000, and 30000 stays 30000.
        this.uploadIntervalMillis = Math.max(uploadIntervalMillis, UPLOAD_INTERVAL_MILLIS_MIN);
    }

    synchronized void startUploadSchedule() {
        DebugLogger.i(TAG, "startUploadSchedule--- is running:" + (uploadScheduler != null));

        // The null check makes a second start a no-op while a scheduler is running.
        if (uploadScheduler == null) {
            // A single non-daemon thread, so scheduled and triggered uploads run one after
            // another, never side by side.
            uploadScheduler = new ScheduledThreadPoolExecutor(1,
                    new ThreadFactoryBuilder()
                            .setDaemon(false)
                            .setNameFormat("log-scheduler-%d")
                            .build());

            // Fixed delay means the next run begins one interval after the previous one ends, and
            // that includes the wait for every upload callback; the first run starts at once.
            uploadScheduler.scheduleWithFixedDelay(new Runnable() {
                @Override
                public void run() {
                    // Availability is checked on each run, so a stop, or a missing start, ends the
                    // schedule from inside the task.
                    if (!LeoLogSdk.available()) {
                        DebugLogger.i(TAG, "CacheTimerTask---run---SDK is stopped");
                        stopUploadSchedule();
                        return;
                    }

                    syncFetchAndPost();
                }
            }, 0, uploadIntervalMillis, TimeUnit.MILLISECONDS);
        }
    }

    synchronized void stopUploadSchedule() {
        DebugLogger.i(TAG, "stopUploadSchedule--- is running:" + (uploadScheduler != null));

        if (uploadScheduler != null) {
            // After shutdown the periodic task is not run again, while a run already in progress
            // finishes.
            uploadScheduler.shutdown();
            uploadScheduler = null;
        }
    }

    /**
     * 拉取存储的日志，上传到sls
     */
    private synchronized void syncFetchAndPost() {
        DebugLogger.d(TAG, "syncFetchAndPost");

        long startTime = System.currentTimeMillis();

        // When offline the run is skipped and the records stay stored for the next run.
        if (!isNetworkRight()) {
            DebugLogger.i(TAG, "syncFetchAndPost--SKIP: no network connected");
            return;
        }

        // Keys are log ids; they are later passed to removeLogs to delete exactly the uploaded
        // records.
        final Map<String, Record> sMap = LogStorage.pullLog(PULL_LOG_COUNT);

        if (sMap == null || sMap.isEmpty()) {
            DebugLogger.i(TAG, "syncFetchAndPost--SKIP: no fresh logs");
            return;
        }

        // E.g. 250 records give pieces of 100, 100 and 50, so threadCount is 3.
        ArrayList<Map<String, Record>> subMapList = splitToSubMaps(sMap);
        final int threadCount = subMapList.size();

        DebugLogger.d(TAG, "syncFetchAndPost---upload START, total log count=" + sMap.size()
                + ", thread count=" + threadCount);

        // One count per piece; each callback counts down once, on success or on failure.
        CountDownLatch latch = new CountDownLatch(threadCount);

        for (int i = 0; i < subMapList.size(); i++) {
            final Map<String, Record> mLog = subMapList.get(i);
            DebugLogger.d(TAG, "piece count:" + mLog.size());

            LogGroup logGroup = LogGroupAdapter.convert(mLog.values());

            UploadManager.getInstance(appContext).asyncUpload(logGroup, new UploadManager.UploadCallback() {
                @Override
                public void onSuccess() {
                    // Only this piece's keys are removed, so records from failed pieces are
                    // uploaded again on a later run.
                    LogStorage.removeLogs(mLog.keySet().toArray(new String[0]));

                    latch.countDown();
                }

                @Override
                public void onFailure(int code, String errMsg) {
                    latch.countDown();
                    DebugLogger.e(TAG, "handleRecord syncUploadLog onFailure--code=" + code + ", errMsg="
                            + errMsg);
                }
            });
        }

        try {
            // Waits while holding this object's lock, so start and stop calls from other threads
            // block until every piece has answered.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            DebugLogger.e(TAG, "syncFetchAndPost---upload interrupted");
        }

        DebugLogger.i(TAG, "syncFetchAndPost---upload STOP, total log count=" + sMap.size()
                + ", thread count=" + threadCount + ", duration(ms)="
                + (System.currentTimeMillis() - startTime));
    }

    /**
     * Splits the map into pieces of at most {@link #UPLOAD_LOG_COUNT} entries.
     *
     * @param source map to split
     */
    private ArrayList<Map<String, Record>> splitToSubMaps(Map<String, Record> source) {
        ArrayList<Map<String, Record>> subMapList = new ArrayList<>();
        Map<String, Record> piece;
        Iterator<Map.Entry<String, Record>> iterator = source.entrySet().iterator();
        piece = new HashMap<>(UPLOAD_LOG_COUNT);
        int innerLoopIterCount = 0;

        while (iterator.hasNext()) {
            Map.Entry<String, Record> next = iterator.next();
            piece.put(next.getKey(), next.getValue());

            innerLoopIterCount++;
            // A piece is closed at 100 entries or at the last entry, so only the final piece can
            // be smaller; an empty source gives an empty list.
            if (innerLoopIterCount >= UPLOAD_LOG_COUNT
                    || !iterator.hasNext()) {
                subMapList.add(piece);
                piece = new HashMap<>(UPLOAD_LOG_COUNT);
                innerLoopIterCount = 0;
            }
        }

        return subMapList;
    }

    private boolean isNetworkRight() {
        ConnectivityManager conManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no active network, which counts as not connected.
        NetworkInfo netInfo = conManager.getActiveNetworkInfo();

        // A network still connecting is accepted as usable.
        if (netInfo == null || !netInfo.isConnectedOrConnecting()) {
            return false;
        }

        return true;
    }

    public void triggerUpload() {
        // Reads the field into a local once, so the check and the schedule call use the same
        // executor even if stop nulls the field meanwhile.
        ScheduledExecutorService uploadScheduler = this.uploadScheduler;
        if (uploadScheduler != null) {
            // A one-shot task on the same thread; it runs after any cycle in progress and does not
            // itself check availability.
            uploadScheduler.schedule(new Runnable() {
                @Override
                public void run() {
                    syncFetchAndPost();
                }
            }, 0, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Static, so it gets the context from LeoLogSdk rather than from a controller instance.
     */
    static void uploadOneImmediately(final Record record) {
        LogGroup logGroup = LogGroupAdapter.convert(record);

        UploadManager.getInstance(LeoLogSdk.getAppContext()).asyncUpload(logGroup, new UploadManager.UploadCallback() {
            @Override
            public void onSuccess() {
                DebugLogger.d(TAG, "handleRecord syncUploadLog onSuccess");
            }

            @Override
            public void onFailure(int code, String errMsg) {
                DebugLogger.e(TAG, "handleRecord syncUploadLog onFailure--code=" + code + ", errMsg="
                        + errMsg);

                // A failed record is stored under its log id, so the scheduled cycle retries it if
                // one is running.
                LogStorage.putLog(record.getLog_id(), record);
            }
        });
    }
}
