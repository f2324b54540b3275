/*
 * Carries the latest bearing and label from BearingFragment to the UI thread. run writes them into
 * the parent's text and ring views, which must already exist. The label stays "F" until
 * setParameters is first called.
 */
package de.solberix.speedometer.fragments.bearing.DirectionBearing;

class BearingFragmentUpdateRunnable implements Runnable {
    private float bearing = 0;
    private String direction = "F";
    private BearingFragment parent;

    BearingFragmentUpdateRunnable(BearingFragment parent) {
        this.parent = parent;
    }

    public BearingFragmentUpdateRunnable setParameters(float bearing, String direction) {
        this.bearing = bearing;
        this.direction = direction;
        return this;
    }

    @Override
    public void run() {
        parent.direction.setText(this.direction);
        // The ring turns against the bearing; a bearing of 90 rotates it by -90 degrees.
        parent.circle.setRotation(-this.bearing);
    }
}
