package com.renmera.sdk.common.utils;

import android.content.Context;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.renmera.sdk.common.app.AppContextHolder;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 发送通知
 */
public class NotificationUtils {

    private static final AtomicInteger sNotificationId = new AtomicInteger(1);

    /**
     * The block fills in a new builder; the notification is then posted under a new id, so earlier
     * ones stay in the tray.
     */
    public static void notify(Function1<NotificationCompat.Builder, Unit> block) {
        Context context = AppContextHolder.getApplicationContext();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        block.invoke(builder);
        NotificationManagerCompat.from(context).notify(sNotificationId.getAndIncrement(), builder.build());
    }
}
