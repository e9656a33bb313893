// Stand-in for Google Play services' fused location entry point: the real one needs the Google Play services app, which Robolectric lacks.
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
