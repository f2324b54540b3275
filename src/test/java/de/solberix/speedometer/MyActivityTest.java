/*
 * Each test builds a fresh Device, so the activity has already started and registered before the
 * first assertion. The tests check the start state, what happens without the location permission,
 * how far swipes reach in the grid, the warning and inaccuracy indicators over time, and that
 * pausing releases GPS and sensors.
 */
package de.solberix.speedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.location.LocationManager;
import android.location.LocationRequest;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {
    /**
     * Gives the newest message logged under the tag MyActivity, and throws if nothing was logged
     * under it.
     */
    private static String lastLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MyActivity");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void startsOnTheSpeedPageWaitingForGpsAndRegistersForAFixEachSecond() {
        Device device = new Device(true);
        assertEquals("0.0 km/h", device.page());
        assertEquals("Waiting for GPS.", device.shows(R.id.textview_warning));
        assertEquals("", device.shows(R.id.textview_inaccuracy));
        assertTrue((device.activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals("Registered successfully for location updates", lastLog());
        LocationRequest request = device.locations.getLocationRequests(LocationManager.GPS_PROVIDER).get(0);
        // The activity's request reaches the platform as one fix a second at high accuracy.
        assertEquals(1000, request.getIntervalMillis());
        assertEquals(LocationRequest.QUALITY_HIGH_ACCURACY, request.getQuality());
        // 2.1 m/s is 7.56 km/h, and the expected 7.5 shows the second decimal is dropped, not
        // rounded.
        device.fix(2.1f, 0, 5);
        assertEquals("7.5 km/h", device.page());
    }

    @Test
    public void withoutTheLocationPermissionTheRegistrationFailsAndFixesChangeNothing() {
        Device device = new Device(false);
        assertEquals("Unable to register for location updates", lastLog());
        device.fix(2.1f, 0, 5);
        assertEquals("0.0 km/h", device.page());
        assertEquals("Waiting for GPS.", device.shows(R.id.textview_warning));
    }

    @Test
    public void swipesReachAllEightPagesAndStopAtTheEdges() {
        Device device = new Device(true);
        // Swiping left or up from the first page goes nowhere, so the loop starts on row 0, column
        // 0.
        device.swipe(-1, 0);
        device.swipe(0, -1);
        String[][] pages = {{"0.0 km/h", "0.0 mph"}, {"0.0 min/km", "0.0 min/mi"},
                {"Direction (GPS): N", "Direction (GPS): 0°"},
                {"Direction (Compass): N", "Direction (Compass): 0°"}};
        // For each row it checks the first page, moves right, checks that a second right swipe
        // stays at the edge, and then moves down.
        for (String[] row : pages) {
            assertEquals(row[0], device.page());
            device.swipe(1, 0);
            assertEquals(row[1], device.page());
            device.swipe(1, 0);
            assertEquals(row[1], device.page());
            device.swipe(0, 1);
        }
        // The last down swipe has no row to go to, so the last row's second page stays shown.
        assertEquals("Direction (Compass): 0°", device.page());
        device.swipe(-1, 0);
        // The up swipe lands on the first column, which is why the page shows the sector letter
        // and not degrees.
        device.swipe(0, -1);
        assertEquals("Direction (GPS): N", device.page());
    }

    @Test
    public void theWarningLeavesWithTheFirstFixAndTheInaccuracyIndicatorFollowsAccuracyAndTime() {
        Device device = new Device(true);
        // An accuracy of 30 m counts as inaccurate, and 15 m does not.
        device.fix(2.1f, 0, 30);
        assertEquals("", device.shows(R.id.textview_warning));
        assertEquals("Inaccurate fix", device.shows(R.id.textview_inaccuracy));
        device.fix(2.1f, 0, 15);
        assertEquals("", device.shows(R.id.textview_inaccuracy));
        device.idle(Duration.ofMillis(450));
        assertEquals("", device.shows(R.id.textview_inaccuracy));
        // With no newer fix, the indicator comes back between 450 and 500 ms after the last fix.
        device.idle(Duration.ofMillis(50));
        assertEquals("Inaccurate fix", device.shows(R.id.textview_inaccuracy));
    }

    @Test
    public void leavingTheAppRemovesTheLocationUpdatesAndTheCompassSensors() {
        Device device = new Device(true);
        // Three down swipes reach the compass row, whose page registers the sensor listeners.
        for (int row = 0; row < 3; row++)
            device.swipe(0, 1);
        assertFalse(device.sensors.getListeners().isEmpty());
        device.controller.pause();
        assertTrue(device.locations.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        assertTrue(device.sensors.getListeners().isEmpty());
    }
}
