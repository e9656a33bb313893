/*
 * Pairs a getter with a setter for an integer idFoto and a String filename.
 */
package io.realm;

public interface it_velralio_easytask_data_db_ReportPhotoRealmProxyInterface {
    public int realmGet$idFoto();
    public void realmSet$idFoto(int value);
    public String realmGet$filename();
    public void realmSet$filename(String value);
}
