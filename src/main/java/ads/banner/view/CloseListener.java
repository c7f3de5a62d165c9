/*
 * Declares a single no-argument callback, onClose, for implementers.
 */
package ads.banner.view;

public interface CloseListener {
    void onClose();
}
