/*
 * Drives the QR login from the TV side. Each test starts logged out, waits for a QR code to appear
 * in an image view, decodes it with LoginTestSupport.qrText and has the phone side confirm the
 * ticket it carries. While registered on the app's event bus, between setUp and tearDown, the test
 * instance collects the type of each LoginEvent posted so the outcome can be asserted afterwards.
 */
package com.renmera.littatv.login;

import static com.renmera.littatv.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.View;

import com.renmera.littatv.MainActivityTv;
import com.renmera.littatv.R;
import com.renmera.littatv.StubMedia;
import com.renmera.littatv.personalcenter.UserSessionManager;
import com.renmera.sdk.common.event.bus.EventBus;
import com.renmera.sdk.common.manager.MMKVManager;
import com.renmera.superplayer.model.event.LoginEvent;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Holds the type of every LoginEvent posted while this instance is registered; JUnit makes a
     * new instance per test, so types from one test never show in another.
     */
    private final List<Integer> loginEvents = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onEvent(LoginEvent event) {
        loginEvents.add(event.getType());
    }

    @Before
    public void setUp() throws Exception {
        // Every test starts logged out with the membership marks removed; loggedOut returns only
        // once a push client id is stored.
        LoginTestSupport.loggedOut();
        // Undone in tearDown; otherwise this instance would keep receiving events posted by later
        // tests.
        EventBus.getInstance().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getInstance().unregister(this);
    }

    @Test
    public void phoneConfirmationLogsInAndClosesTheLoginScreen() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ImageView qr = activity.findViewById(R.id.iv_login_qr_code);
        // The QR image is not there right after setup, so the test polls for up to 10000 ms until
        // qrText can decode one.
        waitUntil("the login QR code", 10000, () -> LoginTestSupport.qrText(qr) != null);
        // confirm sends the ticket taken from the decoded text to the phone-side endpoint; a reply
        // containing "code":0 is taken as accepted.
        assertTrue(LoginTestSupport.confirm(LoginTestSupport.qrText(qr)).contains("\"code\":0"));

        // The activity finishing is the sign that it noticed the confirmation; the wait allows up
        // to 12000 ms.
        waitUntil("the login screen to close", 12000, activity::isFinishing);
        // A successful login stores the user with the confirmed nickname, writes the isMemberShip
        // mark, posts LOGIN_EVENT_SUCCESS and shows the success toast. All four are checked.
        assertEquals("小练", UserSessionManager.getInstance().getUserInfo().nickName);
        assertTrue(MMKVManager.getInstance().contains("isMemberShip"));
        assertTrue(loginEvents.contains(LoginEvent.LOGIN_EVENT_SUCCESS));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anExpiredCodeIsReplacedByANewTicket() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ImageView qr = activity.findViewById(R.id.iv_login_qr_code);
        waitUntil("the login QR code", 10000, () -> LoginTestSupport.qrText(qr) != null);
        String first = LoginTestSupport.qrText(qr);

        // Moves the main looper's clock 121 seconds forward without real waiting, so tasks posted
        // for up to that delay run at once; the test expects a new code to replace the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        // Only a code that decodes and differs from first ends the wait, so a null decode during a
        // redraw does not count.
        waitUntil("a new QR code", 10000, () -> LoginTestSupport.qrText(qr) != null && !first.equals(LoginTestSupport.qrText(qr)));
    }

    @Test
    public void homeLoginPanelLogsInAndShowsTheUserInTheHeader() throws Exception {
        StubMedia.register();
        ActivityController<MainActivityTv> home = Robolectric.buildActivity(MainActivityTv.class).setup();
        View panel = home.get().findViewById(R.id.login_view);
        ImageView qr = panel.findViewById(R.id.riv_qr_login);
        TextView name = home.get().findViewById(R.id.tv_user_name);
        // Both must hold before going on: the panel is visible and its QR image decodes.
        waitUntil("the home login panel", 15000, () -> panel.getVisibility() == View.VISIBLE && LoginTestSupport.qrText(qr) != null);
        // Before confirmation, the header shows the logged-out label.
        assertEquals("未登录", name.getText().toString());

        LoginTestSupport.confirm(LoginTestSupport.qrText(qr));
        // The header switching to the confirmed nickname signals that login finished; only then
        // are the panel and the membership flag checked.
        waitUntil("the header to show the user", 12000, () -> "小练".equals(name.getText().toString()));
        assertEquals(View.GONE, panel.getVisibility());
        // The flag may be GONE or INVISIBLE; only VISIBLE fails this check.
        assertNotEquals(View.VISIBLE, home.get().findViewById(R.id.iv_membership_flag).getVisibility());
    }
}
