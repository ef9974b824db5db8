/*
 * Process-wide holder of two codeless-tracking switches. The single instance is created eagerly
 * with the class, and both flags stay false until their setters are called.
 */
package com.renmera.log.codeless;

/**
 * Switches of the codeless (automatic) tracking, set from the options at init.
 */
public class AutoLogConfig {

    private static final AutoLogConfig sInstance = new AutoLogConfig();

    /**
     * volatile so a value written on one thread is seen by readers on other threads without
     * locking.
     */
    private volatile boolean autoTrack;
    private volatile boolean fragmentPageEventAutoTrack;

    private AutoLogConfig() {
    }

    public static AutoLogConfig sharedInstance() {
        return sInstance;
    }

    public void switchAutoTrack(boolean autoTrack) {
        this.autoTrack = autoTrack;
    }

    public void switchFragmentPageEventAutoTrack(boolean fragmentPageEventAutoTrack) {
        this.fragmentPageEventAutoTrack = fragmentPageEventAutoTrack;
    }
}
