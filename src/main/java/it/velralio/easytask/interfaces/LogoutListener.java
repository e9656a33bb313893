/*
 * Callback interface with one method, logout, which takes one boolean.
 */
package it.velralio.easytask.interfaces;

public interface LogoutListener {
    void logout(boolean type);
}
