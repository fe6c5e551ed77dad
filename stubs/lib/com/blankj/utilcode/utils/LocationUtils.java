/*
 * Stand-in for com.blankj:utilcode 1.3.x, which no registry serves: only the members this app
 * calls, doing the real work through the Android framework.
 */
package com.blankj.utilcode.utils;

import android.content.Context;
import android.location.LocationManager;

public class LocationUtils {

    /**
     * Whether the GPS or the network location provider is switched on.
     */
    public static boolean isLocationEnabled() {
        LocationManager manager = (LocationManager) Utils.getContext().getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
