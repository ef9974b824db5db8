/*
 * Runs a scripted session of the whole app on the JVM. main hands Session to a Robolectric runner,
 * and Session.run grants the manifest's permissions, starts the launcher activity and then carries
 * out one command per stdin line. Session keeps its own stack of Entry records and a map of
 * started services. start pushes an entry and pauses and stops the one below it. settle idles the
 * main looper and takes up started services, activities started for a result and finishing
 * activities. finish pops an entry, hands its result to the parent and resumes the new top. Key,
 * tap and report all act on the front window: the last showing dialog of the top activity, or else
 * that activity's own window.
 */
package com.renmera.littatv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.notification.Failure;
import org.junit.runner.notification.RunListener;
import org.junit.runner.notification.RunNotifier;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The start command's host part, not a test: Robolectric creates the manifest's application and this class starts
 * the launcher activity, then reads lines from standard input: the remote keys UP DOWN LEFT RIGHT ENTER BACK MENU,
 * WAIT seconds (time and the main looper run), SHOT file.png, OPEN uri (a VIEW intent from another app; an
 * intent: URI, as Intent.toUri writes it, is started as written, as a debugging shell starts a component),
 * PUSH json (a push payload through the push SDK stand-in), TAP x y (a touch at that point of the screen, as
 * SHOT draws it), GEO latitude longitude (the device's location fix) and PHOTO file (an image copied into the
 * device's camera folder and indexed). After each line it prints the front activity, the focused view and the
 * texts on screen. Like a device, it starts what the app starts and runs each lifecycle; the manifest's
 * permissions are granted, as at an install that grants them.
 */
public class AppLauncher {

    /**
     * Runs Session as a single JUnit test so Robolectric builds the app's environment. A failure
     * only prints its stack trace, and System.exit ends the JVM even while app threads are still
     * running.
     */
    public static void main(String[] args) throws Exception {
        RunNotifier notifier = new RunNotifier();
        notifier.addListener(new RunListener() {
            @Override
            public void testFailure(Failure failure) {
                failure.getException().printStackTrace();
            }
        });
        new RobolectricTestRunner(Session.class).run(notifier);
        System.exit(0);
    }

    /**
     * Native graphics mode makes view drawing produce real pixels, which SHOT saves.
     */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Session {
        /**
         * Activities in the order they were started; the last entry is the front activity, and an
         * empty stack ends the input loop.
         */
        private final List<Entry> stack = new ArrayList<>();
        /**
         * Keyed by service class name, so a second start of the same service reuses its controller
         * and only delivers another start command.
         */
        private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
        /**
         * Number of toasts the previous reports have already covered.
         */
        private int toastsSeen;

        /** An activity on the stack, with who asked for it and the request code its result goes back under. */
        private static class Entry {
            ActivityController<? extends Activity> controller;
            Entry parent;
            Intent request;
            /**
             * -1 when nobody asked for a result, which finish treats as nothing to deliver.
             */
            int requestCode;
        }

        @Test
        public void run() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            StubMedia.register();
            StubMedia.mountStorage();
            // Every permission the manifest requests, read back through the package manager.
            String[] permissions = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            shadowOf(app).grantPermissions(permissions);
            // A TV is driven by keys: no touch mode, so focusable views take the focus.
            androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
            // Has no component, so start resolves it through the package manager, as a home screen
            // launching the app would.
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            start(launch, null, -1);
            settle();
            report("START");
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            String line;
            // Reading stops at end of input or once the last activity has finished.
            while ((line = in.readLine()) != null && !stack.isEmpty()) {
                line = line.trim();
                // Blank lines and lines starting with # are skipped and get no report.
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                // Splits off only the command word and keeps the rest whole, so OPEN keeps any
                // spaces in its URI while TAP and GEO split their arguments again. Example: "TAP
                // 100 200" gives part[0] "TAP" and arg "100 200".
                String[] part = line.split("\\s+", 2);
                String arg = part.length > 1 ? part[1] : "";
                try {
                    switch (part[0].toUpperCase()) {
                        case "WAIT":
                            waitFor(Double.parseDouble(arg));
                            break;
                        case "SHOT":
                            shot(arg);
                            break;
                        case "OPEN":
                            // An intent: URI keeps whatever action, component and extras it was
                            // written with; any other text becomes a VIEW intent on that URI,
                            // which start then resolves.
                            Intent intent = arg.startsWith("intent:") ? Intent.parseUri(arg, Intent.URI_INTENT_SCHEME)
                                    : new Intent(Intent.ACTION_VIEW, Uri.parse(arg));
                            // No parent and request code -1, so finish prints any result instead
                            // of delivering it.
                            start(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), null, -1);
                            break;
                        case "TAP":
                            tap(arg.split("\\s+"));
                            break;
                        case "GEO":
                            geo(arg.split("\\s+"));
                            break;
                        case "PHOTO":
                            System.out.println("(indexed " + StubMedia.addPhoto(new File(arg)) + ")");
                            break;
                        case "PUSH":
                            push(arg);
                            break;
                        default:
                            // Every other word is taken as a remote key, and key prints the words
                            // it does not know.
                            key(part[0].toUpperCase());
                    }
                } catch (Exception e) {
                    // A failing command prints its trace to standard output, and the session goes
                    // on to settle and report.
                    e.printStackTrace(System.out);
                }
                // Whatever the command set off runs to a steady state before the report.
                settle();
                report(line);
            }
            System.out.println(stack.isEmpty() ? "(the app has closed)" : "(end of input)");
        }

        /**
         * Pushes a new activity. An intent without a component is resolved through the package
         * manager, and if nothing matches it is printed and not started. The class is loaded by
         * name. The old top is paused before the new activity runs its full setup and stopped
         * after it, as on a device.
         */
        private void start(Intent intent, Entry parent, int requestCode) throws Exception {
            ComponentName component = intent.getComponent();
            if (component == null) {
                ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
                if (info == null) {
                    System.out.println("(no activity for " + intent + ")");
                    return;
                }
                component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
                intent = new Intent(intent).setComponent(component);
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
            Entry top = top();
            if (top != null) {
                top.controller.pause();
            }
            Entry entry = new Entry();
            entry.controller = Robolectric.buildActivity(type, intent);
            entry.parent = parent;
            entry.request = intent;
            entry.requestCode = requestCode;
            stack.add(entry);
            entry.controller.setup();
            // An activity that finished itself while the new one was set up is not stopped here;
            // settle's finish pass handles it.
            if (top != null && !top.controller.get().isFinishing()) {
                top.controller.stop();
            }
        }

        /** Runs what the app asked for until nothing more happens: started activities and services, finishes. */
        private void settle() throws Exception {
            // At most 50 rounds, so an app that keeps starting things cannot hang the session.
            // Each round idles the looper, then takes up all pending services, at most one
            // activity start and at most one finish.
            for (int round = 0; round < 50; round++) {
                shadowOf(Looper.getMainLooper()).idle();
                boolean changed = false;
                Intent service;
                while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                    startService(service);
                    changed = true;
                }
                Entry top = top();
                // Only activities started by the top activity are picked up, together with the
                // request code they were started under.
                ShadowActivity.IntentForResult next = top == null ? null : shadowOf(top.controller.get()).getNextStartedActivityForResult();
                if (next != null) {
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                    start(next.intent, top, next.requestCode);
                    changed = true;
                }
                // Scans from the top down, so the frontmost finishing activity is handled first; i
                // == size - 1 tells finish whether it was on top.
                for (int i = stack.size() - 1; i >= 0; i--) {
                    Entry entry = stack.get(i);
                    if (entry.controller.get().isFinishing()) {
                        finish(entry, i == stack.size() - 1);
                        changed = true;
                        // The result it delivered may start an activity: take that up before the next finish.
                        break;
                    }
                }
                // Returns once a round finds no service, no new activity and no finishing
                // activity.
                if (!changed) {
                    return;
                }
            }
        }

        /**
         * Pops the entry and ends its lifecycle. Only the top entry is resumed and needs a pause;
         * lower entries were paused when they were covered.
         */
        private void finish(Entry entry, boolean wasTop) {
            Activity activity = entry.controller.get();
            stack.remove(entry);
            if (wasTop) {
                entry.controller.pause();
            }
            entry.controller.stop().destroy();
            Entry top = top();
            ShadowActivity shadow = shadowOf(activity);
            // The result goes back only to a parent that is still on the stack and that asked with
            // a non-negative request code.
            if (entry.parent != null && entry.requestCode >= 0 && stack.contains(entry.parent)) {
                shadowOf(entry.parent.controller.get()).receiveResult(entry.request, shadow.getResultCode(), shadow.getResultIntent());
            } else if (shadow.getResultCode() != Activity.RESULT_CANCELED || shadow.getResultIntent() != null) {
                // Nobody asked for it (it was opened from outside): show what it would have answered.
                Intent answer = shadow.getResultIntent();
                System.out.println("(" + activity.getClass().getSimpleName() + " answered " + shadow.getResultCode()
                        + (answer == null ? "" : " " + answer.getExtras()) + ")");
            }
            // The activity now on top is restarted and resumed only if the finished one was
            // covering it.
            if (wasTop && top != null) {
                top.controller.restart().start().resume().visible();
            }
        }

        /**
         * Intents without an explicit component are ignored. Example: two starts of the same class
         * create the service once and call startCommand twice, each with flags 0 and start id 1.
         */
        private void startService(Intent intent) throws Exception {
            String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
            if (name == null) {
                return;
            }
            ServiceController<? extends Service> controller = services.get(name);
            if (controller == null) {
                @SuppressWarnings("unchecked")
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(name);
                controller = Robolectric.buildService(type, intent).create();
                services.put(name, controller);
            }
            controller.withIntent(intent).startCommand(0, 1);
        }

        /** Real time and the main looper's clock move on together, so network answers and timers both arrive. */
        private void waitFor(double seconds) throws Exception {
            // Moves in steps of 100 ms, with at least one step: WAIT 2.5 gives 25 steps, and WAIT
            // 0.01 rounds to 0 but still gets 1. Each step sleeps, advances the looper clock by
            // the same 100 ms and settles. The loop stops early once the stack is empty.
            long steps = Math.max(1, Math.round(seconds * 10));
            for (long i = 0; i < steps && !stack.isEmpty(); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                settle();
            }
        }

        private void key(String name) {
            int code;
            switch (name) {
                case "UP": code = KeyEvent.KEYCODE_DPAD_UP; break;
                case "DOWN": code = KeyEvent.KEYCODE_DPAD_DOWN; break;
                case "LEFT": code = KeyEvent.KEYCODE_DPAD_LEFT; break;
                case "RIGHT": code = KeyEvent.KEYCODE_DPAD_RIGHT; break;
                case "ENTER": code = KeyEvent.KEYCODE_DPAD_CENTER; break;
                case "BACK": code = KeyEvent.KEYCODE_BACK; break;
                case "MENU": code = KeyEvent.KEYCODE_MENU; break;
                default:
                    System.out.println("(unknown line: " + name + ")");
                    return;
            }
            // Down and up both go to the front window's callback, so a showing dialog takes the
            // key before the activity does.
            Window window = frontWindow();
            boolean handled = window.getCallback().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            handled |= window.getCallback().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
            // direction is 0 for ENTER, BACK and MENU, so only the arrow keys can move the focus.
            int direction = direction(code);
            if (!handled && direction != 0) {
                // What the view root does with an arrow key nobody handled: move the focus.
                View decor = window.getDecorView();
                View focused = decor.findFocus();
                View target = focused == null ? null : focused.focusSearch(direction);
                // With nothing focused, the decor view takes the first focus in that direction;
                // with a focus but no target in that direction, the focus stays where it is.
                if (focused == null) {
                    decor.requestFocus(direction);
                } else if (target != null) {
                    target.requestFocus(direction);
                }
            }
        }

        /**
         * Maps arrow key codes to focus directions; 0 means the key moves no focus.
         */
        private static int direction(int code) {
            switch (code) {
                case KeyEvent.KEYCODE_DPAD_UP: return View.FOCUS_UP;
                case KeyEvent.KEYCODE_DPAD_DOWN: return View.FOCUS_DOWN;
                case KeyEvent.KEYCODE_DPAD_LEFT: return View.FOCUS_LEFT;
                case KeyEvent.KEYCODE_DPAD_RIGHT: return View.FOCUS_RIGHT;
                default: return 0;
            }
        }

        private void push(String json) throws Exception {
            // The push SDK stand-in hands the payload to the app's GTIntentService, as the SDK would.
            if (!com.igexin.sdk.PushManager.getInstance().deliverTransmitMessage(json.getBytes(StandardCharsets.UTF_8))) {
                System.out.println("(push is off: nothing delivered)");
            }
        }

        /**
         * Coordinates are screen pixels, as in SHOT's PNG. For a dialog they are moved into the
         * dialog's frame by subtracting its centring offset. Example: screen 1920 wide, dialog 800
         * wide: x 1000 becomes 1000 - 560 = 440.
         */
        private void tap(String[] xy) {
            float x = Float.parseFloat(xy[0]);
            float y = Float.parseFloat(xy[1]);
            Window window = frontWindow();
            View decor = window.getDecorView();
            View screen = top().controller.get().getWindow().getDecorView();
            if (window != top().controller.get().getWindow()) {
                // A dialog is drawn centred on the screen.
                x -= (screen.getWidth() - decor.getWidth()) / 2f;
                y -= (screen.getHeight() - decor.getHeight()) / 2f;
            }
            long now = android.os.SystemClock.uptimeMillis();
            // Down and up share one down time, and the up comes 50 ms later, so the pair reads as
            // one tap.
            window.getCallback().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            window.getCallback().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        }

        /**
         * latLng[0] is the latitude and latLng[1] the longitude. The fix is stamped with the
         * current wall-clock time and becomes the enabled GPS provider's last known location.
         */
        private void geo(String[] latLng) {
            LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(Double.parseDouble(latLng[0]));
            fix.setLongitude(Double.parseDouble(latLng[1]));
            fix.setTime(System.currentTimeMillis());
            shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        }

        private void shot(String file) throws Exception {
            View decor = top().controller.get().getWindow().getDecorView();
            // Sized from the activity's decor view, but at least 1×1 so a view that has not been
            // laid out still gives a bitmap.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            decor.draw(canvas);
            // Dialogs are drawn over the activity in showing order, each centred, which is the
            // same offset tap subtracts.
            for (Dialog dialog : showingDialogs()) {
                View view = dialog.getWindow().getDecorView();
                canvas.save();
                canvas.translate((bitmap.getWidth() - view.getWidth()) / 2f, (bitmap.getHeight() - view.getHeight()) / 2f);
                view.draw(canvas);
                canvas.restore();
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("(screen saved to " + file + ")");
        }

        /**
         * The last showing dialog takes keys and touches; otherwise the top activity's window
         * does. The stack must not be empty.
         */
        private Window frontWindow() {
            List<Dialog> dialogs = showingDialogs();
            return dialogs.isEmpty() ? top().controller.get().getWindow() : dialogs.get(dialogs.size() - 1).getWindow();
        }

        /** The showing dialogs of the front activity (or of no activity): those the screen shows over it. */
        private List<Dialog> showingDialogs() {
            List<Dialog> showing = new ArrayList<>();
            Activity front = top() == null ? null : top().controller.get();
            // A dialog whose context chain holds no activity also counts as over the front
            // activity.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                Activity owner = activityOf(dialog.getContext());
                if (dialog.isShowing() && (owner == null || owner == front)) {
                    showing.add(dialog);
                }
            }
            return showing;
        }

        /**
         * Unwraps ContextWrapper layers until it reaches an Activity; returns null when the chain
         * ends without one.
         */
        private static Activity activityOf(Context context) {
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
            return null;
        }

        private Entry top() {
            return stack.isEmpty() ? null : stack.get(stack.size() - 1);
        }

        /**
         * Prints the command line, then the top activity's class, the focused view of the front
         * window, and the visible texts of the activity followed by those of each dialog.
         */
        private void report(String line) {
            System.out.println("> " + line);
            if (stack.isEmpty()) {
                return;
            }
            System.out.println("activity: " + top().controller.get().getClass().getName());
            View focused = frontWindow().getDecorView().findFocus();
            System.out.println("focus: " + describe(focused));
            List<String> texts = new ArrayList<>();
            collectTexts(top().controller.get().getWindow().getDecorView(), texts);
            for (Dialog dialog : showingDialogs()) {
                texts.add("| dialog " + dialog.getClass().getSimpleName() + ":");
                collectTexts(dialog.getWindow().getDecorView(), texts);
            }
            System.out.println("texts: " + texts);
            List<android.widget.Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
            // Prints one toast line for each toast shown since the previous report.
            for (int i = toastsSeen; i < toasts.size(); i++) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            toastsSeen = toasts.size();
        }

        private static String describe(View view) {
            if (view == null) {
                return "none";
            }
            // Example: a TextView with id title and text Play prints @title TextView "Play"; a
            // view without an id prints only its class, plus any text.
            String id = view.getId() == View.NO_ID ? "" : "@" + view.getResources().getResourceEntryName(view.getId()) + " ";
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            return id + view.getClass().getSimpleName() + text;
        }

        private static void collectTexts(View view, List<String> texts) {
            // A view that is not VISIBLE hides its whole subtree, so its children are skipped too.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView) {
                CharSequence text = ((TextView) view).getText();
                // Blank texts are dropped, and newlines become spaces so each text stays on the
                // report's single line.
                if (text != null && text.toString().trim().length() > 0) {
                    texts.add(text.toString().trim().replace('\n', ' '));
                }
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    collectTexts(group.getChildAt(i), texts);
                }
            }
        }
    }
}
