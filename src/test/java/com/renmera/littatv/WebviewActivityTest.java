/*
 * Opens the web screen with a url extra, then checks that BACK goes back in the page history while
 * there is one and closes the screen once there is none.
 */
package com.renmera.littatv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The web page loads its url extra; BACK walks the history, then closes. */
@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {

    @Test
    public void loadsTheUrlAndBackWalksTheHistoryThenCloses() {
        // The page URL comes from the stub host with the lens. subdomain swapped for h5.
        String url = AppTestSupport.STUB.replace("lens.", "h5.") + "/web/member-benefits.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class).putExtra("url", url);
        WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        WebView view = web.findViewById(R.id.web_view);
        // The screen must have loaded exactly its url extra.
        assertEquals(url, shadowOf(view).getLastLoadedUrl());

        // Robolectric's WebView keeps no history of its own: record the loaded page and a link followed from it.
        shadowOf(view).pushEntryToHistory(url);
        shadowOf(view).pushEntryToHistory(url.replace("member-benefits", "member-agreement"));
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // With two history entries, the first BACK calls goBack once and leaves the screen open.
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertFalse(web.isFinishing());
        // The second BACK must close the screen rather than go back again.
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(web.isFinishing());
    }
}
