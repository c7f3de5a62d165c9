/*
 * Keeps a running count that prepare raises by one on each call.
 */
package ad.mediation.common.framework.config.store;

/** Counts the ad sources prepared for showing. */
public class AdShower {
    public int prepared;

    public void prepare() {
        prepared++;
    }
}
