/*
 * Stand-in for the SmartLocation library (not served): with(context).location().oneFix()
 * .start(listener) hands on to Android's LocationManager for a single fix from the best enabled
 * provider. Without the location permission, or with no provider enabled, no fix is delivered.
 */
package io.nlopez.smartlocation;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

public class SmartLocation {
    private final Context context;

    private SmartLocation(Context context) {
        this.context = context;
    }

    public static SmartLocation with(Context context) {
        return new SmartLocation(context);
    }

    public LocationControl location() {
        return new LocationControl();
    }

    public class LocationControl {
        /**
         * Returns this and has no effect, because start always asks for a single fix; in
         * SmartLocation, calling start without oneFix keeps delivering updates.
         */
        public LocationControl oneFix() {
            return this;
        }

        public void start(final OnLocationUpdatedListener listener) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            String provider = manager.getBestProvider(new Criteria(), true);
            if (provider == null)
                return;
            try {
                manager.requestSingleUpdate(provider, new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        listener.onLocationUpdated(location);
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                    }

                    @Override
                    public void onProviderEnabled(String provider) {
                    }

                    @Override
                    public void onProviderDisabled(String provider) {
                    }
                }, Looper.getMainLooper());
            } catch (SecurityException e) {
                Log.w("SmartLocation", "No location permission, no fix", e);
            }
        }
    }
}
