package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Stand-in for Play services' GoogleApiAvailability: isGooglePlayServicesAvailable(context, version) looks for the Play
 * services package on the device: 0 (SUCCESS) when installed at that version or later, 2
 * (SERVICE_VERSION_UPDATE_REQUIRED) when older, 1 (SERVICE_MISSING) when absent.
 */
public class GoogleApiAvailability {
    public static final GoogleApiAvailability d = new GoogleApiAvailability();

    public int isGooglePlayServicesAvailable(Context context, int minVersion) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            // Only presence and version count; Play services also checks signature and enabled
            // state.
            return info.getLongVersionCode() >= minVersion ? 0 : 2;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }
}
