/*
 * Shows pace in minutes per mile by inverting the inherited mph value.
 */
package de.solberix.speedometer.fragments.pace;

import de.solberix.speedometer.fragments.speed.SpeedFragmentMph;

public class PaceFragmentMi extends SpeedFragmentMph {
    public PaceFragmentMi(){
        super();
    }
    @Override
    protected String getUnit(){
        return "min/mi";
    }
    @Override
    protected float getSpeedInUnit(float speed){
        float milesPerHour=super.getSpeedInUnit(speed);
        // Standing still would give an infinite pace, so 0 is shown instead. For example, 6 mph
        // gives 60/6 = 10 min/mi.
        if(milesPerHour==0){
            return 0;
        }
        float hoursPerMile=1/milesPerHour;
        return 60*hoursPerMile; // h/mi -> min/mi
    }
}
