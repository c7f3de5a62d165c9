/*
 * Abstract per-Application check for whether something is enabled; subclasses supply the rule.
 */
package app.analytics.core;

import android.app.Application;

public abstract class ApplicationFilter {
    public abstract boolean isEnabled(Application application);
}
