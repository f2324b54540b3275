/*
 * Keeps the latest accelerometer and magnetometer readings. Once both have arrived, every new
 * event from either sensor is turned into a rotation matrix and an orientation, and the azimuth in
 * radians is passed to CompassFragment.onNewSensorBearing.
 */
package de.solberix.speedometer.fragments.bearing.DirectionCompass;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

class CompassFragmentSensorListenerAdapter implements SensorEventListener{
    private float[] R=new float[9];
    private float[] I=new float[9];
    private float[] orientation=new float[3];
    private float[] accelerometerValues;
    private float[] magneticValues;
    private CompassFragment parent;
    CompassFragmentSensorListenerAdapter(CompassFragment parent){
        this.parent=parent;
    }
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if(sensorEvent.sensor.getType()==Sensor.TYPE_ACCELEROMETER){
            accelerometerValues=sensorEvent.values;
        }else if(sensorEvent.sensor.getType()==Sensor.TYPE_MAGNETIC_FIELD){
            magneticValues=sensorEvent.values;
        }
        // Nothing is computed until each sensor has reported at least once.
        if(accelerometerValues==null || magneticValues==null)return;
        // getRotationMatrix returns false when the readings cannot give an orientation, and that
        // event is then skipped. orientation[0] is the azimuth about the vertical axis.
        if(SensorManager.getRotationMatrix(R,I,accelerometerValues,magneticValues)){
            SensorManager.getOrientation(R,orientation);
            parent.onNewSensorBearing(orientation[0]);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
