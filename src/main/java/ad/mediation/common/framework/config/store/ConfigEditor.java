/*
 * Holds a set of ad types plus an active flag that PrefsStore.load fills; shouldSkip reads only
 * the set, not the flag, and prepare only raises a counter.
 */
package ad.mediation.common.framework.config.store;

import java.util.HashSet;
import java.util.Set;

/** Skip rules: while active, ads of the listed types are not shown. */
public class ConfigEditor {
    public final Set<String> skippedTypes = new HashSet<>();
    public boolean active;
    public int prepared;

    public boolean isActive() {
        return active;
    }

    public boolean shouldSkip(String adType) {
        return skippedTypes.contains(adType);
    }

    /** Called before an ad source is loaded. */
    public void prepare() {
        prepared++;
    }
}
