/*
 * Base for plugins that receive app and activity lifecycle callbacks; every hook is an empty
 * default, so a subclass overrides only the ones it needs, and each subclass has one instance in
 * BaseSingleton's per-class map.
 */
package ad.mediation.common.framework.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import ad.sdk.common.util.singleton.BaseSingleton;

/** A plugin of the app: one instance per class (getInstance of BaseSingleton), told of the app's and the activities' lifecycle. */
public abstract class BasePlugin extends BaseSingleton {

    public void applicationAttachBaseContext(Application application, Context context) {
    }

    public void applicationOnCreate(Application application) {
    }

    public void activityOnCreate(Activity activity) {
    }

    public void activityOnResume(Activity activity) {
    }

    public void activityOnPause(Activity activity) {
    }

    public void activityOnDestroy(Activity activity) {
    }
}
