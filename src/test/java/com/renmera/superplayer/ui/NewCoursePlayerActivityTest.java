/*
 * Drives NewCoursePlayerActivity under Robolectric against the test backend: each test resets the
 * backend, registers the course videos with MediaPlayer, starts the activity with a course id
 * extra and waits until the shared SuperPlayerView reports PLAYING. Time passes only by idling the
 * main looper, and keys go through the activity's dispatchKeyEvent as down and up pairs. The tests
 * then check the player state, views in the player container, the latest dialog and the activities
 * started. Cases for a signed-in user log in first through LoginTestSupport.
 */
package com.renmera.superplayer.ui;

import static com.renmera.littatv.AppTestSupport.run;
import static com.renmera.littatv.AppTestSupport.stub;
import static com.renmera.littatv.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.renmera.live.R;
import com.renmera.littatv.StubMedia;
import com.renmera.superplayer.helper.PlayerConfig;
import com.renmera.superplayer.model.api.CourseApi;
import com.renmera.littatv.login.LoginActivity;
import com.renmera.littatv.login.LoginTestSupport;
import com.renmera.littatv.PaymentActivity;
import com.renmera.superplayer.model.util.SuperPlayerViewUtil;
import com.renmera.superplayer.player.SuperPlayerDef.PlayerState;
import com.renmera.superplayer.player.SuperPlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The course player reached as RouterUtil and the floor adapters start it (course id extra), playing the
 * stand-in's video: keys, the trial gate, the complete dialog with favourites and the completion report.
 */
@RunWith(RobolectricTestRunner.class)
public class NewCoursePlayerActivityTest {

    private static final int FREE_25_MIN = 112;
    private static final int FREE_10_MIN = 105;
    private static final int PAID = 101;

    @Before
    public void setUp() throws Exception {
        // The reset clears what the backend recorded, such as favourites; register gives
        // Robolectric's MediaPlayer the length of each course video URL so playback can reach
        // PLAYING.
        stub("POST", "/__test/reset", "{}");
        StubMedia.register();
    }

    /**
     * Returns only once playback has started, so later key presses and time advances act on a
     * playing video.
     */
    private Activity startPlayer(int courseId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCoursePlayerActivity.class)
                .putExtra("com.renmera.littatv.course.id", courseId);
        ActivityController<NewCoursePlayerActivity> controller = Robolectric.buildActivity(NewCoursePlayerActivity.class, intent).setup();
        waitUntil("playback", 10000, () -> player().getPlayerState() == PlayerState.PLAYING);
        return controller.get();
    }

    /**
     * The player view is held by the SuperPlayerViewUtil singleton, not by the activity, so tests
     * reach it through there.
     */
    private static SuperPlayerView player() {
        return SuperPlayerViewUtil.getInstance().getPlayerView();
    }

    private static void press(Activity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        // Runs work the key handler posted to the main thread before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view that shows the text, as ENTER on it would. */
    private static void click(View root, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Matches that cannot be clicked, such as inner text views, are dropped; get(0) throws if
        // no clickable view shows the text.
        found.removeIf(v -> !v.isClickable());
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void advance(int seconds) {
        // Moves the main looper's clock forward, running delayed work due in that span; this is
        // how playback time passes here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void keysPauseResumeSeekPickQualityAndConfirmExit() throws Exception {
        Activity activity = startPlayer(FREE_25_MIN);
        View container = SuperPlayerViewUtil.getInstance().getContainerView();

        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(PlayerState.PAUSE, player().getPlayerState());
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(PlayerState.PLAYING, player().getPlayerState());

        advance(5);
        int before = player().getCurrentProgress();
        // After UP, two RIGHT presses must put progress at least 20 s past the earlier reading;
        // the 2 s advance lets the seek land before progress is read.
        press(activity, KeyEvent.KEYCODE_DPAD_UP);
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        advance(2);
        assertTrue("seek +20 s from " + before + " gave " + player().getCurrentProgress(), player().getCurrentProgress() >= before + 20);
        int forward = player().getCurrentProgress();
        press(activity, KeyEvent.KEYCODE_DPAD_UP);
        press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        advance(2);
        assertTrue(player().getCurrentProgress() < forward);

        // MENU opens the definition list; BACK closes it without leaving the player.
        press(activity, KeyEvent.KEYCODE_MENU);
        advance(1);
        assertEquals(View.VISIBLE, container.findViewById(R.id.ll_definition_layout).getVisibility());
        press(activity, KeyEvent.KEYCODE_BACK);
        advance(1);
        assertEquals(View.GONE, container.findViewById(R.id.ll_definition_layout).getVisibility());

        // The first BACK may be consumed by the controller instead of opening the exit dialog, so
        // a second is sent when no dialog is showing.
        press(activity, KeyEvent.KEYCODE_BACK);
        if (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()) {
            press(activity, KeyEvent.KEYCODE_BACK);
        }
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // The exit dialog pauses playback, and clicking its exit text must finish the activity.
        assertEquals(PlayerState.PAUSE, player().getPlayerState());
        click(confirm.getWindow().getDecorView(), "退出训练");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nonMemberSeesPayBannerThenPausesAtTrialLimit() throws Exception {
        // The server's trial times, fetched as the home screen does at start: the banner at 240 s, the limit at 300 s.
        CourseApi.updateVideoPlayTime();
        waitUntil("trial times", 10000, () -> PlayerConfig.OUT_TIME == 300 && PlayerConfig.REMIND_VIP_TIME == 240);
        // The paid course is started only after the trial times are loaded, since the gate reads
        // PlayerConfig.OUT_TIME and REMIND_VIP_TIME.
        Activity activity = startPlayer(PAID);
        View banner = SuperPlayerViewUtil.getInstance().getContainerView().findViewById(R.id.rl_pay_for_vip);
        assertEquals(View.GONE, banner.getVisibility());

        // At 245 s the 240 s banner time is passed while play goes on; 60 s more reaches 305 s,
        // past the 300 s limit, where the player pauses.
        advance(245);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(PlayerState.PLAYING, player().getPlayerState());
        advance(60);
        assertEquals(PlayerState.PAUSE, player().getPlayerState());
        // Logged out, the way to pay starts at the login screen.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Started intents are taken in order until the login screen is found, since other
        // activities may have been started before it.
        while (next != null && !LoginActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertTrue(next != null);
        // A centre press must not resume play once the limit is reached.
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(PlayerState.PAUSE, player().getPlayerState());
    }

    @Test
    public void signedInNonMemberIsSentToPayAtTrialLimit() throws Exception {
        // Signed in but not a member, the same 300 s limit sends the user to PaymentActivity
        // instead of the login screen.
        LoginTestSupport.logIn();
        CourseApi.updateVideoPlayTime();
        waitUntil("trial times", 10000, () -> PlayerConfig.OUT_TIME == 300);
        startPlayer(PAID);
        advance(305);
        assertEquals(PlayerState.PAUSE, player().getPlayerState());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && !PaymentActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertTrue(next != null);
    }

    @Test
    public void courseEndShowsCompleteDialog() throws Exception {
        Activity activity = startPlayer(FREE_10_MIN);
        // Ten minutes and 2 s run the video past its end, its registered length coming from the
        // course duration in minutes.
        advance(10 * 60 + 2);
        Dialog complete = ShadowDialog.getLatestDialog();
        assertTrue(complete != null && complete.isShowing());
        complete.findViewById(R.id.btn_complete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signedInCompleteDialogAddsThenRemovesTheFavourite() throws Exception {
        LoginTestSupport.logIn();
        startPlayer(FREE_10_MIN);
        advance(10 * 60 + 2);
        // The same button adds the favourite on the first click and removes it on the second; each
        // result is checked on the backend's favourites list.
        View collect = ShadowDialog.getLatestDialog().findViewById(R.id.btn_collect);
        collect.performClick();
        waitUntil("the favourite on the stand-in", 10000, () -> favourites().contains("" + FREE_10_MIN));
        String added = RuntimeEnvironment.getApplication().getString(R.string.hint_play_collect_success);
        // Waiting for the success toast lets the player take in the add before the second click is
        // sent.
        waitUntil("the player to know", 10000, () -> added.equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        collect.performClick();
        waitUntil("the favourite removed", 10000, () -> !favourites().contains("" + FREE_10_MIN));
    }

    /**
     * Wraps the checked exception as an AssertionError so the call can sit inside a waitUntil
     * lambda and still fail the test.
     */
    private static String favourites() {
        try {
            return stub("GET", "/__test/favourites", null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
