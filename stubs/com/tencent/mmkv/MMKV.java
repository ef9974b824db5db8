/*
 * Stores each id's values in a SharedPreferences file named "mmkv_" plus the id, not under the
 * path that initialize returns, and initialize must run first because mmkvWithID needs the context
 * it keeps.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.util.Map;

/**
 * Stand-in for Tencent MMKV, whose served build is native only. Each store is an Android
 * SharedPreferences file of the same id; values are written at once, as MMKV does. Byte arrays
 * are kept as Base64 strings. Only the members the app calls are here.
 */
public class MMKV {

    private static Context sContext;

    private final SharedPreferences mPreferences;

    private MMKV(SharedPreferences preferences) {
        mPreferences = preferences;
    }

    public static String initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return sContext.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static MMKV mmkvWithID(String mmapID) {
        if (sContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return new MMKV(sContext.getSharedPreferences("mmkv_" + mmapID, Context.MODE_PRIVATE));
    }

    public boolean encode(String key, byte[] value) {
        if (value == null) {
            return mPreferences.edit().remove(key).commit();
        }
        return mPreferences.edit().putString(key, Base64.encodeToString(value, Base64.NO_WRAP)).commit();
    }

    public byte[] decodeBytes(String key) {
        String value = mPreferences.getString(key, null);
        return value == null ? null : Base64.decode(value, Base64.NO_WRAP);
    }

    public String[] allKeys() {
        java.util.Set<String> keys = mPreferences.getAll().keySet();
        return keys.toArray(new String[keys.size()]);
    }

    public long count() {
        return mPreferences.getAll().size();
    }

    /**
     * Bytes held by the stored keys and values, as UTF-16 text.
     */
    public long totalSize() {
        // MMKV reports the size of its backing file, but this sum counts two bytes per character
        // of each key and of each value as text, so a key "on" holding true gives 4 + 8 = 12.
        long size = 0;
        for (Map.Entry<String, ?> entry : mPreferences.getAll().entrySet()) {
            size += 2L * entry.getKey().length();
            size += 2L * String.valueOf(entry.getValue()).length();
        }
        return size;
    }

    public void removeValuesForKeys(String[] keys) {
        SharedPreferences.Editor editor = mPreferences.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.commit();
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public boolean contains(String key) {
        return mPreferences.contains(key);
    }

    /**
     * MMKV is its own editor: each put, remove or clear below writes at once.
     */
    public MMKV edit() {
        return this;
    }

    public MMKV putString(String key, String value) {
        mPreferences.edit().putString(key, value).commit();
        return this;
    }

    public MMKV putInt(String key, int value) {
        mPreferences.edit().putInt(key, value).commit();
        return this;
    }

    public MMKV putLong(String key, long value) {
        mPreferences.edit().putLong(key, value).commit();
        return this;
    }

    public MMKV putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).commit();
        return this;
    }

    public MMKV remove(String key) {
        mPreferences.edit().remove(key).commit();
        return this;
    }

    public MMKV clear() {
        mPreferences.edit().clear().commit();
        return this;
    }
}
