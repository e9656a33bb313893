// Stand-in for Google Play services' marker options: the real library needs the Google Play services app, which Robolectric lacks.
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    private LatLng mPosition;
    private float mAnchorU = 0.5f;
    private float mAnchorV = 1f;
    private BitmapDescriptor mIcon;

    public MarkerOptions() {}

    public MarkerOptions position(LatLng latLng) {
        mPosition = latLng;
        return this;
    }

    /**
     * Unreadable here: Play services adds getAnchorU and getAnchorV.
     */
    public MarkerOptions anchor(float u, float v) {
        mAnchorU = u;
        mAnchorV = v;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor iconDescriptor) {
        mIcon = iconDescriptor;
        return this;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
    }
}
