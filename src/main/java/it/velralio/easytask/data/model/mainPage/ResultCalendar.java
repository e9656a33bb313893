/*
 * Gson fills this wrapper from the JSON key interventi, producing InterventionCalendar records. If
 * the key is missing the list remains null, so check before iterating.
 */
package it.velralio.easytask.data.model.mainPage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import it.velralio.easytask.data.db.InterventionCalendar;

import java.util.List;

public class ResultCalendar {
    @SerializedName("interventi")
    @Expose
    private List<InterventionCalendar> mInterventions = null;

    public List<InterventionCalendar> getInterventions() {
        return mInterventions;
    }

    public void setInterventions(List<InterventionCalendar> interventions) {
        this.mInterventions = interventions;
    }
}
