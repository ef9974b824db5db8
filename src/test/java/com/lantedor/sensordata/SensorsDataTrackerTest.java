package com.lantedor.sensordata;

import static com.renmera.littatv.AppTestSupport.stub;
import static com.renmera.littatv.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renmera.littatv.MainActivityTv;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Sensors Analytics as the application starts it, and the home screen's tracking calls on it. */
@RunWith(RobolectricTestRunner.class)
public class SensorsDataTrackerTest {

    @Test
    public void applicationInitialisesTheSdkAndHomeScreenTracksDeviceInfo() throws Exception {
        stub("POST", "/__test/reset", "{}");
        JSONObject superProps = SensorsDataAPI.sharedInstance().getSuperProperties();
        assertEquals("TV", superProps.optString("platform_type"));
        assertEquals(false, superProps.optBoolean("is_login", true));

        Robolectric.buildActivity(MainActivityTv.class).setup();
        waitUntil("device info registered", 5000, () -> SensorsDataAPI.sharedInstance().getSuperProperties().has("memory_size"));
        assertTrue(SensorsDataTracker.getInstance().getSensorAllParams().toString().contains(SensorsDataAPI.sharedInstance().getAnonymousId()));
    }
}
