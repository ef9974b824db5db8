/*
 * Tests RouterUtil's in-app route targets and NavigationUtils.backToMainActivity with a bare
 * Activity as host. FitnessEvents posted on the event bus are collected by a separate Events
 * subscriber, and started activities are read from the host's shadow. sIsPayToLogin is a static
 * flag, so setUp clears it before each test.
 */
package com.renmera.littatv.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.renmera.littatv.MainActivityTv;
import com.renmera.littatv.NavigationUtils;
import com.renmera.littatv.fitnesshome.event.FitnessEvent;
import com.renmera.littatv.login.LoginActivity;
import com.renmera.sdk.common.event.bus.EventBus;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The in-app route targets of ads, banners and popups. */
@RunWith(RobolectricTestRunner.class)
public class RouterUtilTest {

    /**
     * A separate subscriber object, registered in setUp and unregistered in tearDown, that records
     * each FitnessEvent in order.
     */
    public static class Events {
        final List<FitnessEvent> seen = new ArrayList<>();

        @Subscribe
        public void onEvent(FitnessEvent event) {
            seen.add(event);
        }
    }

    private final Events events = new Events();
    private Activity host;

    @Before
    public void setUp() {
        // Static state lives on between tests; the buy-card test sets it to true.
        RouterUtil.sIsPayToLogin = false;
        EventBus.getInstance().register(events);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        EventBus.getInstance().unregister(events);
    }

    @Test
    public void columnSwitchesTheHomeTabAndClosesThePopupOnce() {
        // With the fourth argument true, the test expects two events: type 101 with page id 3
        // taken from the query, then type 102.
        RouterUtil.analysisRouterJumpTarget(host, RouterUtil.RouterType.ROUTER_APP_INSIDE, "r?tag=column&id=3", true);
        assertEquals(2, events.seen.size());
        assertEquals(101, events.seen.get(0).getType());
        assertEquals("3", events.seen.get(0).getBundle().getString("BUNDLE_TAB_PAGE_ID"));
        assertEquals(102, events.seen.get(1).getType());
    }

    @Test
    public void buyCardAsksForLoginFirstThenPays() {
        // The buy-card route starts LoginActivity, sets sIsPayToLogin and posts no FitnessEvent.
        RouterUtil.analysisRouterJumpTarget(host, RouterUtil.RouterType.ROUTER_APP_INSIDE, "r?tag=buyCard");
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertTrue(RouterUtil.sIsPayToLogin);
        assertTrue(events.seen.isEmpty());
    }

    @Test
    public void backToHomeCarriesTheTabAsHomeReadsIt() {
        NavigationUtils.backToMainActivity(host, 2);
        Intent home = shadowOf(host).getNextStartedActivity();
        assertEquals(MainActivityTv.class.getName(), home.getComponent().getClassName());
        assertEquals(2, home.getIntExtra("BUNDLE_TAB_PAGE_ID", 0));
        // The flags must be exactly these two, with nothing else set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, home.getFlags());
    }
}
