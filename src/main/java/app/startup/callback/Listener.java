/*
 * Single-method completion hook with no arguments.
 */
package app.startup.callback;

/** Told when the conversion events were all sent. */
public interface Listener {
    void onDone();
}
