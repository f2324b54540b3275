/*
 * Each update stores the new angle as a (sin, cos) pair in the next slot, then rebuilds the sum
 * over all filled slots from scratch and turns its direction back into a signed angle in radians.
 */
package de.solberix.speedometer.fragments.bearing.DirectionCompass;

import android.graphics.PointF;

// Averages angles over a ring buffer of unit vectors to avoid wrap-around issues
public class CompassFilter {
    private PointF[] values;
    private PointF sum=new PointF();
    private int valueCount;
    private int index;
    public CompassFilter(int n){
        values=new PointF[n];
        valueCount=0;
        index=0;
        for(int i=0;i<n;i++){
            values[i]=new PointF();
        }
    }
    public float update(double alpha){
        float x=(float)Math.sin(alpha);
        float y=(float)Math.cos(alpha);

        values[index].set(x,y);
        valueCount=valueCount+1;
        if(valueCount>values.length){
            valueCount=values.length;
        }
        // The write slot wraps to 0, so once the buffer is full the oldest entry is overwritten,
        // while valueCount stops at the buffer length so only filled slots are summed during
        // warm-up.
        index++;
        if(index==values.length){
            index=0;
        }
        sum.set(0,0);
        for(int i=0;i<valueCount;i++){
            sum.x+=values[i].x;
            sum.y+=values[i].y;
        }
        // If the stored vectors cancel exactly, e.g. two readings π apart, n is 0 and the
        // divisions below produce NaN.
        float n=(float)Math.sqrt(sum.x*sum.x+sum.y*sum.y);
        sum.x/=n;
        sum.y/=n;
        // acos of the cosine part gives the size of the angle in [0, π], and acos(x) > π/2 exactly
        // when x < 0. For example, alpha = -π/2 sums to (-1, 0): acos(0) = π/2 and acos(-1) = π,
        // so the result is -π/2.
        float angle= (float)Math.acos(sum.y);
        if(Math.acos(sum.x)>Math.PI/2){
            angle=-angle;
        }
        return angle;
    }
}
