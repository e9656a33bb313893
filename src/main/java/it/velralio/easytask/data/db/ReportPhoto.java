/*
 * Stores one report photo as a Realm object whose two fields Gson maps to the JSON keys filename
 * and id_foto.
 */
package it.velralio.easytask.data.db;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class ReportPhoto extends RealmObject {
    @SerializedName("filename")
    @Expose
    private String filename;
    @SerializedName("id_foto")
    @Expose
    private int idFoto;

    /**
     * Realm requires a public no-argument constructor to create managed instances.
     */
    public ReportPhoto() {
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public int getIdFoto() {
        return idFoto;
    }

    public void setIdFoto(int idFoto) {
        this.idFoto = idFoto;
    }
}
