// Stand-in for Google Play services' map: the real one needs the Google Play services app, which Robolectric lacks; it records markers and camera moves and calls the listeners.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {

    private final UiSettings mUiSettings = new UiSettings();
    private final List<Marker> mMarkers = new ArrayList<>();
    private LatLng mCameraTarget = new LatLng(0, 0);
    private float mCameraZoom = 2f;
    private boolean mMyLocationEnabled;
    private OnMarkerClickListener mOnMarkerClickListener;

    GoogleMap() {}

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker _marker = new Marker(options.getPosition(), options.getIcon());
        mMarkers.add(_marker);
        return _marker;
    }

    public void clear() {
        mMarkers.clear();
    }

    public void moveCamera(CameraUpdate update) {
        mCameraTarget = update.mTarget;
        mCameraZoom = update.mZoom;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    /** stand-in only: the markers on the map */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(mMarkers));
    }

    /** stand-in only: where the camera looks */
    public LatLng getCameraTarget() {
        return mCameraTarget;
    }

    /** stand-in only: the camera's zoom */
    public float getCameraZoom() {
        return mCameraZoom;
    }

    /** stand-in only: whether the my-location layer is on */
    public boolean isMyLocationEnabled() {
        return mMyLocationEnabled;
    }

    /** stand-in only: a tap on a marker, as the real map reports it */
    public boolean performMarkerClick(Marker marker) {
        return mOnMarkerClickListener != null && mOnMarkerClickListener.onMarkerClick(marker);
    }

    public interface OnMarkerClickListener {

        boolean onMarkerClick(Marker marker);
    }
}
