/*
 * Gson model pairing a status string with a ResultCalendar payload; a key missing from the JSON
 * leaves its field null.
 */
package it.velralio.easytask.data.model.mainPage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CalendarPage {

    @SerializedName("status")
    @Expose
    private String mStatus;

    @SerializedName("result")
    @Expose
    private ResultCalendar mResult;

    public String getStatus() {
        return mStatus;
    }

    public ResultCalendar getResult() {
        return mResult;
    }
}
