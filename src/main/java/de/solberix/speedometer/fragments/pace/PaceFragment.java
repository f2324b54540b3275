/*
 * Shows pace in minutes per kilometre by inverting the metres-per-second speed.
 */
package de.solberix.speedometer.fragments.pace;

import de.solberix.speedometer.fragments.speed.SpeedFragment;

public class PaceFragment extends SpeedFragment {
    public PaceFragment() {
        super();
    }
    @Override
    protected String getUnit(){
        return "min/km";
    }
    @Override
    protected float getSpeedInUnit(float speed){
        // For example, 2.5 m/s gives 1/2.5*1000/60 ≈ 6.67 min/km. Zero speed shows 0 rather than
        // dividing by zero.
        return speed!=0?1/speed*1000/60:0; // m/s -> s/m -> s/km -> min/km
    }
}
