/*
 * Each test moves from the first page to one page of the grid, feeds it GPS fixes or sensor
 * readings, and compares the page's text and sometimes the ring's rotation. The rows are km/h and
 * mph, min/km and min/mi, GPS direction as letters and degrees, and compass direction as letters
 * and degrees.
 */
package de.solberix.speedometer;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    /**
     * Rows are swiped first, because a vertical swipe lands on the first column.
     */
    private static Device at(int row, int col) {
        Device device = new Device(true);
        for (int i = 0; i < row; i++)
            device.swipe(0, 1);
        for (int i = 0; i < col; i++)
            device.swipe(1, 0);
        return device;
    }

    private static float ring(Device device) {
        return device.activity.findViewById(R.id.bearing_imageview_ring).getRotation();
    }

    private static void assertShowsAtSpeed(Device device, float speed, String page) {
        // An accuracy of 5 m keeps every fix accurate, so only the speed or bearing matters.
        device.fix(speed, 0, 5);
        assertEquals(page, device.page());
    }

    @Test
    public void kilometresPerHourShowOneDecimalBelowTenAndWholeNumbersFromTen() {
        Device device = at(0, 0);
        assertShowsAtSpeed(device, 2.1f, "7.5 km/h");
        // 5.5 m/s is 19.8 km/h; from ten upward only the whole number shows, so this gives 19.
        assertShowsAtSpeed(device, 5.5f, "19 km/h");
    }

    @Test
    public void milesPerHour() {
        // 3.1 m/s is about 6.93 mph.
        assertShowsAtSpeed(at(0, 1), 3.1f, "6.9 mph");
    }

    @Test
    public void minutesPerKilometreAreZeroWhenStandingStill() {
        Device device = at(1, 0);
        // 4 m/s is 14.4 km/h, and 60 / 14.4 ≈ 4.17 min/km shows as 4.1. Zero speed shows 0.0
        // rather than an endless pace.
        assertShowsAtSpeed(device, 4, "4.1 min/km");
        assertShowsAtSpeed(device, 0, "0.0 min/km");
    }

    @Test
    public void minutesPerMileAreZeroWhenStandingStill() {
        Device device = at(1, 1);
        // 4 m/s is about 8.95 mph, and 60 / 8.95 ≈ 6.7 min/mi.
        assertShowsAtSpeed(device, 4, "6.7 min/mi");
        assertShowsAtSpeed(device, 0, "0.0 min/mi");
    }

    @Test
    public void gpsDirectionNamesTheSectorAcrossNorthAndTurnsTheRingAgainstTheBearing() {
        Device device = at(2, 0);
        // The N sector runs from 337.5 to 22.5, so these values test each side of both edges, 0.1
        // degree apart.
        float[] bearings = {100.4f, 337.4f, 337.6f, 22.4f, 22.6f};
        String[] directions = {"E", "NW", "N", "N", "NE"};
        for (int i = 0; i < bearings.length; i++) {
            device.fix(2, bearings[i], 5);
            assertEquals("Direction (GPS): " + directions[i], device.page());
            assertEquals(-bearings[i], ring(device), 0);
        }
    }

    @Test
    public void gpsDegrees() {
        Device device = at(2, 1);
        // 200.7 shows as 200, with the fraction dropped.
        device.fix(2, 200.7f, 5);
        assertEquals("Direction (GPS): 200°", device.page());
    }

    @Test
    public void aBearingThatCameWhileItsPageWasHiddenIsDrawnWhenItShows() {
        Device device = at(2, 0);
        // The fix arrives while the row above is shown. Swiping back down lands on column 0, so
        // the page must draw the stored bearing.
        device.swipe(0, -1);
        device.fix(2, 100.4f, 5);
        device.swipe(0, 1);
        assertEquals("Direction (GPS): E", device.page());
    }

    @Test
    public void compassDirectionFollowsTheSensorsAndIgnoresGpsBearings() {
        Device device = at(3, 0);
        // The heading comes from one gravity reading plus 25 magnetometer readings, and the ring
        // turns against it to within 0.01 degree.
        device.heading(100.4);
        assertEquals("Direction (Compass): E", device.page());
        assertEquals(-100.4f, ring(device), 0.01f);
        device.fix(2, 200, 5);
        assertEquals("Direction (Compass): E", device.page());
    }

    @Test
    public void compassDegreesOfANegativeBearingCountFromNorthClockwise() {
        Device device = at(3, 1);
        // A heading west of north has to come out counted clockwise from north, not as a negative
        // number.
        device.heading(-12.7);
        assertEquals("Direction (Compass): 348°", device.page());
    }

    @Test
    public void theCompassMeansBearingsAcrossSouth() {
        Device device = at(3, 1);
        device.gravity(9.81f);
        // On a scale of -180 to 180, 195.5 is -164.5, and a plain average with 170.3 would be
        // about 3, near north. The expected 183 lies between the two across south.
        device.magnetic(170.3);
        device.magnetic(195.5);
        assertEquals("Direction (Compass): 183°", device.page());
    }

    @Test
    public void readingsThatGiveNoRotationMatrixAddNothingToTheMean() {
        Device device = at(3, 1);
        device.gravity(9.81f);
        device.magnetic(170.3);
        // A gravity of 0 gives no rotation matrix, so the 250.1 reading adds nothing and 170.3
        // stays alone.
        device.gravity(0);
        device.magnetic(250.1);
        assertEquals("Direction (Compass): 170°", device.page());
        // The next accelerometer reading pairs with the 250.1 reading, which moves the mean to
        // 211, between 170.3 and 250.1.
        device.gravity(9.81f);
        assertEquals("Direction (Compass): 211°", device.page());
    }
}
