/*
 * Shows the GPS bearing as one of eight compass points and rotates a ring image against it.
 * onNewBearing always stores the latest value but redraws only while the fragment is resumed.
 * onResume redraws from the stored value, so updates missed while paused still appear. Redraws go
 * through one reused runnable posted to a Handler. Subclasses change the label through getString
 * and getHint.
 */
package de.solberix.speedometer.fragments.bearing.DirectionBearing;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.solberix.speedometer.DataListenerFragment;
import de.solberix.speedometer.R;

public class BearingFragment extends DataListenerFragment {
    private static final String[] DIRECTIONS = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};
    /**
     * 360 divided by 8 gives 45 degrees per compass point, and half of that is 22.5.
     */
    private static final float STEP = 360.0f / DIRECTIONS.length;
    private static final float HALF_STEP = STEP / 2.0f;

    /**
     * True only between onResume and onPause.
     */
    private boolean isVisible = false;
    protected float bearing = 0;
    protected TextView direction, hint;
    protected ImageView circle;
    /**
     * Bound to the looper of the thread that constructs the fragment.
     */
    private Handler handler = new Handler();
    /**
     * Reused for every redraw; setParameters overwrites its fields, so a run that was queued
     * earlier shows the newest values.
     */
    private BearingFragmentUpdateRunnable updateRunnable = new BearingFragmentUpdateRunnable(this);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View me = inflater.inflate(R.layout.bearing_view, container, false);
        direction = me.findViewById(R.id.bearing_textview_direction);
        circle = me.findViewById(R.id.bearing_imageview_ring);
        hint = me.findViewById(R.id.bearing_textview_hint);
        hint.setText(getHint());
        return me;
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisible = true;
        updateView();
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisible = false;
    }

    @Override
    public void onNewBearing(float bearing) {
        this.bearing = bearing;
        if (this.isVisible) {
            updateView();
        }
    }

    /**
     * Sectors are centred on each point by adding HALF_STEP before dividing. For example, 350
     * becomes 372.5, wraps to 12.5 and gives index 0, N. 100 becomes 122.5, index 2, E. 22.5
     * becomes 45, index 1, NE.
     */
    protected String getString() {
        float b = bearing;
        if (b < 0)
            b += 360;
        b += HALF_STEP;
        // Wrapping keeps the index in 0 to 7; without it, 350 would give index 8 and overflow the
        // array.
        if (b >= 360)
            b -= 360;
        int index = (int) (b / STEP);
        return DIRECTIONS[index];
    }

    protected String getHint() {
        return "Direction (GPS):";
    }

    private void updateView() {
        // setParameters returns the same runnable, so the values are captured when the post is
        // made.
        handler.post(updateRunnable.setParameters(bearing, getString()));
    }
}
