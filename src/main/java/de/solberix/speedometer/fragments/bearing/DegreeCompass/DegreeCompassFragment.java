/*
 * Shows the bearing inherited from CompassFragment as whole degrees in 40 sp text.
 */
package de.solberix.speedometer.fragments.bearing.DegreeCompass;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.solberix.speedometer.fragments.bearing.DirectionCompass.CompassFragment;

public class DegreeCompassFragment extends CompassFragment {
    @Override
    protected String getString() {
        // The cast truncates toward zero, so 359.7 gives 359 and -10.5 gives -10, which is shifted
        // to 350.
        int output = (int) bearing;
        if (output < 0)
            output += 360;
        return Integer.toString(output) + "°";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Text size is changed after super.onCreateView returns, once the inherited view has been
        // built.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        direction.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
        return v;
    }

}
