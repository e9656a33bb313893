/*
 * Gson models for a response carrying a status string and a nested result with a token, nome,
 * cognome and id_tecnico.
 */
package it.velralio.easytask.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User {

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

    public static class Result {

        @SerializedName("token")
        @Expose
        private String mToken;

        @SerializedName("nome")
        @Expose
        private String mNome;

        @SerializedName("cognome")
        @Expose
        private String mCognome;

        /**
         * Stays 0 when the JSON lacks id_tecnico, because Gson leaves the int at its default.
         */
        @SerializedName("id_tecnico")
        @Expose
        private int mIdTecnico;

        public String getToken() {
            return mToken;
        }

        public String getNome() {
            return mNome;
        }

        public String getCognome() {
            return mCognome;
        }

        public int getIdTecnico() {
            return mIdTecnico;
        }
    }
}
