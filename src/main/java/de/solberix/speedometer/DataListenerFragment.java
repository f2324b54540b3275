package de.solberix.speedometer;

import android.app.Fragment;

/**
 * Base for every page in the grid; each one receives every location fix, whether shown or not.
 */
public abstract class DataListenerFragment extends Fragment {
    public void onNewLocation(double latitude, double longitude) {
        // Stub for subclasses that may react on updated location
    }

    public void onNewSpeed(float speed) {
        // Stub for subclasses that may react on updated speed
    }

    public void onNewBearing(float bearing) {
        // Stub for subclasses that may react on updated bearing
    }
}
