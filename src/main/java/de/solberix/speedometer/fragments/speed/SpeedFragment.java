/*
 * Displays a speed in a TextView. Incoming metres-per-second readings are converted by
 * getSpeedInUnit and labelled with getUnit, both of which subclasses override for other units.
 * onNewSpeed works out the digits on the calling thread and posts only the text change to a
 * Handler bound to the looper of the thread that constructed the fragment.
 */
package de.solberix.speedometer.fragments.speed;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import de.solberix.speedometer.DataListenerFragment;
import de.solberix.speedometer.R;

public class SpeedFragment extends DataListenerFragment {
    private Handler handler;
    private TextView speed;
    private TextView unit;
    public SpeedFragment(){
        super();
        handler=new Handler();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v=inflater.inflate(R.layout.speed_view,container,false);
        speed=v.findViewById(R.id.speed_textview_speed);
        unit=v.findViewById(R.id.speed_textview_unit);
        speed.setText("0.0");
        unit.setText(getUnit());
        // Attaches a slide from 100 pixels to the left into place for the number.
        TranslateAnimation t=new TranslateAnimation(-100,0,0,0);
        speed.setAnimation(t);
        return v;
    }

    @Override
    public void onStart(){
        super.onStart();
    }
    protected String getUnit(){
        return "km/h";
    }
    protected float getSpeedInUnit(float speed){
        // Converts metres per second to km/h, so 10 m/s gives 10/1000*3600 = 36.
        return speed/1000*60*60;
    }
    @Override
    public void onNewSpeed(float speed){
        // Until onCreateView has run the TextViews are null, so readings are dropped.
        if(this.speed!=null){
            float speedInUnit=getSpeedInUnit(speed);
            // Values are truncated, not rounded: 7.86 shows as "7.8". From 10 upward only the
            // whole part is shown, so 36.9 shows as "36".
            int wholeSpeed=(int)speedInUnit;
            int tenths=(int)(10*speedInUnit)%10;
            handler.post(new Runnable() {
                SpeedFragment that=SpeedFragment.this;
                @Override
                public void run() {
                    if(speedInUnit<10){
                        that.speed.setText(wholeSpeed+"."+tenths);
                    }else{
                        that.speed.setText(""+wholeSpeed);
                    }
                }
            });
        }
    }
}
