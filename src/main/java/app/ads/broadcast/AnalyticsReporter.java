/*
 * Builds custom analytics actions that carry ad or event details plus shared context params, and
 * sends them through an Analytics tracker on a background thread pool. The static initializer
 * binds the shared Analytics instance to the app context before any method runs, and enabled is a
 * global switch checked on every track call. trackAd and trackEvent both go through buildAction,
 * which stamps the elapsed time and adds the common params, before passing the action to track.
 */
package app.ads.broadcast;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.xiaomi.analytics.Action;
import com.xiaomi.analytics.Actions;
import com.xiaomi.analytics.Analytics;
import com.xiaomi.analytics.LogEvent;

import app.ad.util.AppContext;
import app.ad.util.DeviceIds;
import app.ad.util.Logger2;
import app.ad.util.ThreadUtils;
import app.ad.util.task.DelayedTask;
import app.ad.util.NetworkUtils;

public final class AnalyticsReporter {
    /**
     * Created once in the static block; getAnalytics returns this field, so reassigning it changes
     * which instance every later track call uses.
     */
    public static Analytics analytics;
    public static boolean enabled = true;

    static {
        Analytics instance = Analytics.getInstance(AppContext.getAppContext());
        analytics = instance;
        // The library's debug mode follows the landing-page debug flag as read at class load;
        // later changes to that flag are not picked up here.
        instance.setDebugOn(AppContext.isLandingPageDebug());
    }

    public static void setEnabled(boolean enabled) {
        AnalyticsReporter.enabled = enabled;
    }

    public static LogEvent.IdType getDefaultIdType() {
        // Custom-ROM devices are tracked by GUID; all other devices use the library's default id
        // type.
        if (DeviceIds.isCustomRom()) {
            return LogEvent.IdType.TYPE_GUID;
        } else {
            return LogEvent.IdType.TYPE_DEFAULT;
        }
    }

    public static LogEvent.IdType getIdType() {
        return getDefaultIdType();
    }

    public static void track(final String packageName, final Action action) {
        if (!enabled) {
            return;
        }
        // Invalid input is logged and dropped rather than thrown, so the caller gets no signal
        // that nothing was sent.
        if (action == null || TextUtils.isEmpty(packageName)) {
            Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 205), HexDecryptUtils.decrypt(new byte[]{}, 70));
            return;
        }
        // The tracker call runs on the cached pool instead of the caller's thread; packageName and
        // action are captured as finals for the task.
        ThreadUtils.cachedPool.execute(new DelayedTask(Base64DecryptUtils.decrypt(new byte[]{}, 167), Base64DecryptUtils.decrypt(new byte[]{}, 188)) {
            @Override
            public void execute() throws Exception {
                AnalyticsReporter.getAnalytics().getTracker(packageName).track(HexDecryptUtils.decrypt(new byte[]{}, 8), action, AnalyticsReporter.getIdType());
            }
        });
    }

    public static Analytics getAnalytics() {
        return analytics;
    }

    public static void addCommonParams(Context context, Action action) {
        String name = context.getPackageName();
        action.addParam(Base64DecryptUtils.decrypt(new byte[]{}, 113), name)
                .addParam(Base64DecryptUtils.decrypt(new byte[]{}, 196), Base64DecryptUtils.decrypt(new byte[]{}, 57))
                .addParam(Base64DecryptUtils.decrypt(new byte[]{}, 44), NetworkUtils.getNetworkType3(context))
                .addParam(Base64DecryptUtils.decrypt(new byte[]{}, 158), AppContext.getSessionId())
                .addParam(Base64DecryptUtils.decrypt(new byte[]{}, 16), HexDecryptUtils.decrypt(new byte[]{}, 169));
    }

    public static Action buildAction(String branch, String landingPageUrl, long startWebTime, Context context, String type, String group, String id, String cb2) {
        // Elapsed wall-clock milliseconds since startWebTime: for example, a start of 1000 and a
        // current time of 4500 give 3500, while a startWebTime of 0 yields the whole epoch time.
        long duration = System.currentTimeMillis() - startWebTime;
        Action action = Actions.newCustomAction().addParam(HexDecryptUtils.decrypt(new byte[]{}, 31), type).addParam(HexDecryptUtils.decrypt(new byte[]{}, 208), branch).addParam(Base64DecryptUtils.decrypt(new byte[]{}, 177), landingPageUrl).addParam(Base64DecryptUtils.decrypt(new byte[]{}, 142), duration).addParam(Base64DecryptUtils.decrypt(new byte[]{}, 250), group).addParam(Base64DecryptUtils.decrypt(new byte[]{}, 110), id).addParam(Base64DecryptUtils.decrypt(new byte[]{}, 25), cb2);
        addCommonParams(context, action);
        return action;
    }

    public static void trackAd(String branch, BaseAdInfo ad, String type, String group, long startWebTime, String cb2) {
        Context context = AppContext.getAppContext();
        // The asset URL and the id are read from ad, so ad must not be null.
        track(HexDecryptUtils.decrypt(new byte[]{}, 22), buildAction(branch, ad.getFirstAssetUrl(), startWebTime, context, type, group, String.valueOf(ad.getId()), cb2));
    }

    public static void trackEvent(String branch, String type, String group, long startWebTime, String cb2) {
        // Events with no ad still send the URL and id params, but as empty strings.
        track(HexDecryptUtils.decrypt(new byte[]{}, 1), buildAction(branch, "", startWebTime, AppContext.getAppContext(), type, group, "", cb2));
    }
}
