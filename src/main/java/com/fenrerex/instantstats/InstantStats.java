/*
 * Entry point of the stats SDK, and init must be called first. It fills the fields common to every
 * upload, loads the last upload time, creates the HTTP client and one daemon worker thread, hooks
 * page and crash tracking, and schedules checkUpload. recordEvent queues database inserts on that
 * same worker, so inserts and checkUpload calls run one at a time. uploadEvents posts a batch on
 * OkHttp's threads and leaves deleting the events to UploadCallback.
 */
package com.fenrerex.instantstats;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.fenrerex.instantstats.model.Configure;
import com.fenrerex.instantstats.persistence.base.Event;
import com.fenrerex.instantstats.persistence.base.EventDao;
import com.fenrerex.instantstats.util.GsonProvider;
import com.fenrerex.instantstats.util.StatsLogger;
import com.fenrerex.instantstats.util.SystemInfo;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Consumer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The stats SDK: events are stored in the database on a worker thread, and every
 * checkUploadInterval the stored events are uploaded to the stats server when enough of them have
 * gathered or maxUploadInterval has passed since the last upload.
 */
public class InstantStats {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    static Context context;
    static Configure uploadConfig;
    static long lastUploadTime;
    /**
     * The upload body: the fields common to every upload, plus the events under "event" while an
     * upload is on its way.
     */
    static final Map<String, Object> eventCache = new ConcurrentHashMap<>();

    private static ScheduledExecutorService executor;
    private static OkHttpClient httpClient;

    public interface ExceptionObserver {
    }

    public static synchronized void init(Configure configure, Context ctx, long appId, HashMap<String, String> channelMap) {
        // A second init only logs a warning and keeps the first configuration; recordEvent also
        // treats a null context as not initialized.
        if (context != null) {
            StatsLogger.warn("init--duplicated initialize");
            return;
        }
        // The application context is kept rather than ctx, so a passed Activity is not held for
        // the life of the process.
        context = ctx.getApplicationContext();
        uploadConfig = configure;
        StatsLogger.init(context, configure.isEnableLog());
        StatsLogger.info(configure.toString());

        // These entries go unchanged into every upload body; only the event key is replaced for
        // each upload.
        eventCache.put(EventKeys.KEY_APP_ID, appId);
        eventCache.put(EventKeys.KEY_APP_VSN, SystemInfo.getAppVersionName(context));
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ConcurrentHashMap rejects null values, which is why the device id and the region are
        // checked before they are put.
        if (deviceId != null) {
            eventCache.put(EventKeys.KEY_DEVICE_ID, deviceId);
        }
        eventCache.put(EventKeys.KEY_VERSION, Build.VERSION.INCREMENTAL);
        if (configure.getRegion() != null) {
            eventCache.put(EventKeys.KEY_REGION, configure.getRegion());
        }
        if (channelMap != null && !channelMap.isEmpty()) {
            eventCache.put(EventKeys.KEY_APP_RESERVED, channelMap);
        }

        lastUploadTime = SystemInfo.loadTimestamp(context, "last_upload_time", 0L);
        httpClient = new OkHttpClient();
        // The thread is a daemon, so it does not keep the process alive.
        executor = Executors.newSingleThreadScheduledExecutor(new ThreadFactoryBuilder()
                .setDaemon(true)
                .setNameFormat("instant-stats-%d")
                .build());

        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(new PageLifecycleCallbacks());
        }
        // Built before it is installed, so it hands crashes on to the handler installed before.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(context));

        // With a fixed delay, the first check starts one interval after init and each later check
        // starts one interval after the previous one ends.
        executor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                checkUpload();
            }
        }, configure.getCheckUploadInterval(), configure.getCheckUploadInterval(), TimeUnit.MILLISECONDS);
    }

    /**
     * Stores one event; priority is Event.PRIORITY_NORMAL or Event.PRIORITY_HIGH.
     */
    public static void recordEvent(String name, Map<String, Object> params, int priority) {
        if (context == null) {
            Log.w(StatsLogger.tagPrefix, "recordEvent before init, dropped: " + name);
            return;
        }
        // The params are serialized here on the caller's thread, so later changes to the map do
        // not reach the stored event; null params are stored as {}.
        String extra = GsonProvider.getGson().toJson(params != null ? params : new HashMap<String, Object>());
        executor.execute(new InsertEventTask(new Event(context.getPackageName(), name, extra, priority)));
    }

    static Configure getConfig() {
        return uploadConfig;
    }

    static void recordCrash(Thread thread, Throwable throwable) {
        Map<String, Object> params = new HashMap<>();
        params.put("thread", thread.getName());
        params.put("stack", Log.getStackTraceString(throwable));
        recordEvent(EventKeys.KEY_APP_CRASH, params, Event.PRIORITY_HIGH);
    }

    /**
     * The high-priority events, merged with the normal ones, go up when UploadPredicate lets them.
     */
    private static void checkUpload() {
        // An exception escaping a fixed-delay task would cancel every later run, so failures here
        // are only logged; errors inside the Rx chain go to the error consumer instead.
        try {
            EventDao eventDao = EventDatabase.getInstance().eventDao();
            List<Event> pending = new ArrayList<>(eventDao.getByPriority(Event.PRIORITY_HIGH));
            eventDao.observeByPriority(Event.PRIORITY_NORMAL)
                    .flatMapMaybe(new MergeEventsFunction(pending))
                    .filter(new UploadPredicate())
                    .subscribe(new UploadConsumer(), new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            StatsLogger.warn("check upload failed: " + throwable);
                        }
                    });
        } catch (Exception e) {
            handleUploadError(e);
        }
    }

    /**
     * Posts the events to the stats server; UploadCallback deletes them once the server took them.
     */
    static void uploadEvents(List<Event> events) {
        // A null or empty batch sends nothing and leaves the event entry of eventCache as it was.
        if (events == null || events.isEmpty()) {
            return;
        }
        String baseUrl = ServerUrls.getBaseUrl();
        // Nothing is deleted on this path, so the events stay stored for a later check.
        if (baseUrl == null) {
            StatsLogger.warn("no stats server for this region, upload skipped");
            return;
        }
        // Overwrites the previous batch, so the body holds the common fields plus this batch only.
        eventCache.put(EventKeys.KEY_EVENT, SystemInfo.serializeEvents(events));
        String body = GsonProvider.getGson().toJson(eventCache);
        StatsLogger.debug("upload: " + body);
        Request request = new Request.Builder()
                .url(baseUrl + ServerUrls.getUploadPath())
                .post(RequestBody.create(JSON, body))
                .build();
        // enqueue returns at once; the answer arrives on OkHttp's threads, where UploadCallback
        // handles it with this same list.
        httpClient.newCall(request).enqueue(new UploadCallback(events));
    }

    static void handleUploadError(Exception e) {
        StatsLogger.warn("upload error: " + e);
    }
}
