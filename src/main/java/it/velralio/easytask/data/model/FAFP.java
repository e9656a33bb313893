/*
 * Gson model for a response of which only the status string is read.
 */
package it.velralio.easytask.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FAFP {

    @SerializedName("status")
    @Expose
    private String mStatus;

    public String getStatus() {
        return mStatus;
    }
}
