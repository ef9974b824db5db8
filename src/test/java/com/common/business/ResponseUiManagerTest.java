/*
 * Each test calls the real API classes against a local test server, which the stub helper drives
 * through its /__test paths. setUp resets the server and registers the test to receive re-login
 * events. errorAction then arms the server to answer getPersonalData with a chosen code, act and
 * message. callPersonalData blocks until the error callback fires. The outcome is checked through
 * the collected re-login events, Robolectric's latest toast or dialog, or an intercepted
 * System.exit.
 */
package com.common.business;

import static com.renmera.littatv.AppTestSupport.run;
import static com.renmera.littatv.AppTestSupport.stub;
import static com.renmera.littatv.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.business.event.UserEvents;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renmera.littatv.fitnesshome.api.LantedorTabApi;
import com.renmera.littatv.fitnesshome.bean.LantedorTabBeanResult;
import com.renmera.littatv.personalcenter.api.PersonalCenterApi;
import com.renmera.littatv.personalcenter.bean.PersonalCenterInfoResponse;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.event.bus.EventBus;
import com.renmera.superplayer.model.api.CourseApi;
import com.renmera.superplayer.model.entity.CourseDetailContentResponse;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The network SDK against the stand-in: signed requests and their answers, and the error answers that
 * ResponseUiManager (started with the platform) turns into re-login, dialogs, toasts and the kill switch.
 */
@RunWith(RobolectricTestRunner.class)
public class ResponseUiManagerTest {

    /**
     * JUnit makes a new instance for each test method, so this list starts empty in every test.
     */
    private final List<Object> reLogins = new ArrayList<>();

    @Subscribe
    public void onEvent(UserEvents.ReLoginRequest event) {
        reLogins.add(event);
    }

    @Before
    public void setUp() throws Exception {
        // The reset comes first so that an error action armed by an earlier test cannot change the
        // answers in this one.
        stub("POST", "/__test/reset", "{}");
        EventBus.getInstance().register(this);
        // Sets up a started activity that is in place while the error responses are handled.
        Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void tearDown() {
        // Without unregistering, the bus would keep this instance and deliver events to it in
        // later tests.
        EventBus.getInstance().unregister(this);
    }

    @Test
    public void signedRequestReachesTheStandInAndItsAnswerTheCallback() throws Exception {
        AtomicReference<LantedorTabBeanResult> result = new AtomicReference<>();
        LantedorTabApi.getHomeTabList(new ApiCallback<LantedorTabBeanResult>() {
            @Override
            public void onSuccess(LantedorTabBeanResult data) {
                result.set(data);
            }
        });
        // Answers come back asynchronously, so the test polls for up to 10 s instead of asserting
        // straight away.
        waitUntil("tab list answer", 10000, () -> result.get() != null);
        assertFalse(result.get().getData().isEmpty());
        JsonObject request = null;
        // Reads the server's log of received requests. The loop keeps the last entry whose path
        // ends in the tab-list method. If none matches, request stays null and the next line fails
        // with a NullPointerException.
        for (JsonElement r : JsonParser.parseString(stub("GET", "/__test/received/requests", null)).getAsJsonObject().getAsJsonArray("items")) {
            if (r.getAsJsonObject().get("path").getAsString().endsWith(".FrontTabApi/getTabListByChannel")) {
                request = r.getAsJsonObject();
            }
        }
        // signOk is the server's own verdict on the request signature; the timestamp header has to
        // be present alongside it.
        assertTrue(request.get("signOk").getAsBoolean());
        assertTrue(request.getAsJsonObject("headers").has("lk-timestamp"));
    }

    @Test
    public void unknownTokenAsksForReLogin() throws Exception {
        ApiResponse error = callPersonalData();
        // Nobody is signed in and no error action is armed, so the expected answer is code -1
        // together with exactly one re-login request.
        assertEquals(-1, error.getCode());
        assertEquals(1, reLogins.size());
    }

    @Test
    public void businessErrorIsToasted() throws Exception {
        AtomicReference<ApiResponse> error = new AtomicReference<>();
        // The test expects the server to answer this course id with business error code 1, and the
        // toast must show that error's own message.
        CourseApi.requestCourseContentById(987654, new ApiCallback<CourseDetailContentResponse>() {
            @Override
            public void onSuccess(CourseDetailContentResponse data) {
            }

            @Override
            public void onError(ApiResponse response) {
                error.set(response);
            }
        });
        waitUntil("business error", 10000, () -> error.get() != null);
        assertEquals(1, error.get().getCode());
        assertEquals(error.get().getMsg(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reLoginActionAsksForReLogin() throws Exception {
        // Act 1 is expected to trigger a re-login, even though the code is the same 1 as an
        // ordinary business error.
        errorAction(1, 1, "");
        callPersonalData();
        assertEquals(1, reLogins.size());
    }

    @Test
    public void toastActionShowsTheMessage() throws Exception {
        errorAction(1, 5, "请稍后再试");
        callPersonalData();
        assertEquals("请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void riskControlActionShowsTheAccountDialogButDialogTipsShowNone() throws Exception {
        errorAction(-4, 4, "提示");
        callPersonalData();
        // Lets any posted dialog appear before the check, so that "no dialog" is not just a dialog
        // that has not arrived yet.
        run(300);
        assertEquals(null, ShadowDialog.getLatestDialog());

        // Act 7 is expected to show the account dialog, with its heading and the server's message
        // among its texts.
        errorAction(-4, 7, "账号存在风险");
        callPersonalData();
        List<String> texts = texts(ShadowDialog.getLatestDialog());
        assertTrue(texts.toString(), texts.contains("账号异常") && texts.contains("账号存在风险"));

        // Without a message the dialog keeps its own text.
        errorAction(-4, 7, "");
        callPersonalData();
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg);
        assertEquals(View.VISIBLE, content.getVisibility());
        assertTrue(content.getText().toString(), content.getText().toString().startsWith("您的账号可能来自非正规渠道"));
    }

    @Test
    public void forcedUpdateActionShowsTheUpdateDialogWithTheMessage() throws Exception {
        errorAction(-3, 3, "请升级到最新版本");
        callPersonalData();
        // This dialog may appear later than the others, so the test waits for it instead of
        // reading it straight away.
        waitUntil("update dialog", 10000, () -> ShadowDialog.getLatestDialog() != null);
        List<String> texts = texts(ShadowDialog.getLatestDialog());
        assertTrue(texts.toString(), texts.contains("请升级到最新版本"));
    }

    @Test
    public void closeAppActionEndsTheProcess() throws Exception {
        List<Integer> exits = new ArrayList<>();
        SecurityManager before = System.getSecurityManager();
        // Intercepts System.exit: the status is recorded, and the thrown SecurityException stops
        // the test JVM from exiting. The empty checkPermission allows every other operation while
        // this manager is installed.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                exits.add(status);
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            errorAction(-2, 2, "");
            callPersonalData();
        } finally {
            // Restores the previous manager even if the call throws, so later tests exit and check
            // permissions as before.
            System.setSecurityManager(before);
        }
        // Exactly one exit attempt is expected from a single close-app answer.
        assertEquals(1, exits.size());
    }

    private static void errorAction(int code, int act, String msg) throws Exception {
        // The JSON is built by string concatenation, with code and act sent as strings. The
        // message is inserted without escaping, so it must not contain quotes or backslashes.
        stub("POST", "/__test/errorAction", "{\"method\":\"getPersonalData\",\"code\":\"" + code + "\",\"act\":\"" + act + "\",\"msg\":\"" + msg + "\"}");
    }

    /** The personal centre's data request, which needs a signed-in user; nobody is signed in here. */
    private static ApiResponse callPersonalData() throws Exception {
        // The callback runs on another thread; the AtomicReference hands the response over to the
        // polling wait.
        AtomicReference<ApiResponse> error = new AtomicReference<>();
        PersonalCenterApi.getPersonalCenterInfo(new ApiCallback<PersonalCenterInfoResponse>() {
            @Override
            public void onSuccess(PersonalCenterInfoResponse data) {
            }

            @Override
            public void onError(ApiResponse response) {
                error.set(response);
            }
        });
        // Only an error satisfies the wait. A success answer leaves the reference null until the
        // wait runs out.
        waitUntil("error answer", 10000, () -> error.get() != null);
        return error.get();
    }

    private static List<String> texts(Dialog dialog) {
        assertNotNull("no dialog", dialog);
        List<String> out = new ArrayList<>();
        // Collects from the window's decor view, so the dialog's heading, message and button texts
        // are all gathered.
        collect(dialog.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // The TextView test comes before the ViewGroup one, so buttons and other TextView
        // subclasses are collected and not descended into. Texts come out in depth-first child
        // order.
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
