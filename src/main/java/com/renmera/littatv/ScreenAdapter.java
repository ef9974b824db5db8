/*
 * Rewrites display density so that a chosen design width in dp fills the screen width in pixels.
 * init records the system density and scaled density once, before any rewrite. The ratio between
 * the two carries the user's font scale into the new scaledDensity, and a registered callback
 * refreshes the scaled value on configuration changes. match writes the same three numbers into
 * both the application's and the activity's DisplayMetrics.
 */
package com.renmera.littatv;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * 屏幕适配：按设计稿宽度（dp）改写 Activity 的 density，使设计宽度正好铺满屏幕宽度
 */
public class ScreenAdapter {

    /**
     * Created lazily by getInstance; the method is synchronized so two threads can't create two
     * instances.
     */
    private static ScreenAdapter sInstance;

    private final Application mApplication;
    /**
     * Must hold the original values; match divides by it on every call.
     */
    private float mSystemDensity;
    private float mSystemScaledDensity;
    private boolean mInitialized;

    private ScreenAdapter(Application application) {
        mApplication = application;
    }

    public static synchronized ScreenAdapter getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ScreenAdapter((Application) context.getApplicationContext());
        }
        return sInstance;
    }

    public static void setup(Application application) {
        getInstance(application).init();
    }

    /**
     * Records the system density once, and follows later font size changes.
     */
    public synchronized void init() {
        // Guard makes init repeatable, so setup and each match call can call it without
        // registering a second callback.
        if (mInitialized) {
            return;
        }
        mInitialized = true;
        DisplayMetrics metrics = mApplication.getResources().getDisplayMetrics();
        mSystemDensity = metrics.density;
        mSystemScaledDensity = metrics.scaledDensity;
        mApplication.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                if (newConfig != null && newConfig.fontScale > 0) {
                    // Only the scaled density is refreshed; the density stays as first recorded.
                    mSystemScaledDensity = mApplication.getResources().getDisplayMetrics().scaledDensity;
                }
            }

            @Override
            public void onLowMemory() {
            }
        });
    }

    /**
     * After this, designWidthDp dp span the screen width, in the activity's layouts and in sizes
     * taken from the application context.
     */
    public static void match(Activity activity, float designWidthDp) {
        ScreenAdapter adapter = getInstance(activity);
        adapter.init();
        DisplayMetrics appMetrics = adapter.mApplication.getResources().getDisplayMetrics();
        // Example: a screen 1080 px wide with a 360 dp design gives density 3.0.
        float targetDensity = appMetrics.widthPixels / designWidthDp;
        // Keeps the font scale: system density 2.75 and scaled density 3.3 (ratio 1.2) with target
        // 3.0 give 3.6.
        float targetScaledDensity = targetDensity * (adapter.mSystemScaledDensity / adapter.mSystemDensity);
        // DENSITY_DEFAULT is 160, so density 3.0 gives 480 dpi; the cast truncates any fraction.
        int targetDensityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * targetDensity);

        appMetrics.density = targetDensity;
        appMetrics.scaledDensity = targetScaledDensity;
        appMetrics.densityDpi = targetDensityDpi;

        // The activity's Resources expose their own DisplayMetrics, so they are set as well as the
        // application's.
        DisplayMetrics activityMetrics = activity.getResources().getDisplayMetrics();
        activityMetrics.density = targetDensity;
        activityMetrics.scaledDensity = targetScaledDensity;
        activityMetrics.densityDpi = targetDensityDpi;
    }
}
