/*
 * Each test routes a url from a plain host activity and then idles the main looper, so that
 * navigation posted by the router runs. The next started intent is taken from the host's shadow
 * and compared against the expected screen class. The tests then check the extras the intent
 * carries.
 */
package com.common.business.router;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.common.business.config.AppConfig;
import com.common.business.photoselector.pager.PhotoSelectHelper;
import com.renmera.littatv.PaymentActivity;
import com.renmera.littatv.WebviewActivity;
import com.renmera.littatv.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** UrlRouter hands app-scheme urls to ARouter paths and web urls to the web page. */
@RunWith(RobolectricTestRunner.class)
public class UrlRouterTest {

    @Test
    public void routePathsOpenTheirScreens() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Query parameters become extras: from is read as a string and vip as a boolean.
        Intent login = route(host, AppConfig.getRouterUrl("/tv/login?from=ad&vip=true"), LoginActivity.class);
        assertEquals("ad", login.getStringExtra("from"));
        assertEquals(true, login.getBooleanExtra("vip", false));
        // The flags must be 0, so the router adds no intent flags of its own.
        assertEquals("no flags unless the caller gives some", 0, login.getFlags());
        // Paths without a query still open their screens; only the target class is checked.
        route(host, AppConfig.getRouterUrl("/tv/pay"), PaymentActivity.class);
        route(host, AppConfig.getRouterUrl("/photoSelector/home"), PhotoSelectHelper.class);
    }

    @Test
    public void webUrlOpensTheWebPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String page = "https://h5.fitness.example/web/member-agreement.html";
        // The full web url is handed to the web page in its url extra.
        assertEquals(page, route(host, page, WebviewActivity.class).getStringExtra("url"));
    }

    private static Intent route(Activity host, String url, Class<? extends Activity> screen) {
        new UrlRouter(host).router(url);
        // Without idling the main looper, a start posted by the router would not have run yet, and
        // the next started intent would be missing.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(host).getNextStartedActivity();
        // The url doubles as the assertion message, so a failure names the route that opened the
        // wrong screen.
        assertEquals(url, screen.getName(), next.getComponent().getClassName());
        return next;
    }
}
