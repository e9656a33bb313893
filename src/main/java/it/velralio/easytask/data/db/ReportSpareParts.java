/*
 * Stores one spare-part line of a report as a Realm object whose five fields Gson maps to Italian
 * JSON keys. Renaming a Java field leaves parsing intact, but changing a SerializedName value
 * breaks matching with the JSON.
 */
package it.velralio.easytask.data.db;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class ReportSpareParts extends RealmObject {
    @SerializedName("quantita")
    @Expose
    private int quantita;
    @SerializedName("prezzo")
    @Expose
    private double prezzo;
    @SerializedName("descrizione")
    @Expose
    private String descrizione;
    @SerializedName("codice")
    @Expose
    private String codice;
    @SerializedName("id_ricambio")
    @Expose
    private int idRicambio;

    /**
     * Realm needs this public no-argument constructor, and Gson uses it when building instances
     * from JSON.
     */
    public ReportSpareParts() {
    }

    public int getQuantita() {
        return quantita;
    }

    public void setQuantita(int quantita) {
        this.quantita = quantita;
    }

    public double getPrezzo() {
        return prezzo;
    }

    public void setPrezzo(double prezzo) {
        this.prezzo = prezzo;
    }

    public String getDescrizione() {
        return descrizione;
    }

    public void setDescrizione(String descrizione) {
        this.descrizione = descrizione;
    }

    public String getCodice() {
        return codice;
    }

    public void setCodice(String codice) {
        this.codice = codice;
    }

    public int getIdRicambio() {
        return idRicambio;
    }

    public void setIdRicambio(int idRicambio) {
        this.idRicambio = idRicambio;
    }

}
