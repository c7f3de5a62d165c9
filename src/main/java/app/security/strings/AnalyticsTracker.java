/*
 * Base type for analytics plugins, covering the app's lifecycle (application attach and create,
 * activity create, result, resume, pause, destroy), setup (init, debug mode), and game events:
 * custom events, payments, bonuses, item buys and uses, level start, finish and fail, pages, and
 * profile sign-in and sign-off. A plugin must implement every abstract hook even when it ignores
 * it. Only setAccountId, trackCommonParameter and trackCustomParameter carry defaults.
 */
package app.security.strings;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import app.analytics.AnalyticsReporter;

/**
 * An analytics platform plugin: {@code com.talmetec.dispatch.AnalyticsDispatcher} loads the plugin classes
 * named in its packed asset list and hands each of them the app's lifecycle and the game's events.
 */
public abstract class AnalyticsTracker {

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onCreate(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onResume(Activity activity);

    /**
     * Named after Application.attachBaseContext, which Android calls before the application's
     * onCreate.
     */
    public abstract void applicationAttachBaseContext(Application application);

    public abstract void applicationOnCreate(Application application);

    public abstract boolean init(Context context);

    public abstract void setDebugMode(boolean enable);

    public abstract void event(Context context, String eventId);

    public abstract void event(Context context, String eventId, String value);

    public abstract void event(Context context, String eventId, HashMap<String, String> params);

    public abstract void eventValue(Context context, String eventId, HashMap<String, String> map, int du);

    public abstract void pay(double cash, double coin, int source);

    public abstract void pay(double cash, String currency, int virtualCurrencyQuantity, double virtualCurrencyPrice, int source);

    public abstract void bonus(double coin, int source);

    public abstract void bonus(String item, int amount, double price, int source);

    public abstract void buy(String item, int amount, double price);

    public abstract void use(String item, int amount, double price);

    public abstract void startLevel(String level);

    public abstract void finishLevel(String level, String msg);

    public abstract void failLevel(String level, String msg);

    public abstract void setPlayerLevel(int level);

    public abstract void onPageStart(String pageName);

    public abstract void onPageEnd(String pageName);

    public abstract void profileSignIn(String id);

    public abstract void profileSignIn(String provider, String id);

    public abstract void profileSignOff();

    public abstract void setFirstLaunchEvent(Context context, List<String> events);

    public abstract void setOpenGLContext(GL10 gl);

    /**
     * No-op by default; a plugin overrides it only if it tracks account ids.
     */
    public void setAccountId(String id) {
    }

    /** Common parameters for every later event; by default kept where the events' parameters are built. */
    public void trackCommonParameter(Map<String, ?> params) {
        // Goes to the shared AnalyticsReporter, so the parameters apply across plugins unless a
        // subclass overrides this to keep them itself.
        AnalyticsReporter.setCommonParams(params);
    }

    /**
     * No-op by default, like setAccountId.
     */
    public void trackCustomParameter(String name) {
    }
}
