/*
 * Opens MapActivity through Robolectric with intent extras for either a single place or a list of
 * places. Before that, a test can grant location permission and seed a last known GPS fix. After
 * setup, each test lets queued work run for a while, then reads the markers of the AMap held by
 * the map fragment. The assertions count those markers and check their positions or titles.
 */
package com.common.business.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.SupportMapFragment;
import com.amap.api.maps2d.model.Marker;
import com.common.business.R;
import com.renmera.littatv.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

    private MapActivity open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // One place, given as a title plus latitude and longitude extras.
        return open(new Intent(app, MapActivity.class).putExtra(MapActivity.EXTRA_TITLE, "门店")
                .putExtra(MapActivity.EXTRA_LAT, 30.28).putExtra(MapActivity.EXTRA_LNG, 120.16));
    }

    private MapActivity open(Intent intent) throws Exception {
        MapActivity activity = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        // Location and map work posted during setup needs this extra time to finish before markers
        // are read.
        AppTestSupport.run(500);
        return activity;
    }

    private static List<Marker> markers(MapActivity activity) {
        AMap map = ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
        // Lists the markers currently on the map's screen, which is what the tests count.
        return map.getMapScreenMarkers();
    }

    private static void locateDevice() {
        Application app = RuntimeEnvironment.getApplication();
        // Permission, an enabled GPS provider and a last known fix together let the activity find
        // the device. The fix at 30.27, 120.15 is close to the place at 30.28, 120.16 but not the
        // same point.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.27);
        here.setLongitude(120.15);
        here.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    @Test
    public void drawsTheRouteFromWhereTheDeviceIsToThePlace() throws Exception {
        locateDevice();
        MapActivity activity = open();

        assertEquals("门店", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        List<Marker> markers = markers(activity);
        // One marker for the start of the route and one for the destination.
        assertEquals(2, markers.size());
        for (Marker marker : markers) {
            // Period 1 marks the start (the device), period 2 the place.
            double lat = marker.getPeriod() == 1 ? 30.27 : 30.28;
            assertEquals(lat, marker.getPosition().latitude, 1e-9);
        }
    }

    @Test
    public void marksEachPlaceOfAList() throws Exception {
        locateDevice();
        // Longitude is passed first, then latitude, matching the lng and lat values used for the
        // single place above.
        MapInfo place = new MapInfo(120.16, 30.28, "西湖店");
        place.setTitle("门店");
        MapActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), MapActivity.class)
                .putExtra(MapActivity.EXTRA_MAP_INFO_LIST, new ArrayList<>(Collections.singletonList(place))));

        List<Marker> markers = markers(activity);
        assertEquals(1, markers.size());
        // The marker takes the title set on the info, not the name passed to the constructor.
        assertEquals("门店", markers.get(0).getTitle());
    }

    @Test
    public void drawsNothingWithoutALocation() throws Exception {
        // No location permission: the location fails and the map stays without a route.
        MapActivity activity = open();

        // This test grants no permission, so the map is expected to have no markers at all.
        assertTrue(markers(activity).isEmpty());
    }
}
