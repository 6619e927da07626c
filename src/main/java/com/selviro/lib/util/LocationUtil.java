/*
 * Checks whether device location is on, and opens the system location settings screen.
 */
package com.selviro.lib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

public class LocationUtil {

    /**
     * True when GPS or network location is switched on.
     */
    public static boolean isLocationOpen(Context context) {
        // A null service counts as location off.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either provider is enough; network location alone reports true.
        return locationManager != null
                && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static void jumpLocationSetting(Activity activity) {
        // Starts the settings screen as a plain activity, so no result comes back. Callers see the
        // change only by calling isLocationOpen again.
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
