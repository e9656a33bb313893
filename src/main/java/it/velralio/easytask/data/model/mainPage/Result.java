/*
 * Gson fills this wrapper from the JSON key interventi. If that key is absent the list stays null,
 * so callers must check it before iterating.
 */
package it.velralio.easytask.data.model.mainPage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import it.velralio.easytask.data.db.Intervention;

import java.util.List;

public class Result {

    @SerializedName("interventi")
    @Expose
    private List<Intervention> mInterventions = null;

    public List<Intervention> getInterventions() {
        return mInterventions;
    }

    public void setInterventions(List<Intervention> interventions) {
        this.mInterventions = interventions;
    }

}
