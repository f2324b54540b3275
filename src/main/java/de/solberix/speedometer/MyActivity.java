/*
 * Runs a Wear screen with a grid of pages and feeds them fused location updates. onCreate builds
 * the fragment matrix, the pager adapter over it, the ViewHolder and the GoogleApiClient. onResume
 * connects the client, onConnected requests high-accuracy updates, and onPause removes them and
 * disconnects. Each fix hides the GPS warning, restarts the inaccuracy timeout and pushes
 * position, bearing and speed to every fragment. The same fragment instances sit in both
 * fragmentMatrix, which drives paging, and fragments, which drives broadcasting.
 */
package de.solberix.speedometer;

import android.app.Activity;
import android.app.Fragment;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.wearable.view.FragmentGridPagerAdapter;
import android.support.wearable.view.GridViewPager;
import android.util.Log;
import android.view.WindowManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.wearable.Wearable;

import de.solberix.speedometer.fragments.bearing.DegreeBearing.DegreeBearingFragment;
import de.solberix.speedometer.fragments.bearing.DegreeCompass.DegreeCompassFragment;
import de.solberix.speedometer.fragments.bearing.DirectionBearing.BearingFragment;
import de.solberix.speedometer.fragments.bearing.DirectionCompass.CompassFragment;
import de.solberix.speedometer.fragments.pace.PaceFragment;
import de.solberix.speedometer.fragments.pace.PaceFragmentMi;
import de.solberix.speedometer.fragments.speed.SpeedFragment;
import de.solberix.speedometer.fragments.speed.SpeedFragmentMph;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

public class MyActivity extends Activity
        implements GoogleApiClient.ConnectionCallbacks {
    /**
     * Limit on Location.getAccuracy(), which is in meters, above which the inaccuracy indicator
     * shows; the test is strictly greater, so 15 hides it and 15.5 shows it.
     */
    private static final float MAX_ACCURACY = 15;
    private static final String TAG = MyActivity.class.getSimpleName();

    private ViewHolder views;
    private GoogleApiClient client;
    /**
     * Flat view of the instances in fragmentMatrix, filled by setupFragments so updates can go to
     * every page without indexing.
     */
    private Collection<DataListenerFragment> fragments = new HashSet<>();
    /**
     * Rows are the pager's vertical pages and columns are alternative views of the same data; null
     * until setupFragments runs.
     */
    private DataListenerFragment[][] fragmentMatrix;
    private Handler handler = new Handler();
    /**
     * One shared instance, so that removeCallbacks in handleInaccuracy can cancel the timeout
     * posted for the previous fix.
     */
    private InaccuracyDisplayRunnable inaccuracyDisplayRunnable = null;
    private LocationHandler locationHandler = new LocationHandler();
    private Callback callback = new Callback();

    private void setupFragments() {
        // Four rows of two columns; the adapter reads each row's length as its column count, so
        // rows may differ in length without further changes.
        fragmentMatrix = new DataListenerFragment[][]{
                // Speed
                {
                        new SpeedFragment(),
                        new SpeedFragmentMph()
                },
                // Pace
                {
                        new PaceFragment(),
                        new PaceFragmentMi()
                },
                // Cardinal bearing
                {
                        new BearingFragment(),
                        new DegreeBearingFragment()
                },
                // Compass bearing
                {
                        new CompassFragment(),
                        new DegreeCompassFragment()
                },
        };
        for (DataListenerFragment[] row : fragmentMatrix)
            Collections.addAll(fragments, row);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pager);
        // This must come before setAdapter, because the adapter's three methods read
        // fragmentMatrix and would otherwise hit a null array.
        setupFragments();
        final GridViewPager pager = findViewById(R.id.gridviewpager);
        pager.setAdapter(new FragmentGridPagerAdapter(getFragmentManager()) {
            @Override
            public Fragment getFragment(int row, int col) {
                return fragmentMatrix[row][col];
            }

            @Override
            public int getRowCount() {
                return fragmentMatrix.length;
            }

            @Override
            public int getColumnCount(int row) {
                return fragmentMatrix[row].length;
            }
        });
        views = new ViewHolder(findViewById(R.id.textview_warning),
                findViewById(R.id.textview_inaccuracy));
        // Shown until the first fix arrives, when LocationHandler hides it.
        views.setWarningText("Waiting for GPS.");
        inaccuracyDisplayRunnable = new InaccuracyDisplayRunnable(views);
        // Keeps the display awake for as long as this window is shown, so the readings stay
        // visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // This activity is registered as the connection callback, so onConnected runs after
        // connect() in onResume succeeds.
        client = new GoogleApiClient.Builder(this).addApi(Wearable.API)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .build();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Connecting is asynchronous; updates are requested only later, in onConnected.
        client.connect();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Updates can only be removed while the client is connected, which it may not be yet, so
        // this must come before disconnect().
        if (client.isConnected())
            LocationServices.FusedLocationApi.removeLocationUpdates(client, locationHandler);
        client.disconnect();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Updates are wanted every 1000 ms but may come as often as every 250 ms.
        LocationRequest request = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).setInterval(1000).setFastestInterval(250);
        // Fixes go to locationHandler, and the outcome of the registration goes to callback, which
        // only logs it.
        LocationServices.FusedLocationApi.requestLocationUpdates(client, request, locationHandler).setResultCallback(callback);
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    /**
     * The indicator is set from the accuracy of the current fix, and a fresh timeout is scheduled.
     * With an interval of 250 the runnable fires after 500 ms. A fix within that time cancels it
     * and starts the wait again. If no fix arrives, the indicator shows even when the last fix was
     * accurate.
     */
    private void handleInaccuracy(float accuracy, long interval) {
        handler.removeCallbacks(inaccuracyDisplayRunnable);
        views.setInaccuracyVisibility(accuracy > MAX_ACCURACY);
        handler.postDelayed(inaccuracyDisplayRunnable, 2 * interval);
    }

    private class LocationHandler implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            views.setWarningVisibility(false);
            // 250 is the request's fastest interval, so the timeout here is 500 ms.
            handleInaccuracy(location.getAccuracy(), 250);
            // Every fragment receives all three values in this order; any method it does not
            // override is the empty stub in DataListenerFragment.
            for (DataListenerFragment d : fragments) {
                d.onNewLocation(location.getLatitude(), location.getLongitude());
                d.onNewBearing(location.getBearing());
                d.onNewSpeed(location.getSpeed());
            }
        }
    }

    /**
     * Reports only whether registering for location updates succeeded; failure is logged and
     * nothing is retried.
     */
    private class Callback implements ResultCallback<Status> {
        @Override
        public void onResult(Status status) {
            if (status.isSuccess())
                Log.i(TAG, "Registered successfully for location updates");
            else
                Log.e(TAG, "Unable to register for location updates");
        }
    }
}
