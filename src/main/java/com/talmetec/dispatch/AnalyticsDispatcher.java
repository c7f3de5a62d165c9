/*
 * Fans out every analytics call to a list of AnalyticsTracker plugins and mirrors selected events
 * to AnalyticsManager as key behaviors. The plugin list is filled in applicationAttachBaseContext
 * from class names read out of XML entries in a packed asset, and calls made before that reach no
 * plugin. init then initializes each plugin once and sends the launch events. Event methods shape
 * their input before forwarding in list order: a prefixed event gets duration parameters, a single
 * value becomes a map, and maps are copied per recipient. The instance comes from
 * ComponentRegistry.
 */
package com.talmetec.dispatch;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;

import app.security.strings.AnalyticsTracker;
import app.analytics.core.AnalyticsManager;
import app.sdk.core.base.registry.ComponentRegistry;
import app.asset.config.KvStore;
import app.asset.config.PackedAssetLoader;
import app.asset.config.SessionTimer;
import app.core.secure.SecureStrings;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class AnalyticsDispatcher extends ComponentRegistry {

    /**
     * 所有的接入的分析平台
     */
    private final List<AnalyticsTracker> plugins = new ArrayList<AnalyticsTracker>();
    /**
     * Caches whether AnalyticsManager is usable: -1 means not yet checked, 0 unavailable, 1
     * usable. The first trackKeyBehavior call sets it.
     */
    private int behaviorState = -1;

    /**
     * Guards init so plugin initialization and the launch events happen once per instance.
     */
    private boolean initialized = false;

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Plugins receive each callback in load order. A plugin that throws here ends the loop for
        // the plugins after it.
        for (final AnalyticsTracker plugin : plugins) {
            plugin.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnCreate(Activity activity) {
        for (final AnalyticsTracker plugin : plugins) {
            plugin.onCreate(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (final AnalyticsTracker plugin : plugins) {
            plugin.onDestroy(activity);
        }
    }

    public void activityOnPause(Activity activity) {

        for (final AnalyticsTracker plugin : plugins) {
            plugin.onPause(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (final AnalyticsTracker plugin : plugins) {
            plugin.onResume(activity);
        }
    }

    public void applicationAttachBaseContext(Application application, Context context) {
        // Loads plugins before forwarding, so this must be the first dispatcher call. Each call
        // appends a fresh set of instances, so it must run only once.
        loadPlugins(application);
        for (final AnalyticsTracker plugin : plugins) {
            plugin.applicationAttachBaseContext(application);
        }
    }


    /**
     * Reaches plugins only if applicationAttachBaseContext has already filled the list.
     */
    public void applicationOnCreate(Application application) {
        for (final AnalyticsTracker plugin : plugins) {
            plugin.applicationOnCreate(application);
        }
    }

    public void bonus(double coins, int env) {
        for (final AnalyticsTracker plugin : plugins) {
            plugin.bonus(coins, env);
        }
    }

    public void bonus(String item, int number, double price, int reason) {
        for (final AnalyticsTracker plugin : plugins) {
            plugin.bonus(item, number, price, reason);
        }
    }

    public void buy(String item, int number, double price) {
        for (final AnalyticsTracker plugin : plugins) {
            plugin.buy(item, number, price);
        }
    }

    public static AnalyticsDispatcher getInstance() {
        // Casts the instance held by the registry for this class.
        return (AnalyticsDispatcher) ComponentRegistry.getInstance(AnalyticsDispatcher.class);
    }

    public void trackKeyBehavior(String eventName, HashMap<String, String> paramsInfo) {
        // The first call probes AnalyticsManager.getInstance(). Any Throwable, such as a missing
        // class, leaves the state at 0, so later calls skip the mirror without probing again.
        if (behaviorState == -1) {
            behaviorState = 0;
            try {
                AnalyticsManager.getInstance();
                behaviorState = 1;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        if (behaviorState == 1) {
            AnalyticsManager.getInstance().keyBehaviorEvent(eventName, paramsInfo);
        }

    }


    public void event(Context context, String eventId) {
        // Events whose ID starts with a fixed prefix get session duration parameters and go
        // through the map overload instead of the plain plugin call.
        if (!TextUtils.isEmpty(eventId) && eventId.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 19))) {
            HashMap<String, String> map = new HashMap<String, String>();

            // Elapsed seconds come from SessionTimer and are capped at 40 in one parameter. For
            // example, 55 seconds gives "40" plus a fixed marker entry, while 12 seconds gives
            // "12". In either branch the raw count is also stored, so 55 still appears.
            int du = SessionTimer.shared().getElapsedSeconds();
            if (du > 40) {
                map.put(HexDecryptUtils.decrypt(new byte[]{}, 5), 40 + "");
                map.put(HexDecryptUtils.decrypt(new byte[]{}, 183), HexDecryptUtils.decrypt(new byte[]{}, 145));
            } else {
                map.put(HexDecryptUtils.decrypt(new byte[]{}, 144), du + "");
            }
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 178), du + "");
            event(context, eventId, map);

        } else {
            // Other events go to each plugin without parameters, then to the key-behavior mirror
            // with null parameters.
            for (final AnalyticsTracker plugin : plugins) {
                plugin.event(context, eventId);
            }
            trackKeyBehavior(eventId, null);
        }
    }

    public void event(Context context, final String eventId, final String value) {
        // A null value falls back to the no-value overload, including its prefix check.
        if (value == null) {
            event(context, eventId);
        } else {
            for (final AnalyticsTracker plugin : plugins) {
                plugin.event(context, eventId, value);
            }
            // The mirror gets a one-entry map keyed by the event ID itself, the same shape
            // AnalyticsAdapter builds for a single value.
            HashMap<String, String> map = new HashMap<String, String>(1);
            map.put(eventId, value);
            trackKeyBehavior(eventId, map);
        }
    }

    public void event(Context context, final String eventId, HashMap<String, String> params) {
        try {
            // Each plugin and the mirror get their own copy, so a recipient that changes its map
            // cannot affect the next one or the caller's map. A null map makes the copy throw.
            // That, like any plugin failure, is caught and skips the remaining plugins and the
            // mirror for this event.
            HashMap<String, String> paramInfo = new HashMap<String, String>(params);

            for (final AnalyticsTracker plugin : plugins) {
                plugin.event(context, eventId, new HashMap<String, String>(paramInfo));
            }
            trackKeyBehavior(eventId, new HashMap<String, String>(paramInfo));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void eventValue(Context context, final String eventId, HashMap<String, String> map, int du) {
        // The same map instance goes to every plugin, and nothing is mirrored to key behaviors.
        for (final AnalyticsTracker plugin : plugins) {
            plugin.eventValue(context, eventId, map, du);
        }

    }

    public void failLevel(String level, String msg) {
        for (final AnalyticsTracker plugin : plugins) {
            plugin.failLevel(level, msg);
        }
        // The key-behavior name is a fixed prefix followed by the level, and msg goes only to the
        // plugins.
        trackKeyBehavior(HexDecryptUtils.decrypt(new byte[]{}, 8) + level, null);
    }

    public void finishLevel(String level, String msg) {
        for (final AnalyticsTracker plugin : plugins) {
            plugin.finishLevel(level, msg);
        }
        trackKeyBehavior(HexDecryptUtils.decrypt(new byte[]{}, 94) + level, null);
    }

    public void init(Context context) {
        if (!initialized) {
            // Set before any plugin runs, so a nested init call returns at once.
            initialized = true;

            for (final AnalyticsTracker plugin : plugins) {
                plugin.init(context);
            }

            // 首次启动时只发送一次
            int activeCount = KvStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 209), 0);
            // A stored count of 0 triggers a one-time event and stores 1 through KvStore. Both
            // launch events go through event(Context, String), so they also reach the mirror and
            // the prefix check.
            if (activeCount == 0) {
                KvStore.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 115), 1);
                event(context, Base64DecryptUtils.decrypt(new byte[]{}, 70));
            }
            // Sent on every first init of an instance, after the one-time event if that was due.
            event(context, HexDecryptUtils.decrypt(new byte[]{}, 78));
        }
    }

    public void limitedEvent(Context context, final String eventId, HashMap<String, String> map) {
        // A null map is replaced. A non-null map is filled in place, so the caller sees the four
        // added entries.
        if (map == null) map = new HashMap<String, String>();
        // Each value from az is turned into a string before it is stored.
        String cid = az.gquuDBWttqWeQRoqmnQ();
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 2), cid);
        String pageId = "" + az.IUWCLZoHKMjOTyCwdYPZ();
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 154), pageId);
        String showCount = "" + az.rhJs();
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 191), showCount);
        String clickCount = "" + az.oejQkY();
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 236), clickCount);
        // Unlike event, no copy is made, so every plugin shares this map, and nothing is mirrored.
        for (final AnalyticsTracker plugin : plugins) {
            plugin.event(context, eventId, map);
        }
    }

    public void onPageEnd(String pageName) {
        for (final AnalyticsTracker plugin : plugins) {
            plugin.onPageEnd(pageName);
        }
    }

    public void onPageStart(String pageName) {
        for (final AnalyticsTracker plugin : plugins) {
            plugin.onPageStart(pageName);
        }
    }

    public void pay(double cash, double coin, int source) {
        for (final AnalyticsTracker plugin : plugins) {
            plugin.pay(cash, coin, source);
        }
    }

    public void pay(double cash, String currency, int virtualCurrencyQuantity, double virtualCurrencyPrice, int source) {
        for (final AnalyticsTracker plugin : plugins) {
            plugin.pay(cash, currency, virtualCurrencyQuantity, virtualCurrencyPrice, source);
        }
    }

    public void profileSignIn(String ID) {
        for (final AnalyticsTracker plugin : plugins) {
            plugin.profileSignIn(ID);
        }
    }

    public void profileSignIn(String provider, String ID) {
        for (final AnalyticsTracker plugin : plugins) {
            plugin.profileSignIn(provider, ID);
        }
    }

    public void profileSignOff() {
        for (final AnalyticsTracker plugin : plugins) {
            plugin.profileSignOff();
        }
    }

    public void setAccountId(String id) {
        for (final AnalyticsTracker plugin : plugins) {
            plugin.setAccountId(id);
        }
    }


    public void setFirstLaunchEvent(Context context, List<String> list) {
        for (final AnalyticsTracker plugin : plugins) {
            plugin.setFirstLaunchEvent(context, list);
        }
    }

    public void setOpenGLContext(GL10 gl10) {
        for (final AnalyticsTracker plugin : plugins) {
            plugin.setOpenGLContext(gl10);
        }
    }

    public void setPlayerLevel(int level) {
        for (final AnalyticsTracker plugin : plugins) {
            plugin.setPlayerLevel(level);
        }
        // The player level is also mirrored as a key behavior named by a fixed prefix plus the
        // number.
        trackKeyBehavior(Base64DecryptUtils.decrypt(new byte[]{}, 93) + level, null);
    }

    public void startLevel(String level) {
        for (final AnalyticsTracker plugin : plugins) {
            plugin.startLevel(level);
        }
        // The start is mirrored the same way as finish and fail, with its own prefix before the
        // level.
        trackKeyBehavior(HexDecryptUtils.decrypt(new byte[]{}, 130) + level, null);
    }

    public void trackCommonParameter(Map<String, ?> params) {
        for (final AnalyticsTracker plugin : plugins) {
            // Common parameters are forwarded to plugins only, with no copy and no mirror.
            plugin.trackCommonParameter(params);
        }
    }

    public void trackCustomParameter(String name) {
        for (final AnalyticsTracker plugin : plugins) {
            plugin.trackCustomParameter(name);
        }
    }

    public void use(String item, int number, double price) {
        for (final AnalyticsTracker plugin : plugins) {
            plugin.use(item, number, price);
        }
    }


    /**
     * Collects plugin class names from every configured XML entry first, then loads each one.
     */
    private void loadPlugins(Context context) {
        final List<String> classes = new ArrayList<String>();

        // loadPlugin
        // 加载XML文件
        try {
            // The asset name is decoded through SecureStrings. A null or empty entry list leaves
            // the plugin list empty.
            List<String> configList = PackedAssetLoader.loadEntries(context, SecureStrings.getDefault().decrypt(Base64DecryptUtils.decrypt(new byte[]{}, 232)));
            if (configList == null || configList.size() == 0) {
                return;
            }
            for (String xml : configList) {
                // Each entry is parsed from its bytes in the platform default charset.
                Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes()));
                Element root = doc.getDocumentElement();
                if (root == null) {
                    continue;
                }
                // Only the first element with the configured tag is used, and its text is taken as
                // a fully qualified class name.
                Element item = (Element) root.getElementsByTagName(HexDecryptUtils.decrypt(new byte[]{}, 220)).item(0);
                if (item != null) {
                    // A class name repeated across entries is loaded only once.
                    if (!classes.contains(item.getTextContent())) {
                        classes.add(item.getTextContent());
                    }
                }

            }
        } catch (IOException e) {
            // These catches sit outside the loop, so a bad entry stops reading later entries, but
            // names gathered before it are still loaded.
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }

        // 加载Class
        for (final String pluginClass : classes) {
            loadPluginClass(pluginClass, context);
        }
    }

    private void loadPluginClass(final String pluginClass, Context context) {
        if (pluginClass == null) {
            return;
        }
        // Plugin classes must be visible to the dispatcher's own class loader.
        final ClassLoader classLoader = this.getClass().getClassLoader();
        try {
            final Class<AnalyticsTracker> baseClass = AnalyticsTracker.class;
            final Class<?> theClass = classLoader.loadClass(pluginClass);
            // Classes that are not AnalyticsTracker subtypes are skipped without any message.
            if (!baseClass.isAssignableFrom(theClass)) {
                return;
            }
            // Needs an accessible no-argument constructor. Load or instantiation exceptions are
            // swallowed, and that plugin is simply absent from the list.
            final AnalyticsTracker plugin = (AnalyticsTracker) theClass.newInstance();
            plugins.add(plugin);
        } catch (final Exception e) {
            // 无法加载的插件类被忽略
        }
    }
}
