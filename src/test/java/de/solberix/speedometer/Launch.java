/*
 * Walks the grid of four rows and two columns in reading order and prints one line after every
 * step. Before each row after the first it swipes down, and before the second column it swipes
 * right. The first three rows each get every fix in turn, and the fourth gets the compass heading.
 * At the end it pauses the activity and prints how many GPS requests and sensor listeners are
 * left.
 */
package de.solberix.speedometer;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: runs MyActivity under Robolectric as Android would, visits every page by swiping,
 * feeds each one and prints what the screen shows. `mvn -q test -Dtest=Launch`, with
 * -Dfixes="speed m/s,bearing degrees,accuracy m;..." and -Dheading=degrees to choose the input.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() {
        // Log output goes to the console only while the activity starts, so the start-up messages
        // show and later ones don't clutter the table.
        ShadowLog.stream = System.out;
        Device device = new Device(true);
        ShadowLog.stream = null;
        print(device, "start");
        // Each fix is three comma-separated numbers. One with fewer values throws
        // ArrayIndexOutOfBoundsException, and a value that isn't a number throws
        // NumberFormatException.
        String[] fixes = System.getProperty("fixes", "2.1,100,5;5.5,337.6,30").split(";");
        double heading = Double.parseDouble(System.getProperty("heading", "250.5"));
        for (int row = 0; row < 4; row++) {
            if (row > 0)
                device.swipe(0, 1);
            for (int col = 0; col < 2; col++) {
                if (col > 0)
                    device.swipe(1, 0);
                print(device, "swiped");
                if (row == 3) {
                    device.heading(heading);
                    print(device, "heading " + heading);
                } else {
                    for (String fix : fixes) {
                        String[] values = fix.split(",");
                        device.fix(Float.parseFloat(values[0]), Float.parseFloat(values[1]),
                                Float.parseFloat(values[2]));
                        print(device, "fix " + fix);
                    }
                }
            }
        }
        device.controller.pause();
        System.out.println("paused: " + device.locations.getLocationRequests("gps").size()
                + " location requests, " + device.sensors.getListeners().size() + " sensor listeners left");
    }

    /**
     * The step label is padded to 22 characters so the columns line up. The ring's rotation is
     * printed only when that view is in the layout.
     */
    private static void print(Device device, String after) {
        View ring = device.activity.findViewById(R.id.bearing_imageview_ring);
        System.out.printf("%-22s| %s%s | warning: %s | inaccuracy: %s%n", after, device.page(),
                ring == null ? "" : ", ring turned " + ring.getRotation() + "°",
                device.shows(R.id.textview_warning), device.shows(R.id.textview_inaccuracy));
    }
}
