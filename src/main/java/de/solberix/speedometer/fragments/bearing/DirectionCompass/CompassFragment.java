/*
 * Shows a compass heading. Accelerometer and magnetometer events arrive on a background
 * HandlerThread, the listener adapter turns them into an azimuth, a 25-sample CompassFilter
 * smooths it, and the result goes to the BearingFragment display in degrees. The thread lives from
 * onStart to onStop, and the listeners are registered in onResume and removed in onPause, so they
 * only run while the thread exists. Bearings that arrive through the inherited onNewBearing path
 * are discarded, so only sensor readings reach the display.
 */
package de.solberix.speedometer.fragments.bearing.DirectionCompass;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import de.solberix.speedometer.fragments.bearing.DirectionBearing.BearingFragment;

public class CompassFragment extends BearingFragment {
    private SensorManager sensorManager;
    private Sensor sensorAccelerometer=null;
    private Sensor sensorMagnetic=null;
    private boolean active=false;
    private HandlerThread handlerThread=null;
    private Handler handler=null;
    private CompassFragmentSensorListenerAdapter sensorAdapter=new CompassFragmentSensorListenerAdapter(this);
    private CompassFilter filter=new CompassFilter(25);
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sensorManager= (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        if(sensorManager!=null) {
            sensorAccelerometer=sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            sensorMagnetic=sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        }
        // A rotation matrix needs both sensors, so if either is missing no listener is registered.
        if(sensorAccelerometer!=null && sensorMagnetic!=null) {
            active=true;
        }
    }
    @Override
    public void onStart(){
        super.onStart();
        handlerThread=new HandlerThread("CompassFragmentHandler");
        handlerThread.start();
        handler=new Handler(handlerThread.getLooper());
    }
    @Override
    public void onStop(){
        super.onStop();
        handlerThread.quitSafely();
        handler=null;
    }
    @Override
    public void onResume(){
        super.onResume();
        if(active) {
            // Passing handler delivers sensor callbacks on the background thread. onStart always
            // runs before onResume, so handler is already set here.
            sensorManager.registerListener(sensorAdapter,sensorAccelerometer,SensorManager.SENSOR_DELAY_UI,handler);
            sensorManager.registerListener(sensorAdapter,sensorMagnetic,SensorManager.SENSOR_DELAY_UI,handler);
        }
    }
    @Override
    public void onPause(){
        super.onPause();
        sensorManager.unregisterListener(sensorAdapter);
    }

    @Override
    protected String getHint(){
        return "Direction (Compass):";
    }

    /**
     * Left empty so that bearings from the parent class's source never overwrite the compass
     * reading.
     */
    @Override
    public void onNewBearing(float bearing){
    }

    void onNewSensorBearing(float bearing){
        // radians -> degrees
        super.onNewBearing(filter.update(bearing)*57.29578F);
    }
}
