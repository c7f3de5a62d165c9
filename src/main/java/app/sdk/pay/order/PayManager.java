/*
 * Singleton registry of pay plugins that also routes order results. attachPlugins creates each
 * class in PLUGIN_CLASSES once, keeps those whose canLoad passes, and tells the PluginListener;
 * findPlugin and getDefaultPlugin choose among the kept plugins. orderPay builds a ConfigParams,
 * marks it as an own order by identity and sends it through OrderManager.dispatch. onPluginResult
 * records every result, then sends own orders to the OrderHandler and all others to the
 * PluginListener. payMaps holds copies of per-order info, which OrderReplenisher reads back for
 * redelivery.
 */
package app.sdk.pay.order;

import android.content.Context;

import com.jf.pgt.AbstractAdHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import app.ui.dialog.ConfigParams;
import app.ui.dialog.OrderManager;

/**
 * The pay plugin registry and the SDK's own pay front.
 * The app creates and attaches its plugins ({@link #attachPlugins}, from the app's SDK init);
 * results of orders issued here go to the {@link OrderHandler}, the others to the
 * {@link PluginListener} that {@link OrderManager#setPayResultCallback} set.
 */
public class PayManager {

    /** The app's pay plugins, created by name so that each joins when it is in the build. */
    public static final String[] PLUGIN_CLASSES = {
            "com.ixtelor.XiaomiSdkManager",
            "com.midevio.popup.OrderPayPopup",
    };

    public interface OrderHandler {
        void onOrder(ConfigParams param);
    }

    public interface PluginListener {
        void onOrderDone(ConfigParams param);

        void onPluginAttached(AbstractAdHelper plugin);
    }

    private static volatile PayManager instance;

    /**
     * Guarded by synchronizing on the list itself; getPlugins hands out copies.
     */
    private final List<AbstractAdHelper> plugins = new ArrayList<>();
    /**
     * Identity-keyed, so an order counts as own only when the very ConfigParams object built in
     * orderPay comes back, not an equal one.
     */
    private final Map<ConfigParams, Boolean> ownOrders = Collections.synchronizedMap(new IdentityHashMap<ConfigParams, Boolean>());
    /**
     * Guarded by its own monitor; putPayMap and getPayGiftParam copy maps in and out, so a caller
     * never holds the stored map.
     */
    private final HashMap<String, HashMap<String, String>> payMaps = new HashMap<>();
    /**
     * Not synchronized; the setters replace the reference, and getOrderTempInfo returns the live
     * map.
     */
    private HashMap<String, String> orderTempInfo = new HashMap<>();
    private OrderHandler orderHandler;
    private PluginListener pluginListener;
    /**
     * Set under this object's lock before the loop, so any later attachPlugins call returns at
     * once, even if the first call found no plugin.
     */
    private boolean pluginsAttached;

    public static PayManager getInstance() {
        if (instance == null) {
            synchronized (PayManager.class) {
                if (instance == null) {
                    instance = new PayManager();
                }
            }
        }
        return instance;
    }

    public static PayManager getSdk() {
        return getInstance();
    }

    public void setOrderHandler(OrderHandler handler) {
        orderHandler = handler;
    }

    public void setPluginListener(PluginListener listener) {
        pluginListener = listener;
    }

    /** Creates the app's pay plugins and lets each load; a plugin that loads is attached. */
    public synchronized void attachPlugins(Context context) {
        if (pluginsAttached) {
            return;
        }
        pluginsAttached = true;
        for (String name : PLUGIN_CLASSES) {
            AbstractAdHelper plugin;
            try {
                // A class that is absent from the build, fails to construct or fails the cast is
                // skipped; catching Throwable also covers linkage errors.
                plugin = (AbstractAdHelper) Class.forName(name).newInstance();
            } catch (Throwable e) {
                continue;
            }
            if (plugin.canLoad(context)) {
                notifyListener(plugin);
            }
        }
    }

    /** Attaches a loaded plugin (once) and tells the listener. */
    public void notifyListener(AbstractAdHelper plugin) {
        if (plugin == null) {
            return;
        }
        synchronized (plugins) {
            // contains uses equals, so a plugin attached twice is listed once, yet the listener is
            // told both times.
            if (!plugins.contains(plugin)) {
                plugins.add(plugin);
            }
        }
        // Read into a local so that a concurrent setPluginListener(null) between the check and the
        // call cannot cause a NullPointerException.
        PluginListener listener = pluginListener;
        if (listener != null) {
            listener.onPluginAttached(plugin);
        }
    }

    public AbstractAdHelper findPlugin(int type) {
        synchronized (plugins) {
            for (AbstractAdHelper plugin : plugins) {
                // When several plugins report the same type, the first one attached wins.
                if (plugin.getAdType() == type) {
                    return plugin;
                }
            }
        }
        return null;
    }

    /** The attached plugin of highest priority, or null. */
    public AbstractAdHelper getDefaultPlugin() {
        AbstractAdHelper best = null;
        synchronized (plugins) {
            for (AbstractAdHelper plugin : plugins) {
                // The strict greater-than keeps the earlier plugin on ties; for example,
                // priorities 3, 5, 5 pick the first 5.
                if (best == null || plugin.getPriority() > best.getPriority()) {
                    best = plugin;
                }
            }
        }
        return best;
    }

    public List<AbstractAdHelper> getPlugins() {
        synchronized (plugins) {
            return new ArrayList<>(plugins);
        }
    }

    /** Opens the pay page of the plugin of the given type. */
    public void orderPay(int payChannel) {
        // Defaults: count 1, price 0, empty goods id.
        orderPay(payChannel, 1, 0, "");
    }

    /** Pays goods through the plugin of the given type: count, price in cents, goods id. */
    public void orderPay(int payIndex, int num, int dollar, String goodsId) {
        // Example: orderPay(2, 3, 600, "g1") gives level 2, count and state 600, tag and title g1,
        // and extra 3.
        ConfigParams params = new ConfigParams();
        params.setLevel(payIndex);
        params.setCount(dollar);
        params.setState(dollar);
        params.setTag(goodsId == null ? "" : goodsId);
        params.setTitle(goodsId == null ? "" : goodsId);
        params.setExtra(String.valueOf(num));
        // Marked before dispatch, so a result delivered synchronously during dispatch is already
        // recognized as own.
        ownOrders.put(params, Boolean.TRUE);
        OrderManager.getInstance().dispatch(params);
    }

    /** An order's result from its plugin: kept by the order front, then handed to the game's side. */
    public void onPluginResult(AbstractAdHelper plugin, ConfigParams params) {
        // Every result is recorded first, whether or not anyone receives it.
        OrderManager.getInstance().recordResult(params);
        // remove both tests and clears the mark, so a second result for the same object goes to
        // the PluginListener instead.
        if (ownOrders.remove(params) != null) {
            OrderHandler handler = orderHandler;
            if (handler != null) {
                handler.onOrder(params);
            }
            // Own orders never reach the PluginListener, even when no OrderHandler is set.
            return;
        }
        PluginListener listener = pluginListener;
        if (listener != null) {
            listener.onOrderDone(params);
        }
    }

    /** Hands a paid order again to the game's pay result callback (orders not shipped yet). */
    public void redeliver(ConfigParams params) {
        // Skips both the own-order check and the recording step: redelivered orders go only to the
        // PluginListener.
        PluginListener listener = pluginListener;
        if (listener != null) {
            listener.onOrderDone(params);
        }
    }

    /** The stored info of an order; removed when {@code remove} is true. */
    public HashMap<String, String> getPayGiftParam(String orderId, boolean remove) {
        synchronized (payMaps) {
            // Example: calling getPayGiftParam("o1", true) twice returns the stored copy first and
            // an empty map the second time.
            HashMap<String, String> map = remove ? payMaps.remove(orderId) : payMaps.get(orderId);
            return map == null ? new HashMap<String, String>() : new HashMap<>(map);
        }
    }

    public void putPayMap(String orderId, HashMap<String, String> map) {
        if (orderId == null || map == null) {
            return;
        }
        synchronized (payMaps) {
            payMaps.put(orderId, new HashMap<>(map));
        }
    }

    public HashMap<String, String> getOrderTempInfo() {
        return orderTempInfo;
    }

    public void setOrderTempInfo(HashMap<String, String> info) {
        // A null argument becomes an empty map, so getOrderTempInfo never returns null.
        orderTempInfo = info == null ? new HashMap<String, String>() : info;
    }

    public void clearOrderTempInfo() {
        orderTempInfo = new HashMap<>();
    }
}
