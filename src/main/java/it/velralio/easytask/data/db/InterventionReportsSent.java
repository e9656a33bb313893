/*
 * Holds one sent intervention report as a Realm-persisted record that Gson can also map to and
 * from JSON. Each annotated field is bound to a fixed JSON key. Plain getters and setters expose
 * every field with no checks or conversion, so dates, times, distances and phone numbers stay as
 * the strings the payload carried. Photos and spare parts hang off the report as two Realm lists.
 * Once Realm manages the object, its accessors go through Realm's generated proxy, so setters must
 * run inside a write transaction.
 */
package it.velralio.easytask.data.db;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.Date;

/**
 * Stops tools from flagging fields or accessors that no code references; it has no effect at run
 * time.
 */
@SuppressWarnings("unused")
public class InterventionReportsSent extends RealmObject {

    /**
     * Boxed, so a payload without this key leaves it null rather than 0; a caller that unboxes it
     * to int must check for null first or get a NullPointerException.
     */
    @Expose
    @SerializedName("readonly")
    private Integer readonly;
    /**
     * Also boxed and nullable; nothing in this class ties this count to how many of the technician
     * name fields are filled, so the two can disagree.
     */
    @Expose
    @SerializedName("number_of_tech")
    private Integer numberOfTech;
    @Expose
    @SerializedName("nome_tecnico3")
    private String nomeTecnico3;
    @Expose
    @SerializedName("nome_tecnico2")
    private String nomeTecnico2;
    @Expose
    @SerializedName("referente")
    private String referente;
    /**
     * The suffixed date and time fields that follow are independent strings; nothing here parses
     * them or checks that an end comes after its start.
     */
    @Expose
    @SerializedName("ora_fine3")
    private String oraFine3;
    @Expose
    @SerializedName("data_fine3")
    private String dataFine3;
    @Expose
    @SerializedName("ora_inizio3")
    private String oraInizio3;
    @Expose
    @SerializedName("data_inizio3")
    private String dataInizio3;
    @Expose
    @SerializedName("ora_fine2")
    private String oraFine2;
    @Expose
    @SerializedName("data_fine2")
    private String dataFine2;
    @Expose
    @SerializedName("ora_inizio2")
    private String oraInizio2;
    @Expose
    @SerializedName("data_inizio2")
    private String dataInizio2;
    @Expose
    @SerializedName("ora_invio")
    private String oraInvio;
    @Expose
    @SerializedName("data_invio")
    private String dataInvio;

    /**
     * If the payload lacks this key, Gson leaves the field at the null set by the constructor, so
     * readers must not assume an empty list.
     */
    @SerializedName("rapporti_ricambi")
    @Expose
    private RealmList<ReportSpareParts> mReportSpareParts;

    /**
     * Same rule as the spare-parts list: a missing key leaves null, not an empty list.
     */
    @SerializedName("rapporti_foto")
    @Expose
    private RealmList<ReportPhoto> mReportPhoto;

    @Expose
    @SerializedName("preventivo_richiesto")
    private String preventivoRichiesto;
    @Expose
    @SerializedName("km_trasferta")
    private String kmTrasferta;
    @Expose
    @SerializedName("ore_trasferta")
    private String oreTrasferta;
    @Expose
    @SerializedName("diritto_di_chiamata")
    private String dirittoDiChiamata;
    @Expose
    @SerializedName("descrizione")
    private String descrizione;
    @Expose
    @SerializedName("difetto")
    private String difetto;
    @Expose
    @SerializedName("ora_fine")
    private String oraFine;
    @Expose
    @SerializedName("data_fine")
    private String dataFine;
    /**
     * The serialized key is not spelled like the field name; Gson reads and writes only the key
     * given in the annotation, so a payload must use that exact spelling for this value to be
     * filled.
     */
    @Expose
    @SerializedName("ora_inizo")
    private String oraInizio;
    @Expose
    @SerializedName("data_inizio")
    private String dataInizio;
    @Expose
    @SerializedName("tipologia")
    private String tipologia;
    @Expose
    @SerializedName("id_rapporto")
    private String idRapporto;
    @Expose
    @SerializedName("telefono_2")
    private String telefono2;
    @Expose
    @SerializedName("telefono_1")
    private String telefono1;
    @Expose
    @SerializedName("indirizzo")
    private String indirizzo;
    @Expose
    @SerializedName("cliente")
    private String cliente;
    @Expose
    @SerializedName("data_ultima_verifica")
    private String dataUltimaVerifica;
    @Expose
    @SerializedName("numero_interno")
    private String numeroInterno;
    @Expose
    @SerializedName("anno_di_costrizione")
    private String annoDiCostrizione;
    @Expose
    @SerializedName("modello")
    private String modello;
    @Expose
    @SerializedName("matricola")
    private String matricola;
    @Expose
    @SerializedName("marca")
    private String marca;
    @Expose
    @SerializedName("attrezzatura")
    private String attrezzatura;
    @Expose
    @SerializedName("note")
    private String note;
    @Expose
    @SerializedName("ora")
    private String ora;
    @Expose
    @SerializedName("data")
    private String data;
    @Expose
    @SerializedName("esito")
    private String esito;
    /**
     * Boxed Integer, while idRapporto is a String, so the two identifiers are compared and looked
     * up in different ways. Neither carries a Realm primary key annotation, so Realm will store
     * several reports with the same id side by side.
     */
    @Expose
    @SerializedName("id_intervento")
    private Integer idIntervento;

    /**
     * Carries no Expose or SerializedName annotation, so a Gson instance set to handle only
     * exposed fields skips it in both directions. Within this class it is filled only through
     * setDate, and unlike the string date fields it is stored as a real Date that queries can sort
     * on.
     */
    private Date date;

    /**
     * Realm and Gson both rely on this public no-argument constructor. Gson calls it before
     * filling fields, so any list key absent from the payload stays at the null assigned here.
     */
    public InterventionReportsSent() {
        mReportPhoto = null;
        mReportSpareParts = null;
    }

    /**
     * Each accessor below reads or writes one field only. On a managed object every call is routed
     * through Realm, so it must happen on the thread that owns that object's Realm instance.
     */
    public String getReferente() {
        return referente;
    }

    public void setReferente(String referente) {
        this.referente = referente;
    }

    public String getOraFine3() {
        return oraFine3;
    }

    public void setOraFine3(String oraFine3) {
        this.oraFine3 = oraFine3;
    }

    public String getDataFine3() {
        return dataFine3;
    }

    public void setDataFine3(String dataFine3) {
        this.dataFine3 = dataFine3;
    }

    public String getOraInizio3() {
        return oraInizio3;
    }

    public void setOraInizio3(String oraInizio3) {
        this.oraInizio3 = oraInizio3;
    }

    public String getDataInizio3() {
        return dataInizio3;
    }

    public void setDataInizio3(String dataInizio3) {
        this.dataInizio3 = dataInizio3;
    }

    public String getOraFine2() {
        return oraFine2;
    }

    public void setOraFine2(String oraFine2) {
        this.oraFine2 = oraFine2;
    }

    public String getDataFine2() {
        return dataFine2;
    }

    public void setDataFine2(String dataFine2) {
        this.dataFine2 = dataFine2;
    }

    public String getOraInizio2() {
        return oraInizio2;
    }

    public void setOraInizio2(String oraInizio2) {
        this.oraInizio2 = oraInizio2;
    }

    public String getDataInizio2() {
        return dataInizio2;
    }

    public void setDataInizio2(String dataInizio2) {
        this.dataInizio2 = dataInizio2;
    }

    public String getOraInvio() {
        return oraInvio;
    }

    public void setOraInvio(String oraInvio) {
        this.oraInvio = oraInvio;
    }

    public String getDataInvio() {
        return dataInvio;
    }

    public void setDataInvio(String dataInvio) {
        this.dataInvio = dataInvio;
    }

    public String getPreventivoRichiesto() {
        return preventivoRichiesto;
    }

    public void setPreventivoRichiesto(String preventivoRichiesto) {
        this.preventivoRichiesto = preventivoRichiesto;
    }

    public String getKmTrasferta() {
        return kmTrasferta;
    }

    public void setKmTrasferta(String kmTrasferta) {
        this.kmTrasferta = kmTrasferta;
    }

    public String getOreTrasferta() {
        return oreTrasferta;
    }

    public void setOreTrasferta(String oreTrasferta) {
        this.oreTrasferta = oreTrasferta;
    }

    public String getDirittoDiChiamata() {
        return dirittoDiChiamata;
    }

    public void setDirittoDiChiamata(String dirittoDiChiamata) {
        this.dirittoDiChiamata = dirittoDiChiamata;
    }

    public String getDescrizione() {
        return descrizione;
    }

    public void setDescrizione(String descrizione) {
        this.descrizione = descrizione;
    }

    public String getDifetto() {
        return difetto;
    }

    public void setDifetto(String difetto) {
        this.difetto = difetto;
    }

    public String getOraFine() {
        return oraFine;
    }

    public void setOraFine(String oraFine) {
        this.oraFine = oraFine;
    }

    public String getDataFine() {
        return dataFine;
    }

    public void setDataFine(String dataFine) {
        this.dataFine = dataFine;
    }

    public String getOraInizio() {
        return oraInizio;
    }

    public void setOraInizio(String oraInizio) {
        this.oraInizio = oraInizio;
    }

    public String getDataInizio() {
        return dataInizio;
    }

    public void setDataInizio(String dataInizio) {
        this.dataInizio = dataInizio;
    }

    public String getIdRapporto() {
        return idRapporto;
    }

    public void setIdRapporto(String idRapporto) {
        this.idRapporto = idRapporto;
    }

    public String getTelefono2() {
        return telefono2;
    }

    public void setTelefono2(String telefono2) {
        this.telefono2 = telefono2;
    }

    public String getTelefono1() {
        return telefono1;
    }

    public void setTelefono1(String telefono1) {
        this.telefono1 = telefono1;
    }

    public String getIndirizzo() {
        return indirizzo;
    }

    public void setIndirizzo(String indirizzo) {
        this.indirizzo = indirizzo;
    }

    public String getCliente() {
        return cliente;
    }

    public void setCliente(String cliente) {
        this.cliente = cliente;
    }

    public String getDataUltimaVerifica() {
        return dataUltimaVerifica;
    }

    public void setDataUltimaVerifica(String dataUltimaVerifica) {
        this.dataUltimaVerifica = dataUltimaVerifica;
    }

    public String getNumeroInterno() {
        return numeroInterno;
    }

    public void setNumeroInterno(String numeroInterno) {
        this.numeroInterno = numeroInterno;
    }

    public String getAnnoDiCostrizione() {
        return annoDiCostrizione;
    }

    public void setAnnoDiCostrizione(String annoDiCostrizione) {
        this.annoDiCostrizione = annoDiCostrizione;
    }

    public String getModello() {
        return modello;
    }

    public void setModello(String modello) {
        this.modello = modello;
    }

    public String getMatricola() {
        return matricola;
    }

    public void setMatricola(String matricola) {
        this.matricola = matricola;
    }

    public String getMarca() {
        return marca;
    }

    public void setMarca(String marca) {
        this.marca = marca;
    }

    public String getAttrezzatura() {
        return attrezzatura;
    }

    public void setAttrezzatura(String attrezzatura) {
        this.attrezzatura = attrezzatura;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getOra() {
        return ora;
    }

    public void setOra(String ora) {
        this.ora = ora;
    }

    public String getTipologia() {
        return tipologia;
    }

    public void setTipologia(String tipologia) {
        this.tipologia = tipologia;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getEsito() {
        return esito;
    }

    public void setEsito(String esito) {
        this.esito = esito;
    }

    /**
     * Can return null when the payload carried no id_intervento.
     */
    public Integer getIdIntervento() {
        return idIntervento;
    }

    public void setIdIntervento(Integer idIntervento) {
        this.idIntervento = idIntervento;
    }

    public String getNomeTecnico3() {
        return nomeTecnico3;
    }

    public void setNomeTecnico3(String nomeTecnico3) {
        this.nomeTecnico3 = nomeTecnico3;
    }

    public String getNomeTecnico2() {
        return nomeTecnico2;
    }

    public void setNomeTecnico2(String nomeTecnico2) {
        this.nomeTecnico2 = nomeTecnico2;
    }

    public Integer getNumberOfTech() {
        return numberOfTech;
    }

    public void setNumberOfTech(Integer numberOfTech) {
        this.numberOfTech = numberOfTech;
    }

    public Integer getReadonly() {
        return readonly;
    }

    /**
     * Accepts null, which leaves the flag in the same state as a payload that never sent it.
     */
    public void setReadonly(Integer readonly) {
        this.readonly = readonly;
    }

    /**
     * Returns the field's list reference directly, so on an unmanaged instance edits made by the
     * caller change this report's list. It is null until a list has been set or read from a
     * payload.
     */
    public RealmList<ReportPhoto> getReportPhoto() {
        return mReportPhoto;
    }

    /**
     * Replaces the whole list reference with no null check, so passing null drops every photo link
     * held in this field instead of emptying a list in place.
     */
    public void setReportPhoto(
            RealmList<ReportPhoto> reportPhoto) {
        this.mReportPhoto = reportPhoto;
    }

    public RealmList<ReportSpareParts> getReportSpareParts() {
        return mReportSpareParts;
    }

    /**
     * Same replacement rule as setReportPhoto, for the spare-parts list.
     */
    public void setReportSpareParts(
            RealmList<ReportSpareParts> reportSpareParts) {
        mReportSpareParts = reportSpareParts;
    }

    /**
     * Date is mutable and the reference is returned as stored, so on an unmanaged instance a
     * caller that changes the returned Date also changes this report's value.
     */
    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
