// Stand-in for Google Play services' marker: a position and an icon on the stand-in GoogleMap.
package com.google.android.gms.maps.model;

public final class Marker {

    private final LatLng mPosition;
    private final BitmapDescriptor mIcon;

    public Marker(LatLng position, BitmapDescriptor icon) {
        mPosition = position;
        mIcon = icon;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    /** stand-in only: the marker's icon */
    public BitmapDescriptor getIcon() {
        return mIcon;
    }
}
