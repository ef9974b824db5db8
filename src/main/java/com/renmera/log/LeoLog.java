/*
 * Turns app lifecycle, page, element, video, location, business and H5-proxied events into Record
 * objects and passes each one to RecordDispatcher.handleRecord. Every public method first checks
 * LeoLogSdk.available(). When that check fails, it logs a debug line and either returns or hands
 * back RecordBuilder.dumb(). The app and page methods update LogState before they fill in the
 * record, so the durations and refer page read back from LogState already include the transition
 * that was just applied. Native clicks, H5 3001 events and page enters share LogState.EventCache:
 * each click leaves its element and args there, and the next click or page enter reports them as
 * element_pre and elementscm_pre. Element views are timed by a LifecycleObserver that is
 * registered on the host and stored as a tag on the view. The builder-style methods at the end
 * return a RecordBuilder instead of dispatching a record themselves.
 */
package com.renmera.log;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.renmera.log.bean.ProxyLogData;
import com.renmera.log.utils.DebugLogger;
import com.renmera.log.utils.RecordBuilder;
import com.renmera.log.utils.RecordFactory;

import org.json.JSONObject;

public final class LeoLog {
    public static final String TAG = "LeoLog";

    /**
     * Bound to the main looper, so the delayed H5 page-enter work always runs on the main thread,
     * whatever thread called logPageEnter.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Private so the class is only used through its static methods.
     */
    private LeoLog() {

    }

    public static void logAppOn() {
        if (!LeoLogSdk.available()) {
            DebugLogger.d(TAG, "logAppOn---SDK is stopped");
            return;
        }
        DebugLogger.d(TAG, "logAppOn");
        // LogState is updated before the base record is created, and the session is refreshed only
        // on app-on and foreground, never on app-off or background.
        LogState.onAppOn();
        LogState.updateSession();
        Record record = RecordFactory.createBaseRecord();
        record.setEvent_id("1001");
        record.setEvent_name("AppOn");
        RecordDispatcher.handleRecord(record);
    }

    public static void logAppOff() {
        if (!LeoLogSdk.available()) {
            DebugLogger.d(TAG, "logAppOff---SDK is stopped");
            return;
        }
        DebugLogger.d(TAG, "logAppOff");
        LogState.onAppOff();
        Record record = RecordFactory.createBaseRecord();
        record.setEvent_id("1002");
        record.setEvent_name("AppOff");
        // appAliveDuration is read after onAppOff has run. Concatenating with "" turns the number
        // into text, so a value of 5230 is sent as "5230".
        record.setDuration(LogState.CurrentAppLife.appAliveDuration + "");
        RecordDispatcher.handleRecord(record);
    }

    public static void logAppForeground() {
        if (!LeoLogSdk.available()) {
            DebugLogger.d(TAG, "logAppForeground---SDK is stopped");
            return;
        }
        DebugLogger.d(TAG, "logAppForeground");
        LogState.onAppForeground();
        LogState.updateSession();
        Record record = RecordFactory.createBaseRecord();
        record.setEvent_id("1003");
        record.setEvent_name("AppForeground");
        // The foreground record carries appBackgroundDuration, and the background record below
        // carries appForegroundDuration. Each value is read only after the matching LogState
        // transition call has run.
        record.setDuration(LogState.AppBackForeState.appBackgroundDuration + "");
        RecordDispatcher.handleRecord(record);
    }

    public static void logAppBackground() {
        if (!LeoLogSdk.available()) {
            DebugLogger.d(TAG, "logAppBackground---SDK is stopped");
            return;
        }
        DebugLogger.d(TAG, "logAppBackground");
        LogState.onAppBackground();
        Record record = RecordFactory.createBaseRecord();
        record.setEvent_id("1004");
        record.setEvent_name("AppBackground");
        record.setDuration(LogState.AppBackForeState.appForegroundDuration + "");
        RecordDispatcher.handleRecord(record);
    }

    /**
     * @param pageName PageEnter page name
     */
    public static void logPageEnter(final String pageName) {
        // The shorthand overloads default to type "0" (native). Their arg and args are null unless
        // supplied, and null leaves those record fields as the base record set them.
        logPageEnter(pageName, "0", null, null);
    }

    public static void logNativePageEnter(final String pageName, final String arg) {
        logPageEnter(pageName, "0", arg, null);
    }

    public static void logNativePageEnter(final String pageName, final String arg, final JSONObject args) {
        logPageEnter(pageName, "0", arg, args);
    }

    /**
     * @param pageName      page name
     * @param pageEnterType page type: "0" native Activity, "1" H5, "2" RN, "3" Flutter
     * @param arg           single argument
     * @param args          JSON arguments
     */
    public static void logPageEnter(final String pageName, final String pageEnterType, final String arg, final JSONObject args) {
        if (!LeoLogSdk.available()) {
            DebugLogger.d(TAG, "logPageEnter---SDK is stopped");
            return;
        }
        // The cached click values are logged here before any record is built, so the log shows
        // what element_pre and elementscm_pre will carry if no click happens in the meantime.
        DebugLogger.d(TAG, String.format("logPageEnter------%s, arg=%s, args=%s, element_pre=%s, elementscm_pre=%s, threadName=%s", pageName, arg, args, LogState.EventCache.element_pre, LogState.EventCache.elementscm_pre, Thread.currentThread().getName()));

        // When the visible page is an H5 page, the enter record is posted after a short delay
        if (lastPageIsH5()) {
            // lastPageIsH5 is evaluated before onPageEnter runs, so it tests the page that was
            // visible before this one. In the delayed case, onPageEnter, the refer lookup and the
            // EventCache reads all happen 100 ms later. Any LogState change made in that window,
            // such as a page exit or a click, is therefore reflected in this record.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogState.onPageEnter(pageName);
                    Record record = RecordFactory.createBaseRecord();
                    record.setEvent_id("2001");
                    record.setEvent_name("PageEnter");
                    record.setPage(pageName);
                    // A null or empty arg is skipped, so an empty string never overwrites whatever
                    // the base record holds.
                    if (!TextUtils.isEmpty(arg)) {
                        record.setArg(arg);
                    }
                    if (args != null) {
                        record.setArgs(args.toString());
                    }
                    // referPageName is read after onPageEnter, so it is whatever that call left as
                    // the referring page.
                    record.setRefer(LogState.CurrentVisiblePage.referPageName);
                    record.setLog_type(pageEnterType);
                    record.setElement_pre(LogState.EventCache.element_pre);
                    record.setElementscm_pre(LogState.EventCache.elementscm_pre);
                    RecordDispatcher.handleRecord(record);
                }
            }, 100);
        } else {
            // Non-H5 predecessor: the same steps as the runnable run at once on the caller's
            // thread. Any field added to one branch must also be added to the other.
            LogState.onPageEnter(pageName);
            Record record = RecordFactory.createBaseRecord();
            record.setEvent_id("2001");
            record.setEvent_name("PageEnter");
            record.setPage(pageName);
            if (!TextUtils.isEmpty(arg)) {
                record.setArg(arg);
            }
            if (args != null) {
                record.setArgs(args.toString());
            }
            record.setRefer(LogState.CurrentVisiblePage.referPageName);
            record.setLog_type(pageEnterType);
            record.setElement_pre(LogState.EventCache.element_pre);
            record.setElementscm_pre(LogState.EventCache.elementscm_pre);
            RecordDispatcher.handleRecord(record);
        }
    }

    /**
     * Whether the currently visible page is an H5 page (its name starts with http).
     */
    private static boolean lastPageIsH5() {
        // A null or empty name counts as not H5. The prefix test matches both "http" and "https"
        // names.
        return !TextUtils.isEmpty(LogState.CurrentVisiblePage.pageName) && LogState.CurrentVisiblePage.pageName.startsWith("http");
    }

    /**
     * @param pageName page name
     */
    public static void logPageExit(final String pageName) {
        // Defaults to type "0" with no arg and no args.
        logPageExit(pageName, "0", null, null);
    }


    /**
     * @param pageName page name
     * @param arg      single argument
     * @param args     JSON arguments
     */
    public static void logPageExit(final String pageName, final String arg, final JSONObject args) {
        logPageExit(pageName, "0", arg, args);
    }


    /**
     * @param pageName      page name
     * @param pageEnterType page type: "0" native Activity, "1" H5, "2" RN, "3" Flutter
     * @param arg           single argument
     * @param args          JSON arguments
     */
    public static void logPageExit(final String pageName, final String pageEnterType, final String arg, final JSONObject args) {
        if (!LeoLogSdk.available()) {
            DebugLogger.d(TAG, "logPageExit---SDK is stopped");
            return;
        }
        DebugLogger.d(TAG, String.format("logPageExit------%s, arg=%s, args=%s,threadName=%s", pageName, arg, args, Thread.currentThread().getName()));
        // onPageExit runs first, so the aliveDuration read below is the value that call leaves for
        // the page being exited.
        LogState.onPageExit(pageName);
        Record record = RecordFactory.createBaseRecord();
        record.setEvent_id("2002");
        record.setEvent_name("PageExit");
        record.setPage(pageName);
        // The numeric alive duration becomes its decimal string. Unlike page enter, no element_pre
        // or elementscm_pre is attached.
        record.setDuration(LogState.CurrentVisiblePage.aliveDuration + "");
        if (!TextUtils.isEmpty(arg)) {
            record.setArg(arg);
        }
        if (args != null) {
            record.setArgs(args.toString());
        }
        record.setRefer(LogState.CurrentVisiblePage.referPageName);
        record.setLog_type(pageEnterType);
        RecordDispatcher.handleRecord(record);
    }

    /**
     * @param element element id, e.g. "Button_Question", "EditText_Search"
     * @param page    page the element belongs to
     */
    public static void logElementClick(final String element, final String page) {
        logElementClick(element, page, null, null);
    }

    /**
     * @param element element id, e.g. "Button_Question", "EditText_Search"
     * @param page    page the element belongs to
     * @param arg     single argument
     */
    public static void logElementClick(final String element, final String page, final String arg) {
        logElementClick(element, page, arg, null);
    }

    /**
     * @param element element id, e.g. "Button_Question", "EditText_Search"
     * @param page    page the element belongs to
     * @param args    JSON arguments
     */
    public static void logElementClick(final String element, final String page, final JSONObject args) {
        // Passing "" instead of null makes no difference, because TextUtils.isEmpty treats both as
        // empty and arg is not set.
        logElementClick(element, page, "", args);
    }

    /**
     * @param element element id, e.g. "Button_Question", "EditText_Search"
     * @param page    page the element belongs to
     * @param arg     single argument
     * @param args    JSON arguments
     */
    public static void logElementClick(final String element, final String page, final String arg, final JSONObject args) {
        if (!LeoLogSdk.available()) {
            DebugLogger.d(TAG, "logElementClick---SDK is stopped");
            return;
        }
        DebugLogger.d(TAG, String.format("logElementClick---element=%s, arg=%s, args=%s, page=%s, element_pre=%s, elementscm_pre=%s", element, arg, args, page, LogState.EventCache.element_pre, LogState.EventCache.elementscm_pre));
        Record record = RecordFactory.createBaseRecord();
        record.setEvent_id("3001");
        record.setEvent_name("ElementClick");
        record.setElement(element);
        record.setPage(page);
        if (!TextUtils.isEmpty(arg)) {
            record.setArg(arg);
        }
        // The previous element is copied into the record before the cache is overwritten. Swapping
        // these two lines would make element_pre equal the clicked element itself. Example: a
        // click on A then a click on B gives B's record element_pre = A.
        record.setElement_pre(LogState.EventCache.element_pre);
        LogState.EventCache.element_pre = element;
        record.setElementscm_pre(LogState.EventCache.elementscm_pre);

        // elementscm_pre changes only when args is non-null. After a click on A with args {x},
        // then B without args, then C, C's record gets element_pre B and elementscm_pre "{x}".
        if (args != null) {
            record.setArgs(args.toString());
            record.setElement_args(args.toString());
            LogState.EventCache.elementscm_pre = args.toString();
        }

        RecordDispatcher.handleRecord(record);
    }

    /**
     * @param host        lifecycle owner hosting the view (Activity or Fragment)
     * @param target      observed view
     * @param elementName element id, e.g. "Button_Question", "EditText_Search"
     * @param pageName    page the element belongs to
     */
    public static void logElementView(LifecycleOwner host, View target, String elementName, String pageName) {
        logElementView(host, target, elementName, pageName, null, null);
    }

    /**
     * @param host        lifecycle owner hosting the view (Activity or Fragment)
     * @param target      observed view
     * @param elementName element id, e.g. "Button_Question", "EditText_Search"
     * @param pageName    page the element belongs to
     * @param arg         single argument
     */
    public static void logElementView(LifecycleOwner host, View target, String elementName, String pageName, String arg) {
        logElementView(host, target, elementName, pageName, arg, null);
    }

    /**
     * @param host        lifecycle owner hosting the view (Activity or Fragment)
     * @param target      observed view
     * @param elementName element id, e.g. "Button_Question", "EditText_Search"
     * @param pageName    page the element belongs to
     * @param arg         single argument
     * @param args        JSON arguments
     */
    public static void logElementView(LifecycleOwner host, View target, String elementName, String pageName, String arg, JSONObject args) {
        if (!LeoLogSdk.available()) {
            DebugLogger.d(TAG, "logElementView---SDK is stopped");
            return;
        }
        // Missing host, lifecycle or view ends the call silently, with no debug line.
        if (host == null || host.getLifecycle() == null || target == null) {
            return;
        }

        // The observer is stored as a tag under R.id.log_view_lifecycle_observer, which keeps one
        // observer per view. A repeat call for the same view takes the else branch and only
        // replaces the parameters.
        LogViewLifecycleObserver logViewLifecycleObserver = (LogViewLifecycleObserver) target.getTag(R.id.log_view_lifecycle_observer);
        if (null == logViewLifecycleObserver) {
            logViewLifecycleObserver = new LogViewLifecycleObserver();
            logViewLifecycleObserver.setParams(target, elementName, pageName, arg, args);

            host.getLifecycle().addObserver(logViewLifecycleObserver);
            target.setTag(R.id.log_view_lifecycle_observer, logViewLifecycleObserver);
            final Lifecycle lifecycle = host.getLifecycle();
            final LogViewLifecycleObserver observer = logViewLifecycleObserver;
            // The observer is registered on attach and unregistered on detach. While the view is
            // off the window it receives no resume or pause, so no view time is counted for it.
            target.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    lifecycle.addObserver(observer);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    lifecycle.removeObserver(observer);
                }
            });
        } else {
            // Only the parameters change; startTime is kept. A view period already in progress is
            // therefore reported at the next pause under the new element, page and args.
            logViewLifecycleObserver.setParams(target, elementName, pageName, arg, args);
        }
    }

    /**
     * Times one element's visibility, from a resume where the view is shown to the following
     * pause. It holds the latest parameters set by logElementView.
     */
    public static class LogViewLifecycleObserver implements LifecycleObserver {
        View targetView;
        String elementName;
        String pageName;
        String arg;
        JSONObject args;
        /**
         * Zero means no view period is open. A positive value is the wall-clock millisecond at
         * which the period began.
         */
        long startTime = 0;

        public void setParams(View targetView, String elementName, String pageName, String arg, JSONObject args) {
            this.targetView = targetView;
            this.elementName = elementName;
            this.pageName = pageName;
            this.arg = arg;
            this.args = args;
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void onResume() {
            // isShown is false if the view or any ancestor is not visible or the view is not
            // attached. In that case no period starts and the next pause sends nothing.
            if (targetView != null && targetView.isShown()) {
                startTime = System.currentTimeMillis();
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        @SuppressWarnings("unused")
        public void onPause() {
            if (startTime > 0) {
                // Wall-clock difference. A resume at 10000 ms and a pause at 13500 ms give a
                // duration of "3500".
                String duration = String.valueOf(System.currentTimeMillis() - startTime);
                Record record = RecordFactory.createBaseRecord();
                record.setEvent_id("3002");
                record.setEvent_name("ElementView");
                record.setPage(pageName);
                record.setDuration(duration);
                record.setElement(elementName);
                if (!TextUtils.isEmpty(arg)) {
                    record.setArg(arg);
                }
                if (args != null) {
                    record.setArgs(args.toString());
                }
                RecordDispatcher.handleRecord(record);
            }
            // Reset after every pause, so a second pause without an intervening shown resume sends
            // no duplicate record.
            startTime = 0;
        }
    }


    /**
     * @param videoId video id
     */
    public static void logVideoStart(final String videoId) {
        if (!LeoLogSdk.available()) {
            DebugLogger.d(TAG, "logVideoStart---SDK is stopped");
            return;
        }
        DebugLogger.d(TAG, "logVideoStart");
        Record record = RecordFactory.createBaseRecord();
        record.setEvent_id("4001");
        record.setEvent_name("VideoStart");
        // The video id travels in arg. This method does not set page or element.
        record.setArg(videoId);
        RecordDispatcher.handleRecord(record);
    }

    /**
     * @param videoId  video id
     * @param duration play duration
     */
    public static void logVideoStop(final String videoId, final String duration) {
        if (!LeoLogSdk.available()) {
            DebugLogger.d(TAG, "logVideoStop---SDK is stopped");
            return;
        }
        DebugLogger.d(TAG, "logVideoStop");
        Record record = RecordFactory.createBaseRecord();
        record.setEvent_id("4002");
        record.setEvent_name("VideoStop");
        record.setArg(videoId);
        // The stop duration is stored in the args field, not in duration, and the id stays in arg.
        record.setArgs(duration);
        RecordDispatcher.handleRecord(record);
    }

    /**
     * @param longitude longitude
     * @param latitude  latitude
     */
    public static void logAcquireLocation(final String longitude, final String latitude) {
        if (!LeoLogSdk.available()) {
            DebugLogger.d(TAG, "logAcquireLocation---SDK is stopped");
            return;
        }
        DebugLogger.d(TAG, "logAcquireLocation");
        Record record = RecordFactory.createBaseRecord();
        record.setEvent_id("5001");
        record.setEvent_name("AcquireLocation");
        // arg joins both values with an underscore: "116.4" and "39.9" give "116.4_39.9". Java
        // string concatenation writes a null coordinate as "null".
        record.setArg(longitude + "_" + latitude);
        RecordDispatcher.handleRecord(record);
    }

    /**
     * @param event  event id
     * @param action action
     * @param args   JSON arguments
     */
    public static void logBusiness(final String event, final String action, final JSONObject args) {
        if (!LeoLogSdk.available()) {
            DebugLogger.d(TAG, "logBusiness---SDK is stopped");
            return;
        }
        DebugLogger.d(TAG, String.format("logBusiness---event=%s, action=%s, args=%s", event, action, args));
        Record record = RecordFactory.createBaseRecord();
        record.setEvent_id("10000");
        record.setEvent_name("Business");
        // Both logBusiness overloads send event 10000. Only this one puts the event name in
        // element; the other leaves element as the base record has it.
        record.setElement(event);
        record.setArg(action);
        if (args != null) {
            record.setArgs(args.toString());
        }
        RecordDispatcher.handleRecord(record);
    }

    /**
     * @param action action
     * @param args   JSON arguments
     */
    public static void logBusiness(final String action, final JSONObject args) {
        if (!LeoLogSdk.available()) {
            DebugLogger.d(TAG, "logBusiness---SDK is stopped");
            return;
        }
        DebugLogger.d(TAG, "logBusiness");
        Record record = RecordFactory.createBaseRecord();
        record.setEvent_id("10000");
        record.setEvent_name("Business");
        record.setArg(action);
        if (args != null) {
            record.setArgs(args.toString());
        }
        RecordDispatcher.handleRecord(record);
    }


    /**
     * H5 Log Proxy Data
     * @see com.renmera.log.bean.ProxyLogData
     * @param data log data sent by an H5 page
     */
    public static void logForH5(ProxyLogData data) {
        // The SDK check runs before the null check, so a null payload only produces the debug line
        // when the SDK is available.
        if (!LeoLogSdk.available()) {
            DebugLogger.d(TAG, "logForH5 H5LogData---SDK is stopped");
            return;
        }
        DebugLogger.d(TAG, "logForH5 H5LogData: " + data);
        if (data != null) {
            Record record = RecordFactory.createBaseRecord();
            record.setEvent_id(data.getEvent_id());
            record.setPage(data.getPage());
            record.setRefer(data.getRefer());
            record.setElement(data.getElement());
            record.setDuration(data.getDuration());
            record.setArg(data.getArg());
            record.setArgs(data.getArgs());
            record.setEvent_name(data.getEvent_name());
            // Every H5 proxy record is typed "1", whatever the caller supplied. All other fields
            // are copied as given, including nulls.
            record.setLog_type("1");
            // equalsIgnoreCase returns false for a null event id, so only an id of exactly 3001
            // (case-insensitive) takes part in the click chain.
            if ("3001".equalsIgnoreCase(data.getEvent_id())) {
                DebugLogger.d(TAG, "h5 3001\uff1acache element_pre = "+LogState.EventCache.element_pre+", cahce elementscm_pre = "+LogState.EventCache.elementscm_pre);
                record.setElement_args(data.getArgs());
                record.setElement_pre(LogState.EventCache.element_pre);
                // H5 clicks read and write the same EventCache as native clicks, so element_pre
                // can link an H5 click to a native click and the other way round.
                LogState.EventCache.element_pre = data.getElement();

                record.setElementscm_pre(LogState.EventCache.elementscm_pre);
                // Unlike the native click path, elementscm_pre is overwritten here even when the
                // H5 args are null, which clears the cached args for the next event.
                LogState.EventCache.elementscm_pre = data.getArgs();
            }
            RecordDispatcher.handleRecord(record);
        }
    }

    /**
     * @param jsonObject {"event_id":"1002","page":"page","refer":"refer","duration":"duration","arg":"args","args":"args"}
     */
    public static void logForH5(JSONObject jsonObject) {
        if (!LeoLogSdk.available()) {
            DebugLogger.d(TAG, "logForH5 JSONObject---SDK is stopped");
            return;
        }
        if (jsonObject != null) {
            // isNull is true for a missing key and for a JSON null, and such keys are skipped.
            // optString turns non-string values into text, so "duration": 1200 becomes "1200".
            // event_name is never read from the JSON.
            ProxyLogData proxyLogData = new ProxyLogData();
            boolean validate = false;
            if (!jsonObject.isNull("event_id")) {
                proxyLogData.setEvent_id(jsonObject.optString("event_id"));
                validate = true;
            }
            if (!jsonObject.isNull("page")) {
                proxyLogData.setPage(jsonObject.optString("page"));
                validate = true;
            }
            if (!jsonObject.isNull("refer")) {
                proxyLogData.setRefer(jsonObject.optString("refer"));
                validate = true;
            }
            if (!jsonObject.isNull("element")) {
                proxyLogData.setElement(jsonObject.optString("element"));
                validate = true;
            }
            if (!jsonObject.isNull("duration")) {
                proxyLogData.setDuration(jsonObject.optString("duration"));
                validate = true;
            }
            if (!jsonObject.isNull("arg")) {
                proxyLogData.setArg(jsonObject.optString("arg"));
                validate = true;
            }
            if (!jsonObject.isNull("args")) {
                proxyLogData.setArgs(jsonObject.optString("args"));
                validate = true;
            }
            // validate becomes true as soon as any one known key is present. An object holding
            // none of them is dropped without a record or a debug line.
            if (validate) {
                logForH5(proxyLogData);
            }
        }
    }

    /**
     * @param pageName page name
     * @return RecordBuilder
     */
    public static RecordBuilder pageEnter(String pageName) {
        // Unlike logPageEnter, this path neither touches LogState nor dispatches. Building and
        // sending the record is left to the returned builder.
        if (!LeoLogSdk.available()) {
            DebugLogger.d(TAG, "pageEnter---SDK is stopped");
            // When the SDK is unavailable, the dumb builder takes the place of the page-enter
            // builder, so a caller's chain still has a RecordBuilder to work on.
            return RecordBuilder.dumb();
        }
        DebugLogger.d(TAG, "pageEnter");
        return RecordBuilder.pageEnter(pageName);
    }

    /**
     * @param pageName page name
     * @return RecordBuilder
     */
    public static RecordBuilder pageExit(String pageName) {
        if (!LeoLogSdk.available()) {
            DebugLogger.d(TAG, "pageExit---SDK is stopped");
            // Same guard as pageEnter: while the SDK is stopped, RecordBuilder.dumb() stands in
            // for the page-exit builder.
            return RecordBuilder.dumb();
        }
        DebugLogger.d(TAG, "pageExit");
        return RecordBuilder.pageExit(pageName);
    }


    /**
     * @param element element id
     * @return RecordBuilder
     */
    public static RecordBuilder elementClick(String element) {
        if (!LeoLogSdk.available()) {
            DebugLogger.d(TAG, "elementClick---SDK is stopped");
            return RecordBuilder.dumb();
        }
        DebugLogger.d(TAG, "elementClick");
        // Unlike logElementClick, this path does not read or write EventCache.
        return RecordBuilder.elementClick(element);
    }

    /**
     * @param element element id
     * @return RecordBuilder
     */
    public static RecordBuilder elementView(String element) {
        if (!LeoLogSdk.available()) {
            DebugLogger.d(TAG, "elementView---SDK is stopped");
            return RecordBuilder.dumb();
        }
        DebugLogger.d(TAG, "elementView");
        // Unlike logElementView, no lifecycle observer or view tag is involved here; timing is up
        // to the builder's caller.
        return RecordBuilder.elementView(element);
    }

    /**
     * @return RecordBuilder
     */
    public static RecordBuilder business() {
        if (!LeoLogSdk.available()) {
            DebugLogger.d(TAG, "business---SDK is stopped");
            return RecordBuilder.dumb();
        }
        DebugLogger.d(TAG, "business");
        // Returns the business builder; the logBusiness methods above send their event-10000
        // records directly instead.
        return RecordBuilder.business();
    }

    /**
     * @return RecordBuilder
     */
    public static RecordBuilder custom() {
        if (!LeoLogSdk.available()) {
            DebugLogger.d(TAG, "custom---SDK is stopped");
            return RecordBuilder.dumb();
        }
        DebugLogger.d(TAG, "custom");
        // custom maps to RecordBuilder.plain(), which sets up no particular event in this class.
        return RecordBuilder.plain();
    }



    /**
     * H5 proxy record builder
     * @return RecordBuilder
     */
    public static RecordBuilder proxyH5() {
        if (!LeoLogSdk.available()) {
            DebugLogger.d(TAG, "proxyH5---SDK is stopped");
            return RecordBuilder.dumb();
        }
        DebugLogger.d(TAG, "proxyH5");
        // The H5 proxy builder is the builder counterpart of logForH5, which instead fills and
        // dispatches the record here.
        return RecordBuilder.proxyH5();
    }

    /**
     * RN proxy record builder
     * @return RecordBuilder
     */
    public static RecordBuilder proxyRN() {
        if (!LeoLogSdk.available()) {
            DebugLogger.d(TAG, "proxyRN---SDK is stopped");
            return RecordBuilder.dumb();
        }
        DebugLogger.d(TAG, "proxyRN");
        // Same SDK guard as the other builder methods, but the builder returned is for RN.
        return RecordBuilder.proxyRN();
    }

    /**
     * Flutter proxy record builder
     * @return RecordBuilder
     */
    public static RecordBuilder proxyFlutter() {
        if (!LeoLogSdk.available()) {
            DebugLogger.d(TAG, "proxyRN---SDK is stopped");
            return RecordBuilder.dumb();
        }
        DebugLogger.d(TAG, "proxyRN");
        // Returns the Flutter proxy builder under the same SDK guard as the other proxy builders.
        return RecordBuilder.proxyFlutter();
    }
}
