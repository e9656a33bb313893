/*
 * Callback interface with one method, badToken, which takes one boolean.
 */
package it.velralio.easytask.interfaces;

public interface BadTokenListener {
    void badToken(boolean type);
}
