// Stand-in for Google Play services' fused location provider, which needs the Google Play services
// app: hands on to the platform's GPS provider through LocationManager, on the main thread.
package com.google.android.gms.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderApi {
    private final Map<LocationListener, android.location.LocationListener> registered = new HashMap<>();

    public PendingResult<Status> requestLocationUpdates(GoogleApiClient client,
            LocationRequest request, LocationListener listener) {
        if (client.context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED)
            return new PendingResult<>(new Status(false));
        android.location.LocationListener platformListener = listener::onLocationChanged;
        try {
            // The platform's qualities share the values of the priorities.
            locationManager(client).requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    new android.location.LocationRequest.Builder(request.interval)
                            .setMinUpdateIntervalMillis(request.fastestInterval)
                            .setQuality(request.priority).build(),
                    client.context.getMainExecutor(), platformListener);
        } catch (SecurityException | IllegalArgumentException refused) {
            return new PendingResult<>(new Status(false));
        }
        registered.put(listener, platformListener);
        return new PendingResult<>(new Status(true));
    }

    /**
     * In this stub it returns nothing, whereas Play services' removeLocationUpdates returns a
     * PendingResult<Status>.
     */
    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener platformListener = registered.remove(listener);
        if (platformListener != null)
            locationManager(client).removeUpdates(platformListener);
    }

    private static LocationManager locationManager(GoogleApiClient client) {
        return (LocationManager) client.context.getSystemService(Context.LOCATION_SERVICE);
    }
}
