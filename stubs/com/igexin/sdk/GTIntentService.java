/*
 * Stand-in for the Getui push SDK (com.igexin.sdk), which is not served: the service the app
 * extends to receive what the push client hands on (its process id, the client id, the online
 * state, pass-through messages, command results, notification events). PushManager creates the
 * subclass the manifest declares, attaches it to the application context and calls these
 * methods one at a time on its own worker thread, as the intent service's worker would.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientId);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Attaches a service made by PushManager to a context, as the framework does for a service it starts. */
    final void attachTo(Context context) {
        attachBaseContext(context);
        onCreate();
    }
}
