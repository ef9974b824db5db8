/*
 * Drives the stats SDK end to end under Robolectric. It resets the stub server, initialises the
 * SDK with an upload check interval of 3000, and records one normal-priority and one high-priority
 * event. It then polls the SDK's event database and the stub's received log until the events are
 * stored, uploaded and removed. received() and stored() wrap checked exceptions so they can run
 * inside waitUntil's BooleanSupplier.
 */
package com.fenrerex.instantstats;

import static com.renmera.littatv.AppTestSupport.stub;
import static com.renmera.littatv.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import com.fenrerex.instantstats.model.Configure;
import com.fenrerex.instantstats.persistence.base.Event;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The stats SDK through its own public calls: events go to its database, up to the stand-in, then out of the database. */
@RunWith(RobolectricTestRunner.class)
public class InstantStatsTest {

    /**
     * One reusable worker thread for every database read, so each poll in stored() runs off the
     * main thread.
     */
    private static final ExecutorService DB = Executors.newSingleThreadExecutor();

    @Test
    public void recordedEventsAreStoredUploadedAndThenDeleted() throws Exception {
        // Clears what the stub has received, so the later contains checks only see this run's
        // uploads.
        stub("POST", "/__test/reset", "{}");
        InstantStats.init(new Configure.Builder().setCheckUploadInterval(3000).build(), RuntimeEnvironment.getApplication(), 7L, new HashMap<String, String>());
        InstantStats.recordEvent("apk_launch", Collections.<String, Object>singletonMap("from", "test"), Event.PRIORITY_NORMAL);
        InstantStats.recordEvent("apk_pay_success", Collections.<String, Object>singletonMap("orderNo", "N1"), Event.PRIORITY_HIGH);

        // Storage is checked first: exactly two rows, one for each recordEvent call.
        waitUntil("both events stored", 2500, () -> stored().size() == 2);
        waitUntil("stats upload", 15000, () -> received().contains("apk_pay_success"));
        String upload = received();
        // The message argument is the whole upload body, so a failure shows what arrived. The
        // upload must also carry the normal-priority event and must have gone to the log upload
        // path.
        assertEquals(upload, true, upload.contains("apk_launch") && upload.contains("/lllidan/pw/log/upload"));
        // The table must drain to empty after the upload.
        waitUntil("uploaded events deleted", 5000, () -> stored().isEmpty());
    }

    private static String received() {
        try {
            return stub("GET", "/__test/received/stats", null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Room refuses the main thread. */
    private static List<Event> stored() {
        try {
            return DB.submit(() -> EventDatabase.getInstance().eventDao().getAll()).get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
