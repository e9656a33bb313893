// Stand-in for Google Play services' fused location client: the real one needs the Google Play services app, which Robolectric lacks; it answers with Android's LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;

public class FusedLocationProviderClient {

    private final Context mContext;

    FusedLocationProviderClient(Context context) {
        mContext = context.getApplicationContext();
    }

    public Task<Location> getLastLocation() {
        LocationManager _locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Location _location = null;
        if (_locationManager != null) {
            _location = _locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (_location == null) {
                _location = _locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        }
        return new Task<>(_location);
    }
}
