/*
 * Stand-in for SmartLocation's listener (the location library is not served): receives the one
 * fix that SmartLocation's stand-in asks Android's LocationManager for.
 */
package io.nlopez.smartlocation;

import android.location.Location;

public interface OnLocationUpdatedListener {
    void onLocationUpdated(Location location);
}
