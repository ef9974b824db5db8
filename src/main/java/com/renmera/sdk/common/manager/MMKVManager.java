/*
 * Wraps one MMKV store as a lazily created singleton with synchronized typed getters and setters.
 * appContext must be called before the first getInstance, which otherwise throws. The holder class
 * runs MMKV.initialize with that context only when first touched, so a later appContext call does
 * not reinitialize the store.
 */
package com.renmera.sdk.common.manager;

import android.content.Context;

import com.tencent.mmkv.MMKV;

/**
 * MMKV 管理器
 */


public class MMKVManager {
    static final String TAG = "MMKVManager";
    String LEOLOG_STORAGE_NAME = "com.renmera.fitness";
    MMKV mmkvInstance;

    private static Context appContext;
    private MMKVManager() {
        MMKV.initialize(appContext);
        mmkvInstance = MMKV.mmkvWithID(LEOLOG_STORAGE_NAME);
    }

    public MMKV getMmkvInstance() {
        return mmkvInstance;
    }

    public static void appContext(Context context) {
        appContext = context;
    }

    /**
     * The null check runs on every call, and it throws before the holder is touched. The holder's
     * static initializer therefore runs once, on the first call made after a context is set.
     */
    public static MMKVManager getInstance() {
        if (appContext == null)
            throw new UnsupportedOperationException("cannot be instantiated");

        return InstanceHolder.instance;
    }

    /**
     * 单例辅助类
     */
    private static class InstanceHolder {
        /**
         * Class loading guarantees that this initializer runs once, so no explicit locking is
         * needed for the singleton.
         */
        private static final MMKVManager instance = new MMKVManager();
    }

    public synchronized void clean() {
        mmkvInstance.edit().clear();
    }



    
    public synchronized void setBoolean(String key, boolean value) {
        mmkvInstance.edit().putBoolean(key, value);
    }

    public synchronized boolean getBoolean(String key) {
        return mmkvInstance.getBoolean(key, false);
    }
    public synchronized boolean getBoolean(String key,boolean defvalue) {
        return mmkvInstance.getBoolean(key, defvalue);
    }


    public synchronized void setString(String key, String value) {
        mmkvInstance.edit().putString(key, value);
    }

    public synchronized void setInteger(String key, int value) {
        mmkvInstance.edit().putInt(key, value);
    }

    public synchronized void setLong(String key, long value) {
        mmkvInstance.edit().putLong(key, value);
    }

    public synchronized String getString(String key) {
        return mmkvInstance.getString(key, "");
    }


    public synchronized String getStringDefault(String key, String defv) {
        return mmkvInstance.getString(key, defv);
    }

    /**
     * -1 marks an absent key here, unlike getInteger0, which gives 0, and getIntegerDefault, which
     * takes the caller's default.
     */
    public synchronized int getInteger(String key) {
        int value;
        try {
            value = mmkvInstance.getInt(key, -1);
        }
        catch (ClassCastException e) {
            // 旧值类型不符时重置为 -1
            mmkvInstance.edit().putInt(key, -1);
            // Reads back the value just written, so the caller receives -1 after a type mismatch.
            value = mmkvInstance.getInt(key, -1);
        }
        return value;
    }


    /**
     * The fast-crash counter uses this getter, so an absent count starts from 0.
     */
    public synchronized int getInteger0(String key) {

        return mmkvInstance.getInt(key, 0);
    }

    public synchronized int getIntegerDefault(String key, int defv) {

        return mmkvInstance.getInt(key, defv);
    }

    public synchronized long getLong(String key) {
        return mmkvInstance.getLong(key, 0);
    }

    public synchronized void remove(String key) {
        mmkvInstance.edit().remove(key);
    }


    public synchronized boolean contains(String key) {
        return mmkvInstance.contains(key);
    }


}
