/*
 * Describes one map marker for an InterventionInCompilation, using the same layout as
 * CustomMarker: a LatLng position, a category, a time string and a selection flag. Nothing here is
 * persisted or serialized, and every field has a setter.
 */
package it.velralio.easytask.data.model;

import com.google.android.gms.maps.model.LatLng;

import it.velralio.easytask.data.db.InterventionInCompilation;

public class CustomMarkerSaved {

    private LatLng mLatLng;
    private MarkerType mMarkerType;
    private String time;
    private boolean isSelected;
    private InterventionInCompilation mInterventionInCompilation;

    public CustomMarkerSaved(LatLng latLng, MarkerType markerType, String time, boolean isSelected, InterventionInCompilation interventionInCompilation){
        this.mLatLng = latLng;
        this.mMarkerType = markerType;
        this.time = time;
        this.isSelected = isSelected;
        this.mInterventionInCompilation = interventionInCompilation;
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

    /**
     * The accessor is named getIntervention, but it returns the InterventionInCompilation object,
     * not an Intervention.
     */
    public InterventionInCompilation getIntervention() {
        return mInterventionInCompilation;
    }

    public void setIntervention(InterventionInCompilation interventionInCompilation) {
        mInterventionInCompilation = interventionInCompilation;
    }

    /**
     * This enum is its own type with the same constants as CustomMarker.MarkerType. Moving a
     * category between the two classes needs a conversion such as valueOf on the constant name.
     */
    public enum MarkerType {
        NEXT,
        MISSED,
        OTHER
    }

}
