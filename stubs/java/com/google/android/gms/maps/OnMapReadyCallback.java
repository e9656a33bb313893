// Stand-in for Google Play services' map callback: the real library needs the Google Play services app, which Robolectric lacks.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
