/*
 * Stand-in for the Getui push SDK (com.igexin.sdk), which is not served: the service that hosts
 * the push connection on a device. Here PushManager keeps the client in the app's process, so
 * the service only answers a start request and binds nothing.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
