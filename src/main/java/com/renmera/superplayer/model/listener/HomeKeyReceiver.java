/*
 * Turns the system's close-dialogs broadcast into event-bus posts: the reason extra picks
 * HomeKeyEvent or RecentAppEvent, and any other broadcast or reason posts nothing.
 */
package com.renmera.superplayer.model.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renmera.sdk.common.event.bus.EventBus;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.superplayer.helper.PlayerConfig;
import com.renmera.superplayer.model.event.HomeKeyEvent;
import com.renmera.superplayer.model.event.RecentAppEvent;

/**
 * Listens for ACTION_CLOSE_SYSTEM_DIALOGS and posts HomeKeyEvent for the home key and
 * RecentAppEvent for the recent-apps key on the event bus. Other reasons are ignored.
 */
public class HomeKeyReceiver extends BroadcastReceiver {

    private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The receiver may be registered for more actions than this one, so anything else is
        // dropped before the extra is read.
        if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            return;
        }
        String reason = intent.getStringExtra(PlayerConfig.SYSTEM_DIALOG_REASON_KEY);
        LogUtils.i(PlayerConfig.TAG, "HomeKeyReceiver--reason: " + reason);
        // The constants are the receivers of equals, so a missing reason (null) matches neither
        // branch and posts nothing.
        if (PlayerConfig.SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
            EventBus.getInstance().post(new HomeKeyEvent());
        } else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
            EventBus.getInstance().post(new RecentAppEvent());
        }
    }
}
