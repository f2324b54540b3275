package de.solberix.speedometer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.time.Duration;

/**
 * Does the device's part for Launch and the tests: starts MyActivity as Android would, swipes its
 * pager, and reports fixes and compass readings through the platform's services.
 */
class Device {
    final ActivityController<MyActivity> controller;
    final MyActivity activity;
    final ShadowLocationManager locations;
    final ShadowSensorManager sensors;
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    private final Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);

    /**
     * Android grants the location permission at install for the manifest's target SDK; here the
     * caller says whether that happened.
     */
    Device(boolean permissionGranted) {
        Application application = RuntimeEnvironment.getApplication();
        if (permissionGranted)
            shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locations = shadowOf((LocationManager) application.getSystemService(Context.LOCATION_SERVICE));
        sensors = shadowOf((SensorManager) application.getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(accelerometer);
        sensors.addSensor(magnetometer);
        controller = Robolectric.buildActivity(MyActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Flings the pager: columns 1 brings the next column, rows 1 the next row, -1 the previous.
     */
    void swipe(int columns, int rows) {
        View pager = activity.findViewById(R.id.gridviewpager);
        float x = pager.getWidth() / 2f, y = pager.getHeight() / 2f;
        float dx = -100 * columns, dy = -100 * rows;
        long time = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE,
                x + dx / 2, y + dy / 2, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP,
                x + dx, y + dy, 0));
        idle(Duration.ZERO);
    }

    /**
     * A fix from the GPS provider, a second after the last one.
     */
    void fix(float speed, float bearing, float accuracy) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setSpeed(speed);
        location.setBearing(bearing);
        location.setAccuracy(accuracy);
        idle(Duration.ofSeconds(1));
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        locations.simulateLocation(location);
        idle(Duration.ZERO);
    }

    /**
     * Readings of a flat watch turned to the heading, enough to fill the compass's mean.
     */
    void heading(double degrees) {
        gravity(9.81f);
        for (int i = 0; i < 25; i++)
            magnetic(degrees);
    }

    /**
     * An accelerometer reading of gravity along the watch's z axis; 0 is free fall.
     */
    void gravity(float z) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer,
                new float[]{0, 0, z}).build());
        idle(Duration.ZERO);
    }

    /**
     * A magnetometer reading of a flat watch turned to the heading.
     */
    void magnetic(double degrees) {
        double heading = Math.toRadians(degrees);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetometer, new float[]{
                (float) (-20 * Math.sin(heading)), (float) (20 * Math.cos(heading)), -40}).build());
        idle(Duration.ZERO);
    }

    void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /**
     * The text that a view of the screen shows, or "" when it is hidden or not on the screen.
     */
    String shows(int id) {
        TextView view = activity.findViewById(id);
        return view == null || !view.isShown() ? "" : view.getText().toString();
    }

    /**
     * What the shown page says.
     */
    String page() {
        return (shows(R.id.speed_textview_speed) + " " + shows(R.id.speed_textview_unit) + " "
                + shows(R.id.bearing_textview_hint) + " " + shows(R.id.bearing_textview_direction)).trim();
    }
}
