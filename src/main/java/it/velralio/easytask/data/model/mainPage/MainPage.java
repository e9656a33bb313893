/*
 * Gson model pairing a status string with this package's Result type; either field stays null if
 * its key is absent.
 */
package it.velralio.easytask.data.model.mainPage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MainPage {

    @SerializedName("status")
    @Expose
    private String mStatus;

    @SerializedName("result")
    @Expose
    private Result mResult;

    public String getStatus() {
        return mStatus;
    }

    public Result getResult() {
        return mResult;
    }
}
