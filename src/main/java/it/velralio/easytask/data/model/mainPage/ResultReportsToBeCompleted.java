/*
 * Gson fills this wrapper from the JSON key interventi, producing InterventionToBeCompleted
 * records. If that key is absent the list remains null, so callers must check before iterating.
 */
package it.velralio.easytask.data.model.mainPage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import it.velralio.easytask.data.db.InterventionToBeCompleted;

import java.util.List;

public class ResultReportsToBeCompleted {

    @SerializedName("interventi")
    @Expose
    private List<InterventionToBeCompleted> mInterventions = null;

    public List<InterventionToBeCompleted> getInterventions() {
        return mInterventions;
    }

    public void setInterventions(List<InterventionToBeCompleted> interventions) {
        this.mInterventions = interventions;
    }

}
