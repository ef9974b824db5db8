/*
 * Covers app start on the TV, beginning with the application storing a push client id and
 * registering it with the backend. The leanback launcher intent resolves to the splash, which
 * hands off to the launch ad. The ad goes home when its countdown ends, at once on BACK, or after
 * the route it opens on ENTER returns a result. launchAd and showAd prepare the ad screen in that
 * order, and assertHome, reused by ThirdSplashActivityTest, checks the final hand-off to
 * MainActivityTv.
 */
package com.renmera.littatv;

import static com.renmera.littatv.AppTestSupport.stub;
import static com.renmera.littatv.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.common.business.config.PreferenceKeys;
import com.renmera.littatv.fitnesshome.bean.AdvertisePopupBean;
import com.renmera.littatv.login.LoginActivity;
import com.renmera.littatv.util.RouterUtil;
import com.renmera.sdk.common.manager.MMKVManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** The manifest's application sets up, the launcher shows the launch ad, which ends on home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        // The flag is static; left true by a buyCard route in an earlier test, it would let the
        // pay-after-login assertion pass without this test setting it.
        RouterUtil.sIsPayToLogin = false;
    }

    @Test
    public void applicationStoresThePushClientIdAndRegistersIt() throws Exception {
        MMKVManager store = MMKVManager.getInstance();
        // The client id is stored asynchronously after the application starts, so the test waits
        // for it instead of reading it once.
        waitUntil("the stored client id", 5000, () -> !TextUtils.isEmpty(store.getString(PreferenceKeys.KEY_SP_CLIENT_ID)));
        String clientId = store.getString(PreferenceKeys.KEY_SP_CLIENT_ID);
        // received("clients") is the backend's log of registrations as text, and a substring match
        // shows the id was sent.
        waitUntil("setV2RClient at the stand-in", 5000, () -> received("clients").contains(clientId));
    }

    @Test
    public void launchAdCountsDownToHome() throws Exception {
        Intent adIntent = launchAd();
        // The splash passes the ad as a serialized extra; its title and display time come from the
        // backend's data.
        AdvertisePopupBean ad = (AdvertisePopupBean) adIntent.getSerializableExtra(AdvertisementActivity.KEY_ADVERTISE_INFO);
        assertEquals("开屏广告", ad.getTitle());
        AdvertisementActivity screen = showAd(adIntent);
        // peek leaves the record in place, so assertHome can consume it later.
        assertNull("home opens only when the countdown ends", shadowOf(screen).peekNextStartedActivity());
        // Advances the paused main looper one second past the display time, so every countdown
        // tick runs; a 5-second ad, for example, gets 6 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(ad.getDisplayTime() + 1));
        assertHome(screen);
    }

    @Test
    public void backOnTheLaunchAdGoesHomeAtOnce() throws Exception {
        AdvertisementActivity screen = Robolectric.buildActivity(AdvertisementActivity.class, launchAd()).setup().get();
        // BACK skips the countdown: home must be started with no clock advance at all.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertHome(screen);
    }

    @Test
    public void enterOnTheLaunchAdFollowsItsRouteThenHome() throws Exception {
        // The route that ENTER opens depends on the stored push client id, so the test waits for
        // it first.
        waitUntil("the push client id", 5000, () -> !TextUtils.isEmpty(MMKVManager.getInstance().getString(PreferenceKeys.KEY_SP_CLIENT_ID)));
        AdvertisementActivity screen = showAd(launchAd());
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The stand-in's ad routes to buyCard: logged out, it asks for login first, then pay.
        ShadowActivity.IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // Login is started for a result with request code 201; that result is fed back below.
        assertEquals(201, login.requestCode);
        assertTrue(RouterUtil.sIsPayToLogin);
        // Ten seconds of looper time pass while login is open, and the ad screen must still be
        // open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse("the countdown stops once the route opens", screen.isFinishing());
        // A cancelled result for the login request is what sends the ad screen home.
        shadowOf(screen).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertHome(screen);
    }

    /** Starts the launcher and returns the intent it opens the launch ad with. */
    private static Intent launchAd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER).setPackage(app.getPackageName());
        // Resolving through the package manager checks the merged manifest, proving the splash is
        // the TV launcher entry.
        String launcher = app.getPackageManager().resolveActivity(launch, 0).activityInfo.name;
        assertEquals(SplashActivity.class.getName(), launcher);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // peek waits without consuming the record; the next line takes it.
        waitUntil("the launch ad", 5000, () -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AdvertisementActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return next;
    }

    private static AdvertisementActivity showAd(Intent adIntent) throws Exception {
        // Returns only after the ad image has loaded, which happens asynchronously.
        AdvertisementActivity screen = Robolectric.buildActivity(AdvertisementActivity.class, adIntent).setup().get();
        ImageView image = screen.findViewById(R.id.iv_advertisement);
        waitUntil("the ad image", 5000, () -> image.getDrawable() != null);
        return screen;
    }

    /**
     * Consumes the next started activity, which must be MainActivityTv, and requires the screen to
     * be finishing.
     */
    static void assertHome(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivityTv.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * Turns the checked exception into an AssertionError, so the call can sit inside a waitUntil
     * lambda.
     */
    private static String received(String kind) {
        try {
            return stub("GET", "/__test/received/" + kind, null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
