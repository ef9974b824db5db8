/*
 * Tests PersonalCenterFragment hosted in a bare FragmentActivity. Each test starts logged out,
 * logs in through LoginTestSupport.logIn without a screen, seeds backend data through the app's
 * own CourseApi calls, and only then opens the fragment with open(). The checks cover the stats,
 * the paged recent and favourite lists, the clicks that start the player, payment and test
 * screens, and logout. Started activities are read from the application's shadow queue; open()
 * clears that queue, so only intents the fragment starts afterwards are seen.
 */
package com.renmera.littatv.personalcenter;

import static com.renmera.littatv.AppTestSupport.run;
import static com.renmera.littatv.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.littatv.R;
import com.renmera.littatv.fitnesshome.ui.OnDemandTestActivity;
import com.renmera.littatv.login.LoginTestSupport;
import com.renmera.littatv.PaymentActivity;
import com.renmera.net.ApiCallback;
import com.renmera.net.model.CommonResponse;
import com.renmera.sdk.common.event.bus.EventBus;
import com.renmera.superplayer.model.api.CourseApi;
import com.renmera.superplayer.model.entity.CourseCollectStatusResponse;
import com.renmera.superplayer.model.event.LoginEvent;
import com.renmera.superplayer.ui.NewCoursePlayerActivity;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterFragmentTest {

    /**
     * Types of the LoginEvents posted while registered; the logout test looks for the
     * multiple-device-out type here.
     */
    private final List<Integer> loginEvents = new CopyOnWriteArrayList<>();
    /**
     * Both fields are set by open() and stay null in a test until it runs.
     */
    private FragmentActivity host;
    private View root;

    @Subscribe
    public void onEvent(LoginEvent event) {
        loginEvents.add(event.getType());
    }

    @Before
    public void setUp() throws Exception {
        LoginTestSupport.loggedOut();
        EventBus.getInstance().register(this);
        // Login happens after registering, so any login events posted here also land in
        // loginEvents.
        LoginTestSupport.logIn();
    }

    @After
    public void tearDown() {
        EventBus.getInstance().unregister(this);
    }

    private void open() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PersonalCenterFragment fragment = new PersonalCenterFragment();
        // commitNow attaches the fragment synchronously, so getView below returns its view.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setUserVisibleHint(true);
        root = fragment.getView();
        // Clears the intents started while building the host, so nextStarted returns only ones the
        // fragment starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    private String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Removes and returns the oldest started intent not yet read, or null when there is none.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void showsStatsAndPagesTheRecentListAndOpensCourseAndPayment() throws Exception {
        AtomicInteger done = new AtomicInteger();
        ApiCallback<CommonResponse> count = new ApiCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse r) {
                done.incrementAndGet();
            }
        };
        // One stats report plus eleven plays gives the 12 successes awaited below; the value 120
        // here is the one later shown as consumed calories.
        CourseApi.reportCourseData(101, 30, 120, true, count);
        // Eleven plays, ids 101 to 111: one more than a first page of ten, so the list needs a
        // second page.
        for (int id = 101; id <= 111; id++) {
            CourseApi.addNewPlay(id, count);
            run(30);
        }
        waitUntil("the plays at the backend", 10000, () -> done.get() == 12);

        open();
        RecyclerView recent = root.findViewById(R.id.rv_recently_exercise_course);
        // The first page holds ten of the eleven played courses.
        waitUntil("the first page of recent courses", 10000, () -> recent.getAdapter().getItemCount() == 10);
        waitUntil("the stats", 10000, () -> "120".equals(text(R.id.tv_consume_calories)));
        assertEquals("1", text(R.id.tv_keep_exercise_days));
        assertEquals("开通会员", text(R.id.btn_member_identity));

        // Scrolling to the last of the ten items loads the next page, which brings the total to
        // eleven.
        recent.smoothScrollToPosition(9);
        waitUntil("the second page at the list end", 10000, () -> recent.getAdapter().getItemCount() == 11);

        recent.smoothScrollToPosition(10);
        // Gives the scroll time to bind the holder at position 10; otherwise
        // findViewHolderForAdapterPosition can return null.
        run(300);
        // Position 10 is the eleventh item, and the test expects it to be course 101, the first
        // one played.
        recent.findViewHolderForAdapterPosition(10).itemView.performClick();
        Intent player = nextStarted();
        assertEquals(NewCoursePlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(101, player.getIntExtra("com.renmera.littatv.course.id", 0));

        // Without a membership the button shows the open-membership label checked above, and a
        // click starts PaymentActivity.
        root.findViewById(R.id.btn_member_identity).performClick();
        assertEquals(PaymentActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void backFromAFavouriteCourseShowsTheFavouritesFromTheFirstPage() throws Exception {
        AtomicInteger done = new AtomicInteger();
        // Favourites eleven courses; the counter must reach 11 before the fragment opens.
        for (int id = 101; id <= 111; id++) {
            CourseApi.collectCourse(id, new ApiCallback<CourseCollectStatusResponse>() {
                @Override
                public void onSuccess(CourseCollectStatusResponse r) {
                    done.incrementAndGet();
                }
            });
            run(30);
        }
        waitUntil("the favourites at the backend", 10000, () -> done.get() == 11);

        open();
        RecyclerView favourites = root.findViewById(R.id.rv_favorite_course);
        waitUntil("the first page of favourites", 10000, () -> favourites.getAdapter().getItemCount() == 10);
        favourites.smoothScrollToPosition(9);
        waitUntil("the second page at the list end", 10000, () -> favourites.getAdapter().getItemCount() == 11);

        favourites.findViewHolderForAdapterPosition(9).itemView.performClick();
        // A favourite starts the player for a result; sending RESULT_CANCELED back on that intent
        // runs the fragment's result handling.
        ShadowActivity.IntentForResult player = shadowOf(host).getNextStartedActivityForResult();
        shadowOf(host).receiveResult(player.intent, Activity.RESULT_CANCELED, null);
        // The list starts again from its first page, and its end brings the second page once.
        waitUntil("the first page again", 10000, () -> favourites.getAdapter().getItemCount() == 10);
        // Paging must work again after the reset: the end of the list brings the second page once,
        // for 11 items in all.
        favourites.smoothScrollToPosition(9);
        waitUntil("the second page again", 10000, () -> favourites.getAdapter().getItemCount() == 11);
    }

    @Test
    public void fiveQuickPressesOnHelpOpenTheTestScreenAndFourDoNot() throws Exception {
        open();
        View help = root.findViewById(R.id.btn_help_and_feedback);
        // Under Robolectric this moves the clock 2000 ms forward without real waiting; the presses
        // below do not move it.
        SystemClock.sleep(2000);
        for (int i = 0; i < 4; i++) {
            help.performClick();
        }
        // Four presses start nothing; the fifth starts the test screen.
        assertEquals(null, nextStarted());
        help.performClick();
        assertEquals(OnDemandTestActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void logoutClearsTheSessionAndTellsHome() throws Exception {
        open();
        root.findViewById(R.id.btn_exit_login).performClick();
        // The local logout posts the multiple-device-out type, which the wait uses as its signal.
        waitUntil("the logout", 10000, () -> loginEvents.contains(LoginEvent.LOGIN_EVENT_MULTIPLE_DEVICE_OUT));
        assertFalse(UserSessionManager.getInstance().isLogin());
        // The backend's request log must contain a logout call, so the logout reached the server
        // and did not only clear local state.
        assertTrue(com.renmera.littatv.AppTestSupport.stub("GET", "/__test/received/requests", null).contains("logout"));
    }
}
