/*
 * Holds the warning and inaccuracy text views and changes them only through runnables posted to a
 * main-looper Handler. Callers may therefore invoke the setters from any thread, and changes take
 * effect in call order. Hiding uses INVISIBLE, so each view keeps its layout space.
 */
package de.solberix.speedometer;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

class ViewHolder {
    /**
     * Bound to the main looper explicitly rather than the constructing thread's, because views may
     * only be touched on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private TextView warning;
    private TextView inaccuracy;

    ViewHolder(TextView warning, TextView inaccuracy) {
        this.warning = warning;
        this.inaccuracy = inaccuracy;
    }

    public void setWarningText(final CharSequence text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                warning.setText(text);
            }
        });
    }

    public void setWarningVisibility(final boolean visible) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                warning.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    public void setInaccuracyVisibility(final boolean visible) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                inaccuracy.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }
}
