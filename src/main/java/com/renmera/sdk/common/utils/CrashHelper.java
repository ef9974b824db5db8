/*
 * Records uncaught exceptions. Each one becomes a text report in the crash directory, plus a heap
 * dump when an OutOfMemoryError is in its cause chain, and is then passed to the handler installed
 * before. Each init reads, deletes and posts every .txt report left there as a sticky CrashEvent,
 * so subscribers that register later still receive it.
 */
package com.renmera.sdk.common.utils;

import android.content.Context;
import android.os.Build;
import android.os.Debug;

import com.renmera.sdk.common.event.bus.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 崩溃捕获：未捕获的异常写入崩溃目录（内存溢出时另存堆转储），下次启动时把上次的崩溃作为
 * CrashEvent 粘性事件发出，再删除记录
 */
public class CrashHelper implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHelper";
    private static final String CRASH_SUFFIX = ".txt";

    /**
     * Set separately through appContext(); while it is null, the report leaves the package and
     * version lines empty.
     */
    private static Context appContext;
    private static CrashHelper sInstance;

    private String mCrashPath;
    private String mHprofPath;
    /**
     * The handler in place before the first init; it is set only once and is called after each
     * report is saved.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHelper() {
    }

    public static void appContext(Context context) {
        appContext = context;
    }

    public static synchronized CrashHelper getInstance() {
        if (sInstance == null) {
            sInstance = new CrashHelper();
        }
        return sInstance;
    }

    public synchronized void init(String crashPath, String hprofPath) {
        mCrashPath = crashPath;
        mHprofPath = hprofPath;
        // Installs itself only on the first init, so a second call changes the paths and rereads
        // reports instead of recording itself as the previous handler and calling itself without
        // end.
        if (mDefaultHandler == null) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
        postLastCrashes();
    }

    private void postLastCrashes() {
        // listFiles returns null when the directory is missing or unreadable, and then there is
        // nothing to post.
        File[] files = new File(mCrashPath).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (!file.isFile() || !file.getName().endsWith(CRASH_SUFFIX)) {
                continue;
            }
            String crashDesc = readFile(file);
            // The file is deleted before posting, even when it could not be read, so a posted
            // report is not found again on the next init, provided the delete succeeds.
            file.delete();
            if (crashDesc != null) {
                EventBus.getInstance().postSticky(new CrashEvent(crashDesc));
            }
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // The report and the heap dump of one crash share this millisecond stamp, and crashes
        // within the same second still get distinct names.
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.getDefault()).format(new Date());
        try {
            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            printWriter.println("time=" + time);
            printWriter.println("thread=" + thread.getName());
            printWriter.println("package=" + (appContext == null ? "" : appContext.getPackageName()));
            printWriter.println("version=" + (appContext == null ? "" : AppVersion.getFullVersionInfo(appContext)));
            printWriter.println("device=" + Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.SDK_INT);
            throwable.printStackTrace(printWriter);
            printWriter.flush();
            writeFile(new File(mCrashPath, "crash_" + time + CRASH_SUFFIX), writer.toString());
            if (isOutOfMemory(throwable)) {
                Debug.dumpHprofData(new File(mHprofPath, "oom_" + time + ".hprof").getPath());
            }
        } catch (Throwable e) {
            LogUtils.e(TAG, "save crash failed: " + e);
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, throwable);
        }
    }

    private static boolean isOutOfMemory(Throwable throwable) {
        // Walks the cause chain, so an OutOfMemoryError wrapped in another exception still
        // triggers the heap dump.
        while (throwable != null) {
            if (throwable instanceof OutOfMemoryError) {
                return true;
            }
            throwable = throwable.getCause();
        }
        return false;
    }

    private static void writeFile(File file, String text) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream fos = new FileOutputStream(file);
        try {
            fos.write(text.getBytes(StandardCharsets.UTF_8));
        } finally {
            fos.close();
        }
    }

    private static String readFile(File file) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            // The buffer is sized from the file length, and the loop repeats because one read may
            // return fewer bytes; if the file shrinks, only the bytes actually read are decoded.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = fis.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            LogUtils.e(TAG, "read crash failed: " + e);
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
