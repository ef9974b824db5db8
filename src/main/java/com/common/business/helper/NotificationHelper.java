/*
 * Reports whether the user allows notifications for this app, as given by
 * NotificationManagerCompat for the context.
 */
package com.common.business.helper;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public class NotificationHelper {

    public static boolean areNotificationsEnabled(Context context){
        NotificationManagerCompat notification = NotificationManagerCompat.from(context);
        return notification.areNotificationsEnabled();
    }
}
