/*
 * Persists Record objects in one MMKV key-value store as serialized byte arrays and reads them
 * back in batches. init must run first, because every other method throws IllegalStateException
 * while the static MMKV instance is null. putLog writes one entry under a key the caller chooses,
 * pullLog returns key-to-record maps and removeLogs deletes by key, so a caller can pull, upload
 * and then remove the same keys. Any entry that fails to deserialize during a pull is deleted from
 * the store.
 */
package com.renmera.log.storage;

import android.content.Context;
import android.text.TextUtils;

import com.renmera.log.Record;
import com.renmera.log.utils.DebugLogger;
import com.renmera.sdk.common.utils.LogUtils;
import com.tencent.mmkv.MMKV;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 日志存储器
 */

public class LogStorage {
    private static final String TAG = "LogStorage";

    /**
     * Replaced by the name passed to init, and the MMKV store is opened under this id.
     */
    private static String LEOLOG_STORAGE_NAME = "renmera_log";

    private static MMKV mmkvInstance;

    /**
     * 初始化日志存储器
     *
     * @param storageName 存储名称，不能为空
     */
    public static void init(Context context, String storageName) {
        // MMKV is initialized before the name check, so this still happens when init then throws
        // for an empty name.
        MMKV.initialize(context);
        if (!TextUtils.isEmpty(storageName)) {
            LEOLOG_STORAGE_NAME = storageName;
        } else {
            throw new IllegalArgumentException("storage name must not be empty");
        }
        mmkvInstance = MMKV.mmkvWithID(LEOLOG_STORAGE_NAME);
    }

    /**
     * 保存日志
     */
    public static void putLog(String key, Record record) {
        if (mmkvInstance == null) {
            throw new IllegalStateException("Must call init first");
        } else {
            try {
                // A serialization failure is printed and the record is dropped rather than
                // rethrown; encoding under an existing key replaces its value.
                byte[] buffer = SerializationUtils.serialize(record);

                mmkvInstance.encode(key, buffer);
                DebugLogger.d(TAG, String.format("putLog---%s success. Total:%s-%s",key,mmkvInstance.count(),mmkvInstance.totalSize()));
            } catch (IOException e) {
                e.printStackTrace();
                LogUtils.d(TAG, "putLog Exception:" + e);
            }
        }
    }

    /**
     * 获取日志
     * @param count  需要获取的数量
     */
    public static Map<String, Record>pullLog(int count) {
        if (mmkvInstance == null) {
            throw new IllegalStateException("Must call init first");
        }

        // Keys are visited in whatever order allKeys returns, so which records fill the limit is
        // not chosen by age.
        String[] keys = mmkvInstance.allKeys();
        Map<String,Record> records = new HashMap<>();
        if (keys != null){
            List<String> abKeys = new ArrayList<>();
            int actualNumber = 0;
            for (String key : keys) {
                try {
                // Each entry is decoded before the limit check, so one more entry is read than
                // returned. Example: count 2 with keys k1..k5 stores k1 and k2, then decodes k3
                // and breaks. With count 0, the first key is still decoded.
                Record record = (Record) SerializationUtils.deserialize(mmkvInstance.decodeBytes(key));
                if(actualNumber >= count){
                    break;
                }
                    records.put(key,record);
                    actualNumber++;
                }catch (Exception e){
                    // Keys whose bytes are missing, fail to deserialize or fail the cast are
                    // collected and deleted after the loop, so a bad entry is not returned again
                    // on later pulls.
                    abKeys.add(key);
                    e.printStackTrace();
                    LogUtils.d(TAG, "pullLog Exception:" + e);
                }
            }
            if (abKeys.size() > 0) {
                mmkvInstance.removeValuesForKeys(abKeys.toArray(new String[abKeys.size()]));
            }
        }
        return records;
    }

    /**
     * Same as the limited pull without a cap: every readable entry is returned and unreadable ones
     * are removed.
     */
    public static Map<String ,Record> pullLog(){
        if (mmkvInstance == null) {
            throw new IllegalStateException("Must call init first");
        }

        String[] keys = mmkvInstance.allKeys();
        Map<String,Record> records = new HashMap<>();
        if (keys != null){
            List<String> abKeys = new ArrayList<>();
            for (String key : keys) {
                try {
                    records.put(key, (Record) SerializationUtils.deserialize(mmkvInstance.decodeBytes(key)));
                }catch (Exception e){
                    abKeys.add(key);
                    e.printStackTrace();
                }
            }
            if (abKeys.size() > 0) {
                mmkvInstance.removeValuesForKeys(abKeys.toArray(new String[abKeys.size()]));
            }
        }
        return records;
    }

    /**
     * 删除日志
     */
    public static void removeLogs(String[] keys) {
        if (mmkvInstance == null) {
            throw new IllegalStateException("Must call init first");
        }
        // A null or empty key array is a no-op.
        if (keys != null && keys.length > 0) {
            mmkvInstance.removeValuesForKeys(keys);
            DebugLogger.d(TAG, String.format("removeLogs---count=%s success. Total:%s-%s",keys.length,mmkvInstance.count(),mmkvInstance.totalSize()));
        }
    }

}
