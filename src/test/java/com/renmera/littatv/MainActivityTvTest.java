/*
 * Tests the TV home activity under Robolectric against the stub server, which setUp resets before
 * each test. startHome builds the activity and waits until the tab strip holds four tabs. The
 * tests find views by their text with findText and hasText, send keys with press and click items
 * with clickItem. They check which activity the home screen started through its shadow's record.
 * Each key press then runs 300 ms of real and looper time, so posted work and network answers can
 * arrive.
 */
package com.renmera.littatv;

import static com.renmera.littatv.AppTestSupport.run;
import static com.renmera.littatv.AppTestSupport.stub;
import static com.renmera.littatv.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.renmera.littatv.fitnesshome.constants.FitnessHomeConstants;
import com.renmera.littatv.fitnesshome.ui.CommonAdPopupDialog;
import com.renmera.littatv.fitnesshome.ui.CourseScreeningActivity;
import com.renmera.littatv.login.LoginActivity;
import com.renmera.sdk.common.manager.MMKVManager;
import com.renmera.superplayer.ui.NewCoursePlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home screen from its own start: tab strip, header, home floors, server tabs, popup ad, exit. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTvTest {

    @Before
    public void setUp() throws Exception {
        // Clears the stub's recorded state so every test starts from the same answers.
        stub("POST", "/__test/reset", "{}");
        // A TV is driven by keys: no touch mode, as the launcher runs it.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
    }

    static MainActivityTv startHome() throws Exception {
        MainActivityTv home = Robolectric.buildActivity(MainActivityTv.class).setup().get();
        RecyclerView tabs = home.findViewById(R.id.hg_title);
        // "我的", "首页" and the stand-in's two other tabs (its "首页" entry is the fixed one).
        waitUntil("the server tabs", 10000, () -> tabs.getAdapter().getItemCount() == 4);
        return home;
    }

    @Test
    public void startsOnTheHomeTabWithHeaderNoticeAndFloors() throws Exception {
        MainActivityTv home = startHome();
        waitUntil("the home floors", 10000, () -> hasText(home.getWindow().getDecorView(), "HIIT 全身燃脂"));
        View focused = home.getWindow().getDecorView().findFocus();
        RecyclerView tabs = home.findViewById(R.id.hg_title);
        // Position 1 is the home tab: the focused view must sit inside the tab strip's second
        // item.
        assertEquals(1, tabs.getChildAdapterPosition(tabs.findContainingItemView(focused)));
        assertEquals(1, ((ViewPager) home.findViewById(R.id.vp_content)).getCurrentItem());
        // Starting the home screen launches no other activity.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        waitUntil("the top notice", 5000, () -> "每天15分钟，在家练出好身材".contentEquals(((TextView) home.findViewById(R.id.tv_ad_content)).getText()));
        assertEquals("未登录", ((TextView) home.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("版本 V1.4.4", ((TextView) home.findViewById(R.id.tv_version)).getText().toString());
    }

    /**
     * Cached floor data whose data object is empty must not keep the home screen from showing the
     * server's floors.
     */
    @Test
    public void floorsKeptFromAnAnswerWithoutFloorsGiveWayToTheServersFloors() throws Exception {
        // What the app keeps from an answer that held no floors.
        MMKVManager.getInstance().setString(FitnessHomeConstants.KEY_SP_HOME_FLOOR_DATA_FITNESS, "{\"code\":\"0\",\"data\":{}}");
        MainActivityTv home = startHome();
        waitUntil("the home floors", 10000, () -> hasText(home.getWindow().getDecorView(), "HIIT 全身燃脂"));
    }

    @Test
    public void arrowKeysSwitchTabsAndMyTabAsksForLoginWhenLoggedOut() throws Exception {
        MainActivityTv home = startHome();
        ViewPager pages = home.findViewById(R.id.vp_content);
        press(home, KeyEvent.KEYCODE_DPAD_RIGHT);
        // One right arrow from the home tab moves the pager from page 1 to page 2.
        assertEquals(2, pages.getCurrentItem());
        // The server tab shows its first recommended course.
        waitUntil("the tab's course", 10000, () -> hasText(home.getWindow().getDecorView(), "瑜伽入门：跟着教练一起练，10 分钟。"));
        press(home, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(1, pages.getCurrentItem());
        // The left arrow from the home tab heads for the my tab; while logged out it starts
        // LoginActivity, and the pager stays on page 1.
        press(home, KeyEvent.KEYCODE_DPAD_LEFT);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, pages.getCurrentItem());
    }

    @Test
    public void popupAdShowsAgainUntilItIsFollowed() throws Exception {
        MainActivityTv home = startHome();
        waitUntil("the popup ad", 5000, () -> popup() != null);
        Dialog popup = popup();
        // BACK closes the popup without following the ad.
        popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(popup.isShowing());
        // Forgets the dialogs recorded so far, so popup() only finds one shown by the next start.
        ShadowDialog.reset();
        home.finish();
        // Dismissed only: the next start shows it again; followed: never again.
        startHome();
        waitUntil("the popup ad again", 5000, () -> popup() != null);
        // The centre key follows the ad, which stops it from showing on later starts.
        popup().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        ShadowDialog.reset();
        MainActivityTv third = startHome();
        waitUntil("the top notice", 5000, () -> ((TextView) third.findViewById(R.id.tv_ad_content)).getText().length() > 0);
        // A further second of running gives a late popup the time to appear before the null check.
        run(1000);
        assertEquals(null, popup());
    }

    @Test
    public void backTwiceWithinOneAndAHalfSecondsExits() throws Exception {
        MainActivityTv home = startHome();
        // press runs 300 ms, so the second BACK arrives about 300 ms after the first, well inside
        // the exit window.
        press(home, KeyEvent.KEYCODE_BACK);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        press(home, KeyEvent.KEYCODE_BACK);
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeItemsOpenThePlayerAndTheMoreTileOpensCourseScreening() throws Exception {
        MainActivityTv home = startHome();
        View root = home.getWindow().getDecorView();
        waitUntil("the category floor's more tile", 10000, () -> findText(root, "更多精彩课程") != null);
        // The title's TextView may have no click listener itself; clickItem climbs to the item
        // that has one.
        clickItem(findText(root, "HIIT 全身燃脂"));
        Intent player = shadowOf(home).getNextStartedActivity();
        assertEquals(NewCoursePlayerActivity.class.getName(), player.getComponent().getClassName());
        clickItem(findText(root, "更多精彩课程"));
        assertEquals(CourseScreeningActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** What the view root does with a key: the window gets it first; an arrow nobody handled moves the focus. */
    static void press(Activity activity, int code) throws Exception {
        // Both halves are dispatched, and handled is true if either of them was consumed.
        boolean handled = activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        handled |= activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        int direction = code == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT : code == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT
                : code == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP : code == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN : 0;
        View focused = activity.getWindow().getDecorView().findFocus();
        // Unlike the launcher's key, this does nothing when nothing is focused and fails the test
        // when the arrow has no target.
        if (!handled && direction != 0 && focused != null) {
            View target = focused.focusSearch(direction);
            assertNotNull("nothing to move to", target);
            target.requestFocus(direction);
        }
        // 300 ms of time lets posted tab switches and loads take effect before the caller checks.
        run(300);
    }

    private static void clickItem(View view) {
        // Climbs through the parents until one has a click listener, so callers can pass the
        // innermost text view.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static Dialog popup() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Returns the first showing ad popup among the recorded dialogs, or null.
            if (dialog instanceof CommonAdPopupDialog && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    static boolean hasText(View view, String text) {
        TextView found = findText(view, text);
        // Finding the view is not enough: isShown also needs the view and every ancestor to be
        // visible and attached to a window.
        return found != null && found.isShown();
    }

    static TextView findText(View view, String text) {
        // contentEquals compares characters with any CharSequence, so styled text matches as well.
        // The search is depth-first, and the first match in child order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
