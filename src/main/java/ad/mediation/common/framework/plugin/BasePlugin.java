package ad.mediation.common.framework.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.HashMap;

/** A plugin of the app: one instance per class, told of the app's and the activities' lifecycle. */
public abstract class BasePlugin {
    public static final HashMap<Class<?>, BasePlugin> instances = new HashMap<>();

    public static synchronized BasePlugin getInstance(Class<? extends BasePlugin> type) {
        BasePlugin plugin = instances.get(type);
        if (plugin == null) {
            try {
                plugin = type.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create plugin " + type.getName(), e);
            }
            instances.put(type, plugin);
        }
        return plugin;
    }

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
