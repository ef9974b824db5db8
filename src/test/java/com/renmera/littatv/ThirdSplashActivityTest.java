package com.renmera.littatv;

import static com.renmera.littatv.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;

import com.common.business.config.PreferenceKeys;
import com.renmera.littatv.login.LoginActivity;
import com.renmera.littatv.util.RouterUtil;
import com.renmera.sdk.common.manager.MMKVManager;
import com.renmera.superplayer.ui.NewCoursePlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** Another app opens littatv://open?routeType=..&jumpTarget=..; the entry routes to its target. */
@RunWith(RobolectricTestRunner.class)
public class ThirdSplashActivityTest {

    /**
     * The prefix of each deep link; the tests append the route type and its query parameters.
     */
    private static final String OPEN = "littatv://open?routeType=";

    @Before
    public void setUp() throws Exception {
        RouterUtil.sIsPayToLogin = false;
        // Login is offered only once the push client id is stored.
        waitUntil("the push client id", 5000, () -> !TextUtils.isEmpty(MMKVManager.getInstance().getString(PreferenceKeys.KEY_SP_CLIENT_ID)));
    }

    @Test
    public void eachRouteOpensItsTarget() {
        String page = "https://h5.fitness.example/web/member-benefits.html";
        // The page is percent-encoded so its slashes and colon stay inside the jumpTarget value;
        // the entry must pass it on unchanged as the url extra.
        ShadowActivity.IntentForResult web = opensForResult(OPEN + "1&jumpTarget=" + Uri.encode(page), WebviewActivity.class, 203);
        assertEquals(page, web.intent.getStringExtra(RouterUtil.KEY_URL));

        // The course id travels as a separate id parameter next to the encoded tag and must arrive
        // as the course.id int extra.
        ShadowActivity.IntentForResult course = opensForResult(OPEN + "2&jumpTarget=" + Uri.encode("r?tag=course") + "&id=101",
                NewCoursePlayerActivity.class, 204);
        assertEquals(101, course.intent.getIntExtra("com.renmera.littatv.course.id", 0));

        // The plain login tag leaves the pay-after-login flag false, while buyCard sets it; both
        // open login with request code 201.
        opensForResult(OPEN + "2&jumpTarget=" + Uri.encode("r?tag=login"), LoginActivity.class, 201);
        assertFalse(RouterUtil.sIsPayToLogin);
        opensForResult(OPEN + "2&jumpTarget=" + Uri.encode("r?tag=buyCard"), LoginActivity.class, 201);
        assertTrue("pay follows the login", RouterUtil.sIsPayToLogin);

        // A column route starts home at once with the column id as the tab page id, and the entry
        // finishes instead of waiting for a result.
        Activity column = open(OPEN + "2&jumpTarget=" + Uri.encode("r?tag=column") + "&id=3");
        Intent home = shadowOf(column).getNextStartedActivity();
        assertEquals(MainActivityTv.class.getName(), home.getComponent().getClassName());
        assertEquals(3, home.getIntExtra("BUNDLE_TAB_PAGE_ID", 0));
        assertTrue(column.isFinishing());
    }

    @Test
    public void targetsResultAndAnEntryWithoutRouteGoHome() {
        Activity entry = open(OPEN + "1&jumpTarget=" + Uri.encode("https://h5.fitness.example/web/auto-renew.html"));
        ShadowActivity.IntentForResult web = shadowOf(entry).getNextStartedActivityForResult();
        // A cancelled result from the web page must send the entry home.
        shadowOf(entry).receiveResult(web.intent, Activity.RESULT_CANCELED, null);
        StartTest.assertHome(entry);

        // A link with no routeType at all goes straight home.
        StartTest.assertHome(open("littatv://open"));
        // A web route without its page goes home too, not to a web page of "null".
        StartTest.assertHome(open(OPEN + "1"));
    }

    private static ShadowActivity.IntentForResult opensForResult(String uri, Class<? extends Activity> target, int requestCode) {
        Activity entry = open(uri);
        ShadowActivity.IntentForResult next = shadowOf(entry).getNextStartedActivityForResult();
        // The URI is the assertion message, so a failure names the link that routed wrong.
        assertEquals(uri, target.getName(), next.intent.getComponent().getClassName());
        assertEquals(uri, requestCode, next.requestCode);
        // The entry stays open to receive the target's result.
        assertFalse(entry.isFinishing());
        return next;
    }

    /** Sends the VIEW intent as another app does: it resolves to the entry, which routes after its delay. */
    private static Activity open(String uri) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Resolving through the package manager checks that the manifest's intent filter catches
        // the littatv scheme.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertEquals(ThirdSplashActivity.class.getName(), info.activityInfo.name);
        view.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        Activity entry = Robolectric.buildActivity(ThirdSplashActivity.class, view).setup().get();
        // Routing happens after a delay, so 600 ms of main looper time run before the caller looks
        // at started activities.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return entry;
    }
}
