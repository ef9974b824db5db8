/*
 * Holds one component name and one Bundle in a process-wide singleton, so a page's state can be
 * stored and read back later. Each setter replaces the earlier value, and clearData resets both to
 * null. Nothing is written to storage.
 */
package com.common.business.helper;

import android.os.Bundle;

/**
 * RN转原生保存当前页面数据
 */

public class RnSaveManager {

    static final String TAG = "RNSaveManager";

    private static RnSaveManager sInstance;

    private String componentName = null;

    private Bundle bundle = null;

    /**
     * The first call creates the instance. Because the method is synchronized, concurrent first
     * calls all get the same one.
     */
    public static synchronized RnSaveManager getInstance() {
        if (sInstance == null) {
            synchronized (RnSaveManager.class) {
                if (sInstance == null) {
                    sInstance = new RnSaveManager();
                }
            }
        }
        return sInstance;
    }

    public String getComponentName() {
        return componentName;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public void clearData() {
        this.componentName = null;
        this.bundle = null;
    }

}
