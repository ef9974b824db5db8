/*
 * Keeps a list of the class names of live activities, adding a name on create and removing it on
 * destroy, both under the instance lock.
 */
package com.renmera.log.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack of the pages created and not yet destroyed, kept for codeless tracking.
 */
public class ActivityTrack {

    private static final ActivityTrack sInstance = new ActivityTrack();

    private final List<String> pages = new ArrayList<>();

    private ActivityTrack() {
    }

    public static ActivityTrack getInstance() {
        return sInstance;
    }

    public synchronized void onPageCreate(Activity activity) {
        pages.add(activity.getClass().getName());
    }

    public synchronized void onPageDestroy(Activity activity) {
        // List.remove(Object) drops only the first equal name, so two open instances of one
        // activity class leave one entry after the first is destroyed.
        pages.remove(activity.getClass().getName());
    }
}
