/*
 * Declares getter and setter pairs for five fields: codice and descrizione as Strings, prezzo as a
 * double, and idRicambio and quantita as ints.
 */
package io.realm;

public interface it_velralio_easytask_data_db_ReportSparePartsRealmProxyInterface {
    public String realmGet$codice();
    public void realmSet$codice(String value);
    public double realmGet$prezzo();
    public void realmSet$prezzo(double value);
    public int realmGet$idRicambio();
    public void realmSet$idRicambio(int value);
    public String realmGet$descrizione();
    public void realmSet$descrizione(String value);
    public int realmGet$quantita();
    public void realmSet$quantita(int value);
}
