package com.lantedor.sensordata;

import static com.renmera.littatv.AppTestSupport.stub;
import static com.renmera.littatv.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.renmera.littatv.MainActivityTv;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sensors Analytics as the application starts it, and the home screen's tracking calls on it reaching the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SensorsDataTrackerTest {

    @Test
    public void applicationInitialisesTheSdkAndHomeScreenTracksDeviceInfo() throws Exception {
        stub("POST", "/__test/reset", "{}");
        JSONObject superProps = SensorsDataAPI.sharedInstance().getSuperProperties();
        assertEquals("TV", superProps.optString("platform_type"));
        assertEquals(false, superProps.optBoolean("is_login", true));

        // A normal permission, granted at install: the SDK sends nothing while it can't see the network.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        Robolectric.buildActivity(MainActivityTv.class).setup();
        waitUntil("device info registered", 5000, () -> SensorsDataAPI.sharedInstance().getSuperProperties().has("memory_size"));
        assertTrue(SensorsDataTracker.getInstance().getSensorAllParams().toString().contains(SensorsDataAPI.sharedInstance().getAnonymousId()));

        // The SDK keeps the event through its content provider and uploads it with the next flush (every 10 s).
        String event = "\"event\":\"DeviceInfo\"";
        String device = "\"distinct_id\":\"" + SensorsDataAPI.sharedInstance().getDistinctId() + "\"";
        waitUntil("the DeviceInfo event at the stand-in", 40000, () -> {
            try {
                JsonArray uploads = JsonParser.parseString(stub("GET", "/__test/received/sensors", null)).getAsJsonObject().getAsJsonArray("items");
                for (JsonElement upload : uploads) {
                    for (JsonElement e : upload.getAsJsonObject().getAsJsonArray("events")) {
                        if (e.toString().contains(event) && e.toString().contains(device)) {
                            return true;
                        }
                    }
                }
                return false;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
