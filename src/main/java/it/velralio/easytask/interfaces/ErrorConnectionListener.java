/*
 * Callback interface with one method, errorConnection, which takes one boolean.
 */
package it.velralio.easytask.interfaces;

public interface ErrorConnectionListener {
    void errorConnection(boolean type);
}
