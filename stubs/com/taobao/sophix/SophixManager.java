/*
 * Stand-in for the Sophix hot-fix SDK (com.taobao.sophix), which is not served. It keeps the
 * settings the stub application gives it; there is no patch service and no stored patch here, so
 * initialize loads nothing and every patch query ends, off the calling thread, in the listener
 * with CODE_REQ_NOUPDATE ("no new patch"). killProcessSafely kills the current process.
 */
package com.taobao.sophix;

import android.app.Application;
import android.os.Process;
import android.util.Log;

import com.taobao.sophix.listener.PatchLoadStatusListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SophixManager {
    private static final String TAG = "Sophix";
    /** Code given to the listener when the query finds no new patch. */
    static final int CODE_REQ_NOUPDATE = 6;
    /** Load mode reported with a query result. */
    private static final int MODE_QUERY = 0;

    private static final SophixManager INSTANCE = new SophixManager();

    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "sophix-query");
        t.setDaemon(true);
        return t;
    });

    private Application context;
    private String appVersion;
    private String appId;
    private String appSecret;
    private String rsaSecret;
    private boolean enableDebug;
    private boolean enableFullLog;
    private PatchLoadStatusListener listener;
    private boolean initialized;
    /** Version of the patch in use; 0 while none is loaded, which here is always. */
    private int patchVersion;

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public SophixManager setContext(Application context) {
        this.context = context;
        return this;
    }

    public SophixManager setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public SophixManager setSecretMetaData(String appId, String appSecret, String rsaSecret) {
        this.appId = appId;
        this.appSecret = appSecret;
        this.rsaSecret = rsaSecret;
        return this;
    }

    public SophixManager setEnableDebug(boolean enableDebug) {
        this.enableDebug = enableDebug;
        return this;
    }

    public SophixManager setEnableFullLog() {
        this.enableFullLog = true;
        return this;
    }

    public SophixManager setPatchLoadStatusStub(PatchLoadStatusListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Loads the locally stored patch, if any. No patch is ever stored here, so the app runs its
     * own code.
     */
    public void initialize() {
        if (context == null) {
            Log.e(TAG, "initialize: setContext was not called");
            return;
        }
        initialized = true;
        if (enableFullLog) {
            Log.i(TAG, "initialize: app version " + appVersion + ", app id " + appId
                    + ", no local patch");
        }
    }

    /**
     * Asks for a newer patch than the one in use. There is no patch service, so the answer is
     * always that there is none.
     */
    public void queryAndLoadNewPatch() {
        if (!initialized) {
            Log.e(TAG, "queryAndLoadNewPatch: initialize was not called");
            return;
        }
        worker.execute(() -> {
            if (enableDebug || enableFullLog) {
                Log.i(TAG, "query: no new patch for app version " + appVersion);
            }
            PatchLoadStatusListener l = listener;
            if (l != null) {
                l.onLoad(MODE_QUERY, CODE_REQ_NOUPDATE, "no new patch", patchVersion);
            }
        });
    }

    public void killProcessSafely() {
        Process.killProcess(Process.myPid());
    }
}
