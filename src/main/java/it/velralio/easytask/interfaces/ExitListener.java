/*
 * Callback interface with one method, exit, which takes one boolean.
 */
package it.velralio.easytask.interfaces;

public interface ExitListener {
    void exit(boolean type);
}
