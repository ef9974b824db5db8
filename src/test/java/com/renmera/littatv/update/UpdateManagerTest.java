/*
 * Checks the optional update offered when home starts. The dialog shows with a cancel button; OK
 * downloads the package and then shows install on the same button, and a second press starts the
 * system installer with a content URI. A later home start checks the version again but shows no
 * further dialog. updateDialogs is also used by ForcedUpdateTest.
 */
package com.renmera.littatv.update;

import static com.renmera.littatv.AppTestSupport.run;
import static com.renmera.littatv.AppTestSupport.stub;
import static com.renmera.littatv.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.common.business.update.dialog.UpdateDialog;
import com.renmera.littatv.MainActivityTv;
import com.renmera.littatv.R;
import com.renmera.sdk.common.utils.ApkFileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The stand-in's data holds a newer optional version (9.9.9, upgradeType 1). */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

    @Before
    public void reset() throws Exception {
        stub("POST", "/__test/reset", null);
    }

    /** The update dialogs shown so far (a dialog shown again for its progress counts once). */
    static long updateDialogs() {
        // Counts distinct windows, so one dialog shown twice counts once.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof UpdateDialog).map(Dialog::getWindow).distinct().count();
    }

    @Test
    public void homeOffersTheUpdateOnceADayAndOkDownloadsAndInstalls() throws Exception {
        Robolectric.buildActivity(MainActivityTv.class).setup();
        waitUntil("the update dialog", 15000, () -> updateDialogs() > 0);
        UpdateDialog dialog = (UpdateDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof UpdateDialog).findFirst().get();
        Button ok = dialog.findViewById(R.id.btn_update_confirm);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_update_cancel).getVisibility());

        ok.performClick();
        ProgressBar bar = dialog.findViewById(R.id.pb_update);
        // The download counts as done when the bar reaches 100 and the button is enabled again.
        waitUntil("the download", 15000, () -> bar.getProgress() == 100 && ok.isEnabled());
        assertEquals("安装", ok.getText().toString());
        File apk = new File(ApkFileUtils.getApkDownloadFileName());
        assertTrue(apk.length() > 0);
        ok.performClick();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertTrue(install.getData().getPath().endsWith(apk.getName()));
        // The installer reads the package through the content URI, so the intent must grant read
        // permission on it.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // The optional update is offered once a day.
        long before = updateDialogs();
        Robolectric.buildActivity(MainActivityTv.class).setup();
        // Splitting on version/check gives more than two parts only if the path occurs at least
        // twice: one occurrence gives two parts, and the second check gives three.
        waitUntil("the second version check", 15000, () -> {
            try {
                return stub("GET", "/__test/received/requests", null).split("version/check").length > 2;
            } catch (Exception e) {
                return false;
            }
        });
        run(1000);
        // The count is unchanged after the second start, so no new dialog appeared.
        assertEquals(before, updateDialogs());
    }
}
