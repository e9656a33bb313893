/*
 * Describes one map marker for an Intervention: a Google Maps LatLng position, a MarkerType
 * category, a time string and a selection flag. Nothing here is persisted or serialized. Every
 * field has a setter, so callers can change selection or category in place instead of building a
 * new marker.
 */
package it.velralio.easytask.data.model;

import com.google.android.gms.maps.model.LatLng;

import it.velralio.easytask.data.db.Intervention;

public class CustomMarker {

    private LatLng mLatLng;
    private MarkerType mMarkerType;
    /**
     * Plain text; this class checks no time format.
     */
    private String time;
    private boolean isSelected;
    private Intervention mIntervention;

    public CustomMarker(LatLng latLng, MarkerType markerType, String time, boolean isSelected, Intervention intervention){
        this.mLatLng = latLng;
        this.mMarkerType = markerType;
        this.time = time;
        this.isSelected = isSelected;
        this.mIntervention = intervention;
    }

    public LatLng getLatLng() {
        return mLatLng;
    }

    public void setLatLng(LatLng latLng) {
        this.mLatLng = latLng;
    }

    public MarkerType getMarkerType() {
        return mMarkerType;
    }

    public void setMarkerType(MarkerType markerType) {
        this.mMarkerType = markerType;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public Intervention getIntervention() {
        return mIntervention;
    }

    public void setIntervention(Intervention intervention) {
        mIntervention = intervention;
    }

    /**
     * This enum is a separate type from the one in CustomMarkerSaved, so values are not assignable
     * between the two classes even though the constant names match.
     */
    public enum MarkerType {
        NEXT,
        MISSED,
        OTHER
    }

}
