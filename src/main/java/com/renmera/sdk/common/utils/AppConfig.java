/*
 * Persists settings as a Properties file named app_config in the private app_config directory, and
 * stores serializable objects as one file each in the private app_file_config directory. Every
 * setter reads the whole file through get(), changes that copy and rewrites it in full through
 * setProps, so each write is a read-modify-write of all keys. The single instance always works on
 * the application context from AppContextHolder. clean removes the contents of both directories.
 */
package com.renmera.sdk.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.renmera.sdk.common.app.AppContextHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Properties;

/**
 * 应用程序配置类：用于保存用户相关信息及设置
 */
public class AppConfig {
    private static final String TAG = "AppConfig";
    private static final String APP_CONFIG = "app_config";
    private static final String APP_FILE_CONFIG = "app_file_config";
    private static AppConfig sAppConfig;
    private Context mContext;

    /**
     * Lazily created without locking; the context argument is not used, the application context
     * from AppContextHolder is.
     */
    public static AppConfig getAppConfig(Context context) {
        if (sAppConfig == null) {
            sAppConfig = new AppConfig();
            sAppConfig.mContext = AppContextHolder.getApplicationContext();
        }
        return sAppConfig;
    }

    /**
     * Default SharedPreferences are separate from the Properties file this class manages.
     */
    public static SharedPreferences getSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Null when the key is absent or the file is missing or unreadable.
     */
    public String get(String key) {
        Properties props = get();
        return props.getProperty(key);
    }

    /**
     * Any failure, such as no file on first run, is swallowed and yields an empty Properties; a
     * null stream in the finally block also just lands in the empty catch.
     */
    public Properties get() {
        FileInputStream fis = null;
        Properties props = new Properties();
        try {
            // 读取app_config目录中的文件
            File dirConf = mContext.getDir(APP_CONFIG, Context.MODE_PRIVATE);
            fis = new FileInputStream(dirConf.getPath() + File.separator
                    + APP_CONFIG);

            props.load(fis);
        } catch (Exception e) {
        } finally {
            try {
                fis.close();
            } catch (Exception e) {
            }
        }
        return props;
    }

    /**
     * Overwrites the file with the full set; failures are only printed.
     */
    private void setProps(Properties p) {
        FileOutputStream fos = null;
        try {
            // 把config建在(自定义)app_config的目录中
            File dirConf = mContext.getDir(APP_CONFIG, Context.MODE_PRIVATE);
            File conf = new File(dirConf, APP_CONFIG);
            fos = new FileOutputStream(conf);

            p.store(fos, null);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Merges into the stored set, with incoming keys winning: stored a=1,b=2 plus {b=3} gives
     * a=1,b=3.
     */
    public void set(Properties ps) {
        Properties props = get();
        props.putAll(ps);
        setProps(props);
    }

    public void set(String key, String value) {
        Properties props = get();
        // Properties rejects a null key or value with NullPointerException, which is not caught
        // here.
        props.setProperty(key, value);
        setProps(props);
    }

    /**
     * Missing keys are ignored, and the file is rewritten even when nothing was removed.
     */
    public void remove(String... key) {
        Properties props = get();
        for (String k : key)
            props.remove(k);
        setProps(props);
    }

    /**
     * One object per file name, replacing any earlier file; a non-serializable object or any I/O
     * error is only logged.
     */
    public void writeObj(String file, Object data) {
        try {
            long time = System.currentTimeMillis();
            // 保存可序列化对象的目录
            File dirConf = mContext.getDir(APP_FILE_CONFIG, Context.MODE_PRIVATE);
            File conf = new File(dirConf, file);

            FileOutputStream fos = new FileOutputStream(conf.getPath());
            try {
                ObjectOutputStream out = new ObjectOutputStream(fos);
                out.writeObject(data);
                out.close();
            } finally {
                fos.close();
            }

            Log.d(TAG, "==================writeObj cost = " + (System.currentTimeMillis() - time));
        } catch (Exception e) {
            LogUtils.e(TAG, e.toString());
        }
    }

    /**
     * Null when the file does not exist or reading or deserializing fails, so callers must check
     * before casting.
     */
    public Object readObj(String file) {
        Object obj = null;
        try {
            long time = System.currentTimeMillis();
            // 读取可序列化对象的目录
            File dirConf = mContext.getDir(APP_FILE_CONFIG, Context.MODE_PRIVATE);
            File conf = new File(dirConf, file);

            if (conf.exists()) {
                FileInputStream fis = new FileInputStream(conf);
                try {
                    ObjectInputStream in = new ObjectInputStream(fis);
                    obj = in.readObject();
                    in.close();
                } finally {
                    fis.close();
                }

                Log.d(TAG, "==================readObj cost = " + (System.currentTimeMillis() - time));
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e.toString());
        }
        return obj;
    }

    /**
     * The result of delete is not checked.
     */
    public void deteleObj(String file) {
        try {
            long time = System.currentTimeMillis();
            // 读取可序列化对象的目录
            File dirConf = mContext.getDir(APP_FILE_CONFIG, Context.MODE_PRIVATE);
            File conf = new File(dirConf, file);

            if (conf.exists()) {
                conf.delete();
                Log.d(TAG, "==================deteleObj cost = " + (System.currentTimeMillis() - time));
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e.toString());
        }
    }

    /**
     * getDir creates a directory that is missing, so both directories are normally present and
     * passed to FileUtils.deleteDirectory.
     */
    public void clean() {
        File dir = mContext.getDir(APP_FILE_CONFIG, Context.MODE_PRIVATE);
        if (dir.exists() && dir.isDirectory()) {
            FileUtils.deleteDirectory(dir.getPath(), true);
            Log.e(TAG, "==================clean APP_FILE_CONFIG = " + APP_FILE_CONFIG);
        }

        File dir2 = mContext.getDir(APP_CONFIG, Context.MODE_PRIVATE);
        if (dir2.exists() && dir2.isDirectory()) {
            FileUtils.deleteDirectory(dir2.getPath(), true);
            Log.e(TAG, "==================clean APP_CONFIG = " + APP_CONFIG);
        }
    }
}
