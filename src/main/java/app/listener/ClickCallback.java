/*
 * Parameterless callback for a single click-style event.
 */
package app.listener;

public interface ClickCallback {

    void onClick();

}
