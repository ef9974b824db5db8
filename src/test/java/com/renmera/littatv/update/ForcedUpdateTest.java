/*
 * Covers two version-check answers on home start-up, each set on the backend before MainActivityTv
 * is built. A version that is not newer shows no update dialog, and an answer with upgradeType 2
 * shows a dialog without its cancel button. updateDialogs from UpdateManagerTest counts the
 * dialogs across both starts.
 */
package com.renmera.littatv.update;

import static com.renmera.littatv.AppTestSupport.run;
import static com.renmera.littatv.AppTestSupport.stub;
import static com.renmera.littatv.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.common.business.update.dialog.UpdateDialog;
import com.renmera.littatv.MainActivityTv;
import com.renmera.littatv.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


/**
 * The other answers of the version check (a class of its own: the once-a-day mark of one start must not
 * reach the next test).
 */
@RunWith(RobolectricTestRunner.class)
public class ForcedUpdateTest {

    @Before
    public void reset() throws Exception {
        // Resets the backend before the test runs.
        stub("POST", "/__test/reset", null);
    }

    @Test
    public void noNewerVersionShowsNoDialogAndAForcedUpdateHasNoClose() throws Exception {
        stub("POST", "/__test/version", "{\"versionCode\":\"1\"}");
        Robolectric.buildActivity(MainActivityTv.class).setup();
        waitUntil("the version check", 15000, () -> {
            try {
                return stub("GET", "/__test/received/requests", null).contains("version/check");
            } catch (Exception e) {
                return false;
            }
        });
        // Leaves time after the check for a dialog that might follow, so the zero count below
        // means something.
        run(1000);
        assertEquals(0, UpdateManagerTest.updateDialogs());

        stub("POST", "/__test/version", "{\"upgradeType\":\"2\"}");
        Robolectric.buildActivity(MainActivityTv.class).setup();
        // ShadowDialog keeps dialogs from both starts; the first start added none, so any count
        // above zero is the forced dialog.
        waitUntil("the forced update dialog", 15000, () -> UpdateManagerTest.updateDialogs() > 0);
        UpdateDialog dialog = (UpdateDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof UpdateDialog).findFirst().get();
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_update_cancel).getVisibility());
    }
}
