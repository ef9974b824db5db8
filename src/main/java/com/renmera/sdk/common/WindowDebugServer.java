/*
 * Runs a small line-based text server on a daemon thread bound to the loopback address, started by
 * the first call to get. addWindow registers an activity and removeWindow drops it, keyed by its
 * decor view in a LinkedHashMap. That map is guarded by its own lock and read by the server thread
 * when it answers. Each connection carries one command line, and the reply lists windows or an
 * indented view tree, ending with DONE. unless an error cuts it short. Views are walked on their
 * UI thread through View.post, while the server thread waits up to ten seconds.
 */
package com.renmera.sdk.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renmera.sdk.common.utils.LogUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * 调试用窗口服务：在本机 4939 端口列出已登记的 Activity 窗口（LIST）并导出其视图树（DUMP hash）
 */
public class WindowDebugServer implements Runnable {

    private static final String TAG = "WindowDebugServer";
    private static final int PORT = 4939;

    /**
     * Guarded by the class lock taken in get; set once and never cleared.
     */
    private static WindowDebugServer sServer;

    /**
     * LinkedHashMap keeps registration order, so LIST prints windows in the order they were first
     * added.
     */
    private final Map<View, String> mWindows = new LinkedHashMap<>();

    private WindowDebugServer() {
    }

    /**
     * The one server; it starts listening on first use.
     */
    public static synchronized WindowDebugServer get(Context context) {
        // Creating and starting the thread inside the synchronized method makes concurrent first
        // calls start only one thread. Being a daemon, the thread doesn't keep the process alive
        // while accept blocks.
        if (sServer == null) {
            sServer = new WindowDebugServer();
            Thread thread = new Thread(sServer, TAG);
            thread.setDaemon(true);
            thread.start();
        }
        return sServer;
    }

    public void addWindow(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        synchronized (mWindows) {
            // Adding the same activity again replaces its name but keeps its original place in the
            // order.
            mWindows.put(decorView, activity.getClass().getName());
        }
    }

    public void removeWindow(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        synchronized (mWindows) {
            mWindows.remove(decorView);
        }
    }

    @Override
    public void run() {
        ServerSocket serverSocket;
        try {
            // Binding to the loopback address admits only connections made on this device. A bind
            // failure, such as the port already being in use, is logged and ends the thread with
            // no retry.
            serverSocket = new ServerSocket(PORT, 10, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            LogUtils.e(TAG, "cannot listen on " + PORT + ": " + e);
            return;
        }
        // Serves one client at a time, so a slow or hanging client holds up every other connection
        // until it finishes.
        while (true) {
            Socket client = null;
            try {
                client = serverSocket.accept();
                serve(client);
            } catch (Exception e) {
                // A failure in one request is only logged and the loop goes on; the finally closes
                // the client socket whether serve returned or threw.
                LogUtils.e(TAG, "request failed: " + e);
            } finally {
                if (client != null) {
                    try {
                        client.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void serve(Socket client) throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
        BufferedWriter out = new BufferedWriter(new OutputStreamWriter(client.getOutputStream(), StandardCharsets.UTF_8));
        // Only the first line is read. A client that closes without sending one gets no reply,
        // since the early return skips DONE.
        String command = in.readLine();
        if (command == null) {
            return;
        }
        command = command.trim();
        if ("LIST".equalsIgnoreCase(command)) {
            synchronized (mWindows) {
                for (Map.Entry<View, String> entry : mWindows.entrySet()) {
                    // Each line is the view's identity hash in hex, a space and the activity class
                    // name, e.g. "1a2b3c MainActivity".
                    out.write(Integer.toHexString(System.identityHashCode(entry.getKey())) + " " + entry.getValue() + "\n");
                }
            }
        } else if (command.toUpperCase().startsWith("DUMP ")) {
            // The prefix check is made on an upper-cased copy, and substring(5) skips the five
            // characters of "DUMP " in the original text; e.g. "dump 1a2b3c" gives "1a2b3c".
            final View window = findWindow(command.substring(5).trim());
            // An unknown hash writes nothing but the closing DONE line.
            if (window != null) {
                // Views are read on their own thread.
                FutureTask<String> task = new FutureTask<>(new Callable<String>() {
                    @Override
                    public String call() {
                        StringBuilder sb = new StringBuilder();
                        dump(window, 0, sb);
                        return sb.toString();
                    }
                });
                // post queues the task on the view's UI thread. get waits up to 10 seconds and
                // throws TimeoutException if that thread is busy, which ends the request without
                // DONE.
                window.post(task);
                out.write(task.get(10, TimeUnit.SECONDS));
            }
        }
        out.write("DONE.\n");
        out.flush();
    }

    private View findWindow(String hash) {
        synchronized (mWindows) {
            for (View view : mWindows.keySet()) {
                // Recomputes each registered view's identity hash for the comparison. Identity
                // hashes aren't guaranteed unique, so when two match, the first in registration
                // order is returned.
                if (Integer.toHexString(System.identityHashCode(view)).equals(hash)) {
                    return view;
                }
            }
        }
        return null;
    }

    private static void dump(View view, int depth, StringBuilder sb) {
        // One space per depth level indents each view under its parent.
        for (int i = 0; i < depth; i++) {
            sb.append(' ');
        }
        // The id is -1 (View.NO_ID) when unset. Bounds are left, top, right and bottom relative to
        // the parent, and visibility is the int constant: 0 visible, 4 invisible, 8 gone.
        sb.append(view.getClass().getName()).append('@').append(Integer.toHexString(System.identityHashCode(view)))
                .append(" id=").append(view.getId())
                .append(" bounds=").append(view.getLeft()).append(',').append(view.getTop())
                .append(',').append(view.getRight()).append(',').append(view.getBottom())
                .append(" visibility=").append(view.getVisibility())
                .append(" focused=").append(view.isFocused())
                .append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited in index order, and the recursion goes as deep as the view
            // tree.
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), depth + 1, sb);
            }
        }
    }
}
