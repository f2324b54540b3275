/*
 * Shows speed in miles per hour by scaling metres per second by about 2.237. For example, 4 m/s
 * gives 8.947, which displays as "8.9".
 */
package de.solberix.speedometer.fragments.speed;

public class SpeedFragmentMph extends SpeedFragment {
    public SpeedFragmentMph() {
        super();
    }
    @Override
    protected String getUnit(){
        return "mph";
    }
    @Override
    protected float getSpeedInUnit(float speed){
        return 2.23693629f*speed;
    }
}
