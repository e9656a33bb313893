/*
 * Callback interface with one method, networkCheck, which takes one boolean.
 */
package it.velralio.easytask.interfaces;

public interface NetworkCheckListener {
    void networkCheck(boolean type);
}
