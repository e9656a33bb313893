/*
 * Gson fills this wrapper from the JSON key interventi, producing InterventionReportsSent records.
 * If that key is absent the list remains null, so callers must check before iterating.
 */
package it.velralio.easytask.data.model.mainPage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import it.velralio.easytask.data.db.InterventionReportsSent;

import java.util.List;

public class ResultReportsSent {

    @SerializedName("interventi")
    @Expose
    private List<InterventionReportsSent> mInterventions = null;

    public List<InterventionReportsSent> getInterventions() {
        return mInterventions;
    }

    public void setInterventions(List<InterventionReportsSent> interventions) {
        this.mInterventions = interventions;
    }

}
