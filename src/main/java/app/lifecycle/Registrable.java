/*
 * Called by ComponentRegistry with true when the app comes forward and false when it leaves.
 */
package app.lifecycle;

/**
 * A part told when the app comes to the foreground or goes to the background.
 */
public interface Registrable {
    void onVisibilityChanged(boolean isForeground);
}
