/*
 * Mutable event holding an Android Location and a flag named google; they start as null and false.
 */
package com.lw.commonsdk.event;

import android.location.Location;

public class LocationEvent {
    private Location location;
    private boolean google;

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public boolean isGoogle() {
        return google;
    }

    public void setGoogle(boolean google) {
        this.google = google;
    }
}
