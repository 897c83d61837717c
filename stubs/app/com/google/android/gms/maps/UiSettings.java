// Stand-in for the Google Maps SDK (its map runs inside Google Play services, which the JVM lacks):
// the map's controls; only the my-location button is there.
package com.google.android.gms.maps;

public final class UiSettings {

    private final Runnable changed;
    boolean myLocationButtonEnabled = true;

    UiSettings(Runnable changed) {
        this.changed = changed;
    }

    /** Shows the "My location" button while my location is on too. */
    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
        changed.run();
    }
}
