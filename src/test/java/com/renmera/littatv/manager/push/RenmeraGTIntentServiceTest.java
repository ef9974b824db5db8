/*
 * Exercises the app's push handling. push() builds a transmitted message and hands it straight to
 * PushManager.deliverTransmitMessage, and the tests check each send type used: 1001 logs in from
 * the carried token, 1002 posts a PaymentEvent and 17 logs out and opens the login screen. Other
 * tests give RenmeraGTIntentService a new client id and pass a route intent to
 * RenmeraPushIntentHandleService. Each test starts logged out. Login and payment events go into
 * one list, as the login type integer or a "pay <status>" string, so both kinds can be checked
 * with contains.
 */
package com.renmera.littatv.manager.push;

import static com.renmera.littatv.AppTestSupport.stub;
import static com.renmera.littatv.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.igexin.sdk.PushManager;
import com.renmera.littatv.MainActivityTv;
import com.renmera.littatv.StubMedia;
import com.renmera.littatv.fitnesshome.ui.OnDemandTestActivity;
import com.renmera.littatv.login.LoginActivity;
import com.renmera.littatv.login.LoginTestSupport;
import com.renmera.littatv.payment.PaymentEvent;
import com.renmera.littatv.personalcenter.UserSessionManager;
import com.renmera.sdk.common.event.bus.EventBus;
import com.renmera.sdk.common.manager.MMKVManager;
import com.renmera.superplayer.model.entity.LoginStatusResponse;
import com.renmera.superplayer.model.event.LoginEvent;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class RenmeraGTIntentServiceTest {

    /**
     * Holds Integer login types and "pay " strings side by side, which is why the element type is
     * Object.
     */
    private final List<Object> events = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onEvent(LoginEvent event) {
        events.add(event.getType());
    }

    @Subscribe
    public void onEvent(PaymentEvent event) {
        events.add("pay " + event.getStatus());
    }

    @Before
    public void setUp() throws Exception {
        LoginTestSupport.loggedOut();
        EventBus.getInstance().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getInstance().unregister(this);
    }

    /**
     * Builds the JSON body of a push message and fails the test if the push manager returns false
     * for it.
     */
    private static void push(String sendType, String content) {
        // content is already JSON text, so toJSONString embeds it as an escaped string literal
        // rather than a nested object; for example, {} becomes "{}" in quotes.
        String json = "{\"msgid\":\"7\",\"send_type\":\"" + sendType + "\",\"title\":\"t\",\"content\":" + com.alibaba.fastjson.JSON.toJSONString(content) + "}";
        assertTrue(PushManager.getInstance().deliverTransmitMessage(json.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void aNewClientIdIsRegisteredWithTheBackendAndTheFirstStaysForLogin() throws Exception {
        // The id stored during setup, which loggedOut waited for, must still be there after a
        // second id arrives.
        String first = MMKVManager.getInstance().getString("clientId");
        RenmeraGTIntentService service = Robolectric.buildService(RenmeraGTIntentService.class).create().get();
        // Calls the callback directly, with the service as its own context, as if a fresh id had
        // arrived.
        service.onReceiveClientId(service, "cid-second");
        // Polls the backend's record of received client registrations for the new id; a failed
        // request counts as "not yet", and the wait continues.
        waitUntil("the client id at the backend", 10000, () -> {
            try {
                return stub("GET", "/__test/received/clients", null).contains("\"realClientId\":\"cid-second\"");
            } catch (Exception e) {
                return false;
            }
        });
        // The second id reaches the backend but does not overwrite the stored one.
        assertEquals(first, MMKVManager.getInstance().getString("clientId"));
    }

    @Test
    public void qrLoginPushLogsInAndPaySuccessPushIsPosted() throws Exception {
        // A real login yields a valid token and user id; the local session is then removed, so
        // only the push can log the TV in again.
        LoginStatusResponse.UserInfoBean user = LoginTestSupport.logIn();
        UserSessionManager.getInstance().removeUserInfo();

        // Send type 1001 carries the token, the user id and a nickname as one JSON string.
        push("1001", "{\"token\":\"" + user.token + "\",\"userId\":\"" + user.userId + "\",\"nickName\":\"小练\"}");
        waitUntil("the login from the push", 10000, () -> events.contains(LoginEvent.LOGIN_EVENT_SUCCESS));
        assertEquals(user.token, UserSessionManager.getInstance().getToken());
        assertTrue(MMKVManager.getInstance().contains("isMemberShip"));

        // The test expects order status 3 in a 1002 push to arrive as a PaymentEvent with status
        // 10001.
        push("1002", "{\"orderNo\":\"N1\",\"status\":3}");
        waitUntil("the pay success event", 10000, () -> events.contains("pay 10001"));
    }

    @Test
    public void qrLoginPushWhileSignedInReplacesTheShownUser() throws Exception {
        LoginStatusResponse.UserInfoBean user = LoginTestSupport.logIn();
        // Checks the premise that the stored nickname differs from the one in the push, so the
        // final assertion shows a replacement.
        assertFalse("阿杰".equals(UserSessionManager.getInstance().getUserInfo().nickName));

        push("1001", "{\"token\":\"" + user.token + "\",\"userId\":\"" + user.userId + "\",\"nickName\":\"阿杰\"}");
        // Waits on the raw event type 4100.
        waitUntil("the login from the push", 10000, () -> events.contains(4100));
        assertEquals("阿杰", UserSessionManager.getInstance().getUserInfo().nickName);
    }

    @Test
    public void remoteLogoutClearsTheSessionAndOpensTheLoginScreen() throws Exception {
        LoginTestSupport.logIn();
        // The logout push arrives while OnDemandTestActivity is open.
        Robolectric.buildActivity(OnDemandTestActivity.class).setup();

        // Send type 17 with an empty body triggers the remote logout.
        push("17", "{}");
        waitUntil("the logout", 10000, () -> !UserSessionManager.getInstance().isLogin());
        // After the logout, the multiple-device-out event was posted, the membership mark is gone,
        // LoginActivity is the next started activity and the re-login toast is shown.
        assertTrue(events.contains(LoginEvent.LOGIN_EVENT_MULTIPLE_DEVICE_OUT));
        assertFalse(MMKVManager.getInstance().contains("isMemberShip"));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("您的账号在其他设备登录,请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notificationTapOpensThePushRouteWhileHomeRuns() throws Exception {
        StubMedia.register();
        // Home is started first so the route is handled while it runs.
        Robolectric.buildActivity(MainActivityTv.class).setup();
        // Drops the activities home itself started, so only intents caused by the tap remain in
        // the queue.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        String route = "https://lens.fitness.example/activity/summer";
        // Builds the intent a notification tap delivers, with the route wrapped in a RouteMeta.
        Intent tap = RenmeraPushIntentHandleService.getIntentOfActionDoRoute(
                new RenmeraPushIntentHandleService.RouteMeta(route), new Bundle(), RuntimeEnvironment.getApplication());
        // onHandleIntent is called directly on the created service, so the intent is handled
        // before the next line.
        Robolectric.buildService(RenmeraPushIntentHandleService.class, tap).create().get().onHandleIntent(tap);

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Other activities may start before the web page, so the queue is drained until an intent
        // carries the route in its url extra; null means none did.
        while (next != null && !route.equals(next.getStringExtra("url"))) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertTrue("the web page for " + route + " was not opened", next != null);
    }
}
