/*
 * Shows the inaccuracy indicator when run, serving as a timeout that fires once location fixes
 * stop arriving.
 */
package de.solberix.speedometer;

public class InaccuracyDisplayRunnable implements Runnable {
    private ViewHolder viewHolder;

    InaccuracyDisplayRunnable(ViewHolder holder) {
        viewHolder = holder;
    }

    @Override
    public void run() {
        viewHolder.setInaccuracyVisibility(true);
    }
}
