/*
 * Tracks the device's connectivity and pushes each change of status to registered observers.
 * registerObserver scans the observer's class chain for @NetworkListener(String) methods and
 * stores them in a weak map. The first Context observer also starts the platform network callback.
 * Each callback posts checkStatus to the main thread, which computes the current status and
 * compares it with the last one. Only when the status differs does it invoke every stored method
 * with the new value. The status is "NONE" or an upper-cased type name.
 */
package com.fitness.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fitness.network.annotation.NetworkListener;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Watches connectivity through ConnectivityManager and, when the network status changes, calls the
 * {@link NetworkListener} methods of the registered observers on the main thread with the new
 * status: "NONE" when offline, otherwise the connection type name ("WIFI", "MOBILE", ...).
 * Watching starts with the first observer that is a Context. Observers are held weakly.
 */
public class NetworkManager {

    private static final String TAG = "NetworkManager";
    private static final String STATUS_NONE = "NONE";

    /**
     * Volatile, so the double-checked lock in getDefault never hands another thread a half-built
     * instance.
     */
    private static volatile NetworkManager sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * WeakHashMap is not thread-safe, so every read and write of it is done under its own lock.
     * Registering the same observer again replaces its method list rather than adding a second
     * entry.
     */
    private final Map<Object, List<Method>> mObservers = new WeakHashMap<>();
    private ConnectivityManager mConnectivityManager;
    private String mStatus;

    private NetworkManager() {
    }

    public static NetworkManager getDefault() {
        if (sInstance == null) {
            synchronized (NetworkManager.class) {
                if (sInstance == null) {
                    sInstance = new NetworkManager();
                }
            }
        }
        return sInstance;
    }

    public void registerObserver(Object observer) {
        if (observer == null) {
            return;
        }
        // The application context is passed so the manager never keeps an Activity alive. If
        // getSystemService gives null, mConnectivityManager stays null and the next Context
        // observer tries again.
        if (mConnectivityManager == null && observer instanceof Context) {
            startWatching(((Context) observer).getApplicationContext());
        }
        List<Method> methods = findListenerMethods(observer.getClass());
        synchronized (mObservers) {
            mObservers.put(observer, methods);
        }
    }

    private void startWatching(Context context) {
        mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager == null) {
            return;
        }
        // Seeding mStatus before the callback is registered means an early onAvailable for the
        // network already in use matches it and notifies no one.
        mStatus = currentStatus();
        NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build();
        mConnectivityManager.registerNetworkCallback(request, new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                // Network callbacks arrive off the main thread. Posting here keeps mStatus writes
                // and all observer calls on the main thread.
                mMainHandler.post(NetworkManager.this::checkStatus);
            }

            @Override
            public void onLost(Network network) {
                mMainHandler.post(NetworkManager.this::checkStatus);
            }
        });
    }

    private String currentStatus() {
        NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return STATUS_NONE;
        }
        String name = info.getTypeName();
        // The type name is upper-cased with a fixed locale, so "wifi" and "WIFI" both become
        // "WIFI". If there is no name, the numeric type is used as text.
        return name == null ? String.valueOf(info.getType()) : name.toUpperCase(Locale.US);
    }

    private void checkStatus() {
        String status = currentStatus();
        if (status.equals(mStatus)) {
            return;
        }
        mStatus = status;
        Map<Object, List<Method>> observers;
        synchronized (mObservers) {
            // Observers are iterated over a copy taken under the lock, so a listener that
            // registers another observer does not change the map mid-loop.
            observers = new WeakHashMap<>(mObservers);
        }
        for (Map.Entry<Object, List<Method>> entry : observers.entrySet()) {
            for (Method method : entry.getValue()) {
                try {
                    method.invoke(entry.getKey(), status);
                } catch (Exception e) {
                    Log.e(TAG, "notify " + method + " failed", e);
                }
            }
        }
    }

    private static List<Method> findListenerMethods(Class<?> clazz) {
        List<Method> methods = new ArrayList<>();
        // Walks up from the observer's class and stops at the first java., android. or androidx.
        // class. For MainActivity extends BaseActivity extends AppCompatActivity, only the two app
        // classes are scanned.
        for (Class<?> c = clazz; c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                Class<?>[] params = method.getParameterTypes();
                if (method.isAnnotationPresent(NetworkListener.class)
                        && params.length == 1 && params[0] == String.class) {
                    // Needed so private listener methods can be invoked.
                    method.setAccessible(true);
                    methods.add(method);
                }
            }
        }
        return methods;
    }

    private static boolean isFrameworkClass(Class<?> clazz) {
        String name = clazz.getName();
        return name.startsWith("java.") || name.startsWith("android.") || name.startsWith("androidx.");
    }
}
