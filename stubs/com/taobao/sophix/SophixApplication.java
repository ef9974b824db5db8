/*
 * Stand-in for the Sophix hot-fix SDK (com.taobao.sophix), which is not served. The manifest names
 * a subclass of this stub application; as the SDK does, it hands on to the Application class that
 * the @SophixEntry annotation on one of the subclass's nested classes names: it creates that class,
 * attaches it to the same base context, calls its onCreate after its own, and forwards the
 * activity lifecycle (activities here report to the manifest's application) and the other
 * application callbacks to it.
 */
package com.taobao.sophix;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import java.lang.reflect.Method;

public class SophixApplication extends Application {
    private static final String TAG = "Sophix";

    private Application realApplication;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Class<?> entry = findEntry();
        if (entry == null) {
            Log.e(TAG, "no @SophixEntry on a nested class of " + getClass().getName());
            return;
        }
        try {
            realApplication = (Application) entry.getDeclaredConstructor().newInstance();
            // Application.attach(Context) attaches the base context and the package, as the
            // framework does for the manifest's application.
            Method attach = Application.class.getDeclaredMethod("attach", Context.class);
            attach.setAccessible(true);
            attach.invoke(realApplication, base);
        } catch (Exception e) {
            throw new RuntimeException("cannot create the real application " + entry.getName(), e);
        }
    }

    private Class<?> findEntry() {
        for (Class<?> c = getClass(); c != null && c != SophixApplication.class; c = c.getSuperclass()) {
            for (Class<?> nested : c.getDeclaredClasses()) {
                SophixEntry entry = nested.getAnnotation(SophixEntry.class);
                if (entry != null) {
                    return entry.value();
                }
            }
        }
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (realApplication != null) {
            registerActivityLifecycleCallbacks(new LifecycleForwarder(realApplication));
            realApplication.onCreate();
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (realApplication != null) {
            realApplication.onTerminate();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (realApplication != null) {
            realApplication.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (realApplication != null) {
            realApplication.onLowMemory();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (realApplication != null) {
            realApplication.onTrimMemory(level);
        }
    }

    /**
     * Hands each activity event on to the callbacks the real application registered on itself,
     * through Application's own dispatch methods.
     */
    private static final class LifecycleForwarder implements ActivityLifecycleCallbacks {
        private final Application target;

        LifecycleForwarder(Application target) {
            this.target = target;
        }

        private void dispatch(String name, Activity activity, Bundle bundle, boolean withBundle) {
            try {
                Method m = withBundle
                        ? Application.class.getDeclaredMethod(name, Activity.class, Bundle.class)
                        : Application.class.getDeclaredMethod(name, Activity.class);
                m.setAccessible(true);
                if (withBundle) {
                    m.invoke(target, activity, bundle);
                } else {
                    m.invoke(target, activity);
                }
            } catch (java.lang.reflect.InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                throw new RuntimeException(cause);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            dispatch("dispatchActivityCreated", activity, savedInstanceState, true);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            dispatch("dispatchActivityStarted", activity, null, false);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            dispatch("dispatchActivityResumed", activity, null, false);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            dispatch("dispatchActivityPaused", activity, null, false);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            dispatch("dispatchActivityStopped", activity, null, false);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            dispatch("dispatchActivitySaveInstanceState", activity, outState, true);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            dispatch("dispatchActivityDestroyed", activity, null, false);
        }
    }
}
