/*
 * Single-method hook receiving a group name.
 */
package app.startup.callback;

/** Gets the name of each conversion-event group that was sent. */
public interface StringCallback {
    void onString(String value);
}
