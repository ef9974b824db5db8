/*
 * Stand-in for the Getui push SDK (com.igexin.sdk), which is not served. There is no push server
 * here: the client runs in the app's process. initialize issues a client id (random, the same for
 * the whole process) and hands it, with the process id and the online state, to the app's
 * GTIntentService subclass (the one the manifest declares), once per application; turnOnPush / turnOffPush switch the
 * connection on and off; alias and tag commands are kept and their results handed on as
 * GTCmdMessage. Messages reach the app through deliverTransmitMessage(byte[] payload), the
 * stand-in's way for the start command's launcher and tests to send a pass-through message: it
 * hands the payload to the intent service while push is on and returns whether it did.
 * All callbacks run one at a time on the client's worker thread.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Process;
import android.util.Log;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PushManager {
    private static final String TAG = "GTPushManager";
    private static final PushManager INSTANCE = new PushManager();
    /** The client id of this process. */
    private static final String CLIENT_ID = UUID.randomUUID().toString().replace("-", "");

    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "GTIntentService");
        t.setDaemon(true);
        return t;
    });

    private GTIntentService intentService;
    private Context application;
    private boolean initialized;
    private volatile boolean pushOn;
    private String alias;
    private final Set<String> tags = new LinkedHashSet<>();
    private final Set<String> deliveredMessages = Collections.synchronizedSet(new LinkedHashSet<String>());

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context) {
        final Context app = context.getApplicationContext();
        // Once per application; a new application (each Robolectric test makes one) starts as a new process does.
        if (initialized && app == application) {
            return;
        }
        application = app;
        intentService = createIntentService(app);
        initialized = true;
        pushOn = true;
        Log.i(TAG, "initialize: clientId = " + CLIENT_ID);
        post(new Callback() {
            @Override
            public void run(GTIntentService s) {
                s.onReceiveServicePid(s, Process.myPid());
                s.onReceiveClientId(s, CLIENT_ID);
                s.onReceiveOnlineState(s, true);
            }
        });
    }

    /** The GTIntentService subclass the manifest declares for this package, attached and created. */
    private static GTIntentService createIntentService(Context app) {
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES);
            if (info.services != null) {
                for (ServiceInfo service : info.services) {
                    Class<?> c;
                    try {
                        c = Class.forName(service.name, false, app.getClassLoader());
                    } catch (ClassNotFoundException e) {
                        continue;
                    }
                    if (GTIntentService.class.isAssignableFrom(c)) {
                        GTIntentService s = (GTIntentService) c.getDeclaredConstructor().newInstance();
                        s.attachTo(app);
                        return s;
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "cannot create the app's GTIntentService", e);
            return null;
        }
        Log.e(TAG, "the manifest declares no GTIntentService subclass");
        return null;
    }

    public synchronized void turnOnPush(Context context) {
        if (!initialized || pushOn) {
            return;
        }
        pushOn = true;
        post(new Callback() {
            @Override
            public void run(GTIntentService s) {
                s.onReceiveOnlineState(s, true);
            }
        });
    }

    public synchronized void turnOffPush(Context context) {
        if (!initialized || !pushOn) {
            return;
        }
        pushOn = false;
        post(new Callback() {
            @Override
            public void run(GTIntentService s) {
                s.onReceiveOnlineState(s, false);
            }
        });
    }

    public synchronized boolean bindAlias(Context context, String alias) {
        if (!initialized || alias == null || alias.isEmpty()) {
            return false;
        }
        this.alias = alias;
        postCommandResult("bindAlias " + alias, "0");
        return true;
    }

    public synchronized boolean unBindAlias(Context context, String alias, boolean isSelf) {
        if (!initialized || alias == null || !alias.equals(this.alias)) {
            postCommandResult("unBindAlias " + alias, "alias not bound");
            return false;
        }
        this.alias = null;
        postCommandResult("unBindAlias " + alias, "0");
        return true;
    }

    public synchronized int setTag(Context context, Tag[] tagParam, String sn) {
        if (!initialized || tagParam == null) {
            return -1;
        }
        tags.clear();
        for (Tag tag : tagParam) {
            if (tag != null && tag.getName() != null) {
                tags.add(tag.getName());
            }
        }
        postCommandResult("setTag " + tags + " sn=" + sn, "0");
        return 0;
    }

    /** Reports what the app did with a delivered message; true when the ids name one. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        boolean known = deliveredMessages.contains(taskId + "/" + messageId);
        Log.i(TAG, "feedback: task " + taskId + ", message " + messageId + ", action " + actionId
                + (known ? "" : " (no such message)"));
        return known;
    }

    /**
     * Delivers a pass-through message with these payload bytes to the app's GTIntentService, as
     * the push server would. Returns false, delivering nothing, before initialize, while push is
     * off, or when the app declares no GTIntentService.
     */
    public boolean deliverTransmitMessage(byte[] payload) {
        synchronized (this) {
            if (!initialized || !pushOn || intentService == null) {
                Log.w(TAG, "deliverTransmitMessage: push is not on, message dropped");
                return false;
            }
        }
        final String taskId = UUID.randomUUID().toString().replace("-", "");
        final String messageId = UUID.randomUUID().toString().replace("-", "");
        deliveredMessages.add(taskId + "/" + messageId);
        final GTTransmitMessage msg = new GTTransmitMessage(taskId, messageId, payload);
        post(new Callback() {
            @Override
            public void run(GTIntentService s) {
                s.onReceiveMessageData(s, msg);
            }
        });
        return true;
    }

    private void postCommandResult(String action, String result) {
        final GTCmdMessage msg = new GTCmdMessage(action, CLIENT_ID, result);
        post(new Callback() {
            @Override
            public void run(GTIntentService s) {
                s.onReceiveCommandResult(s, msg);
            }
        });
    }

    private void post(final Callback callback) {
        final GTIntentService s = intentService;
        if (s == null) {
            return;
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                callback.run(s);
            }
        });
    }

    private interface Callback {
        void run(GTIntentService s);
    }
}
