/*
 * Holds constants only. The private constructor keeps anyone from creating an instance.
 */
package ad.mediation.base;

/** Constants of the mediation shared with the bridge. */
public final class AdConstants {
    /** The platform number of the main ad network (the one the mediation's own agent serves). */
    public static final int PRIMARY_PLATFORM = 1;

    private AdConstants() {
    }
}
