/*
 * Gson model pairing a status string with a ResultReportsToBeCompleted payload; either field stays
 * null when its key is absent.
 */
package it.velralio.easytask.data.model.mainPage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ToBeCompletedPage {

    @SerializedName("status")
    @Expose
    private String mStatus;

    @SerializedName("result")
    @Expose
    private ResultReportsToBeCompleted mResult;

    public String getStatus() {
        return mStatus;
    }

    public ResultReportsToBeCompleted getResult() {
        return mResult;
    }
}
