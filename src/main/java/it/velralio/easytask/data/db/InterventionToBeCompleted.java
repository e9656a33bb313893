/*
 * Holds one intervention report as a Realm-persisted record whose fields are filled in one of two
 * ways: by Gson from JSON, through the key named in each @SerializedName, or by copying an
 * InterventionInCompilation with setInterventionInCompilation. Almost every value is kept as the
 * raw text the JSON carried, so dates, times, kilometres and hours are not parsed or checked here.
 * The spare-part and photo children travel as RealmLists nested in the same object, and a
 * java.util.Date sits beside the JSON fields. The getters and setters only read and write fields,
 * and no method needs another to have been called first.
 */
package it.velralio.easytask.data.db;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.Date;

public class InterventionToBeCompleted extends RealmObject {

    @SerializedName("descrizione")
    @Expose
    private String descrizione;

    @SerializedName("difetto")
    @Expose
    private String difetto;

    @SerializedName("ora_fine")
    @Expose
    private String oraFine;

    @SerializedName("data_fine")
    @Expose
    private String dataFine;

    @SerializedName("ora_inizio")
    @Expose
    private String oraInizio;

    @SerializedName("data_inizio")
    @Expose
    private String dataInizio;

    @SerializedName("id_rapporto")
    @Expose
    private String idRapporto;

    @SerializedName("telefono_2")
    @Expose
    private String telefono2;

    @SerializedName("telefono_1")
    @Expose
    private String telefono1;

    @SerializedName("indirizzo")
    @Expose
    private String indirizzo;

    @SerializedName("cliente")
    @Expose
    private String cliente;

    @SerializedName("data_ultima_verifica")
    @Expose
    private String dataUltimaVerifica;

    @SerializedName("numero_interno")
    @Expose
    private String numeroInterno;

    @SerializedName("anno_di_costrizione")
    @Expose
    private String annoDiCostrizione;

    @SerializedName("matricola")
    @Expose
    private String matricola;

    @SerializedName("marca")
    @Expose
    private String marca;

    @SerializedName("attrezzatura")
    @Expose
    private String attrezzatura;

    @SerializedName("note")
    @Expose
    private String note;

    @SerializedName("ora")
    @Expose
    private String ora;

    @SerializedName("tipologia")
    @Expose
    private String tipologia;

    @SerializedName("data")
    @Expose
    private String data;

    @SerializedName("esito")
    @Expose
    private String esito;

    /**
     * This is one of three boxed Integer fields, so a missing or null JSON value leaves it null,
     * and a caller that unboxes it to int fails with NullPointerException.
     */
    @SerializedName("id_intervento")
    @Expose
    private Integer idIntervento;

    /**
     * The fields ending in 2 and 3 repeat the start and end date and time of the first set,
     * alongside nomeTecnico2 and nomeTecnico3. Nothing in this class checks that a set is filled
     * only when numberOfTech reaches that count.
     */
    @SerializedName("data_inizio2")
    @Expose
    private String dataInizio2;

    @SerializedName("data_inizio3")
    @Expose
    private String dataInizio3;

    @SerializedName("ora_inizio2")
    @Expose
    private String oraInizio2;

    @SerializedName("nome_tecnico2")
    @Expose
    private String nomeTecnico2;

    @SerializedName("nome_tecnico3")
    @Expose
    private String nomeTecnico3;

    @SerializedName("data_fine2")
    @Expose
    private String dataFine2;

    @SerializedName("data_fine3")
    @Expose
    private String dataFine3;

    @SerializedName("ora_inizio3")
    @Expose
    private String oraInizio3;

    @SerializedName("ora_fine2")
    @Expose
    private String oraFine2;

    @SerializedName("ora_fine3")
    @Expose
    private String oraFine3;

    @SerializedName("referente")
    @Expose
    private String referente;

    @SerializedName("modello")
    @Expose
    private String modello;

    /**
     * Like idIntervento and readonly, this is an Integer and stays null when the JSON omits it.
     */
    @SerializedName("number_of_tech")
    @Expose
    private Integer numberOfTech;

    /**
     * Read from JSON as an integer. The class gives its values no meaning and does not block any
     * setter when it is set.
     */
    @SerializedName("readonly")
    @Expose
    private Integer readonly;

    @SerializedName("diritto_di_chiamata")
    @Expose
    private String dirittoDiChiamata;

    @SerializedName("ore_trasferta")
    @Expose
    private String oreTrasferta;

    @SerializedName("km_trasferta")
    @Expose
    private String kmTrasferta;

    @SerializedName("preventivo_richiesto")
    @Expose
    private String preventivoRichiesto;

    @SerializedName("data_invio")
    @Expose
    private String dataInvio;

    @SerializedName("ora_invio")
    @Expose
    private String oraInvio;

    /**
     * Gson parses the nested JSON array into ReportSpareParts elements of this RealmList, and when
     * the whole object is stored, Realm stores the elements with it as linked objects.
     */
    @SerializedName("rapporti_ricambi")
    @Expose
    private RealmList<ReportSpareParts> mReportSpareParts;

    /**
     * Photos follow the same path as the spare parts, one ReportPhoto per element of the JSON
     * array. The field stays null rather than empty if the key is absent.
     */
    @SerializedName("rapporti_foto")
    @Expose
    private RealmList<ReportPhoto> mReportPhoto;

    private Date date;

    /**
     * The accessors below only pass values through, and null is accepted and stored as is. On a
     * Realm-managed instance, each call reads or writes the stored record directly.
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

    public void setReadonly(Integer readonly) {
        this.readonly = readonly;
    }

    /**
     * Overwrites all of this object's fields, the two lists and date included, with the matching
     * values from an in-progress intervention. The result mirrors the source even where the source
     * holds null. A null argument throws NullPointerException at the first read, before any field
     * changes. A field added to this class must be added here too, or it keeps its old value after
     * the copy.
     */
    public void setInterventionInCompilation(InterventionInCompilation intervention) {

        // No element-by-element copy is made here, and the two list fields take whatever list
        // objects the source's getters return.
        this.mReportPhoto = intervention.getReportPhoto();
        this.mReportSpareParts = intervention.getReportSpareParts();
        this.oraInvio = intervention.getOraInvio();
        this.dataInvio = intervention.getDataInvio();
        this.preventivoRichiesto = intervention.getPreventivoRichiesto();
        this.kmTrasferta = intervention.getKmTrasferta();
        this.oreTrasferta = intervention.getOreTrasferta();
        this.dirittoDiChiamata = intervention.getDirittoDiChiamata();
        this.descrizione = intervention.getDescrizione();
        this.difetto = intervention.getDifetto();
        this.oraFine = intervention.getOraFine();
        this.dataFine = intervention.getDataFine();
        this.oraInizio = intervention.getOraInizio();
        this.dataInizio = intervention.getDataInizio();
        this.idRapporto = intervention.getIdRapporto();
        this.telefono2 = intervention.getTelefono2();
        this.telefono1 = intervention.getTelefono1();
        this.indirizzo = intervention.getIndirizzo();
        this.cliente = intervention.getCliente();
        this.dataUltimaVerifica = intervention.getDataUltimaVerifica();
        this.numeroInterno = intervention.getNumeroInterno();
        this.annoDiCostrizione = intervention.getAnnoDiCostrizione();
        this.matricola = intervention.getMatricola();
        this.marca = intervention.getMarca();
        this.attrezzatura = intervention.getAttrezzatura();
        this.note = intervention.getNote();
        this.ora = intervention.getOra();
        this.tipologia = intervention.getTipologia();
        this.data = intervention.getData();
        this.esito = intervention.getEsito();
        // Copied as a boxed Integer, so a null identifier in the source stays null here.
        this.idIntervento = intervention.getIdIntervento();
        // This is the only field with no JSON key, so copying it here is how it carries over from
        // the record being compiled.
        this.date = intervention.getDate();
        this.referente = intervention.getReferente();
        this.oraFine3 = intervention.getOraFine3();
        this.dataFine3 = intervention.getDataFine3();
        this.oraInizio3 = intervention.getOraInizio3();
        this.dataInizio3 = intervention.getDataInizio3();
        this.oraFine2 = intervention.getOraFine2();
        this.dataFine2 = intervention.getDataFine2();
        this.oraInizio2 = intervention.getOraInizio2();
        this.dataInizio2 = intervention.getDataInizio2();
        this.modello = intervention.getModello();
        this.nomeTecnico3 = intervention.getNomeTecnico3();
        this.nomeTecnico2 = intervention.getNomeTecnico2();
        this.numberOfTech = intervention.getNumberOfTech();
        this.readonly = intervention.getReadonly();
    }

    /**
     * Returns the stored list, which is null if neither Gson nor a setter filled it. On a managed
     * instance, it is the list Realm holds for this record.
     */
    public RealmList<ReportPhoto> getReportPhoto() {
        return mReportPhoto;
    }

    public void setReportPhoto(RealmList<ReportPhoto> reportPhoto) {
        this.mReportPhoto = reportPhoto;
    }

    /**
     * Same rules as the photo list: it may be null, and it is read straight from the field or from
     * the managed record.
     */
    public RealmList<ReportSpareParts> getReportSpareParts() {
        return mReportSpareParts;
    }

    public void setReportSpareParts(RealmList<ReportSpareParts> reportSpareParts) {
        this.mReportSpareParts = reportSpareParts;
    }

    /**
     * The date is read and written only through these two accessors and
     * setInterventionInCompilation. Nothing derives it from text fields such as data or dataInvio,
     * so the two can disagree.
     */
    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
