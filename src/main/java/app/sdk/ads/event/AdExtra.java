/*
 * Immutable holder of one action string; a null action is stored as empty, so getAction never
 * returns null.
 */
package app.sdk.ads.event;

/** The detail that comes with an {@link AdEvent}: the action (e.g. the event name an ad view sent). */
public class AdExtra {
    public final String action;

    public AdExtra(String action) {
        this.action = action == null ? "" : action;
    }

    public String getAction() {
        return action;
    }
}
