/*
 * Checks that once the application has started LeoLog, opening the home screen uploads log groups
 * holding the AppOn and Home records to the test backend, and that the backend also received a
 * request for an STS token. Each test starts from a backend reset so that uploads from earlier
 * runs do not count.
 */
package com.renmera.log;

import static com.renmera.littatv.AppTestSupport.stub;
import static com.renmera.littatv.AppTestSupport.waitUntil;
import static org.junit.Assert.assertTrue;

import com.renmera.littatv.MainActivityTv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** LeoLog as the application starts it: page and lifecycle records go up to the log service with an STS token. */
@RunWith(RobolectricTestRunner.class)
public class LeoLogUploadTest {

    @Before
    public void reset() throws Exception {
        stub("POST", "/__test/reset", "{}");
    }

    @Test
    public void homeScreenLogsReachTheLogServiceWithAnIssuedToken() throws Exception {
        // The application starts the SDK, not the test; the activity is built only after LeoLog
        // reports available so the home page records are captured.
        waitUntil("LeoLog started by the application", 10000, LeoLogSdk::available);
        Robolectric.buildActivity(MainActivityTv.class).setup();

        waitUntil("app-on and Home page logs uploaded", 25000,
                () -> received("logGroups").contains("\"AppOn\"") && received("logGroups").contains("\"Home\""));
        assertTrue(received("requests").contains("/lens/fit/app/api/v1/sts/token"));
    }

    /**
     * Rethrows unchecked so it can be called inside the waitUntil lambda.
     */
    static String received(String kind) {
        try {
            return stub("GET", "/__test/received/" + kind, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
