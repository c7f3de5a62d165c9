/*
 * Singleton through which every game order passes. All orderPay overloads build a ConfigParams and
 * end in dispatch. dispatch records the order with PayManager, applies the spending cap, and runs
 * the chosen plugin's pay on the main thread. Results come back through recordResult, which
 * updates the cap and adds paid orders (status 0) to an unshipped list kept as a JSON array in
 * shared preferences until consumeOrderLocked removes them. Fee configs and the quota are loaded
 * on first use and cached. Their getters, and the unshipped-list methods, synchronize on this
 * instance.
 */
package app.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.jf.pgt.AbstractAdHelper;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.boot.SdkManager;
import app.sdk.pay.order.PayManager;

/**
 * The channel pay front: the game's orders (billing point, amount, pay type, order id),
 * the fee config, the minors' spending cap, the paid orders not yet shipped, the exit hooks.
 */
public class OrderManager {

    public static final String FEE_CONFIG = "fee.xml";
    /**
     * Formatted with the pay type, so type 3 reads "fee_3.xml".
     */
    public static final String FEE_CONFIG_OF_TYPE = "fee_%d.xml";
    /**
     * Preference file and key under which the unshipped order ids are stored as a JSON array
     * string, such as ["A1","B2"].
     */
    public static final String ORDER_PREFS = "order_store";
    public static final String KEY_UNSHIPPED = "unshipped";
    /**
     * Preference name handed to MonthlyQuota.loadPrefs.
     */
    public static final String QUOTA_PREFS = "pay_quota";

    /**
     * Used for the unshipped-list delivery and for checkOrderId: code 0 means listed or waiting, 1
     * means not waiting.
     */
    public interface OrderCallback {
        void onOrderResult(int resCode, String strResult);
    }

    private static volatile OrderManager instance;

    /**
     * Per-pay-type cache. A type with no file of its own maps to the default config object, so it
     * is not looked up again.
     */
    private final HashMap<Integer, ChannelConfig> feeInfos = new HashMap<>();
    private ChannelConfig defaultFeeInfo;
    /**
     * Created by getQuota. Callers read this field only after getQuota returned non-null.
     */
    private MonthlyQuota quota;
    private Runnable gameExitCallback;
    private Runnable openExitGameCallback;
    /**
     * Each user copies this into a local first, so the null check and the call see the same object
     * even if it is replaced meanwhile.
     */
    private OrderCallback unshippedCallback;
    /**
     * Bound to the main looper, so tasks posted from any thread run on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static OrderManager getInstance() {
        if (instance == null) {
            synchronized (OrderManager.class) {
                if (instance == null) {
                    instance = new OrderManager();
                }
            }
        }
        return instance;
    }

    // ---- orders ----

    public void orderPay(int billingPoint, int amount) {
        // Uses the default plugin's pay type and an empty order id, so the order title falls back
        // to the billing point.
        orderPay(billingPoint, amount, getDefaultPayType(), "");
    }

    public void orderPay(int billingPoint, String orderId) {
        ChannelConfig.ConfigItem item = findFeeItem(billingPoint);
        // The amount comes from the fee item's rank, and is 0 when the billing point is not in the
        // default fee config.
        orderPay(billingPoint, item == null ? 0 : item.getRank(), getDefaultPayType(), orderId);
    }

    public void orderPay(int billingPoint, int amount, String orderId) {
        orderPay(billingPoint, amount, getDefaultPayType(), orderId);
    }

    public void orderPay(int billingPoint, int amount, int payType, String orderId) {
        orderPay(billingPoint, amount, payType, orderId, "", 0, "", "", "", "");
    }

    /**
     * Fills ConfigParams from the arguments. The pay type goes into level, the billing point into
     * tag, and the amount into both count and state. A fee item found for the billing point
     * supplies the label and message in place of productName and productDesc. Null strings become
     * "".
     */
    public void orderPay(int billingPoint, int amount, int payType, String orderId, String productName, int type,
                         String productDesc, String author, String info, String sign) {
        ConfigParams params = new ConfigParams();
        ChannelConfig.ConfigItem item = findFeeItem(billingPoint);
        params.setLevel(payType);
        params.setCount(amount);
        params.setState(amount);
        params.setTag(String.valueOf(billingPoint));
        // The order id is the title unless it is empty; billingPoint 5 with orderId "" gives title
        // "5".
        params.setTitle(orderId == null || orderId.length() == 0 ? String.valueOf(billingPoint) : orderId);
        params.setLabel(item != null ? item.getTitle() : productName == null ? "" : productName);
        params.setMessage(item != null ? item.getContent() : productDesc == null ? "" : productDesc);
        params.setExtra(info == null ? "" : info);
        params.setRemark(sign == null ? "" : sign);
        params.setPriority(type);
        // The author attribute is added only when it is non-empty.
        if (author != null && author.length() > 0) {
            params.putAttribute("author", author);
        }
        dispatch(params);
    }

    /** An order given as a map (from the game's JSON); {@code testFlag} 1 marks a test order. */
    public void orderPay(int testFlag, HashMap<String, String> map) {
        // A null map becomes an empty one, and the test attribute is always set, for example "1"
        // for testFlag 1.
        ConfigParams params = new ConfigParams(map == null ? new HashMap<String, String>() : map);
        params.putAttribute("test", String.valueOf(testFlag));
        dispatch(params);
    }

    /** An order re-issued by the pay chooser with the plugin the user picked. */
    public void orderPay(Map<String, Object> map) {
        // Every value becomes a string through String.valueOf, and entries with a null key or
        // value are dropped, so {"price": 6, "x": null} gives {"price": "6"}.
        HashMap<String, String> values = new HashMap<>();
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    values.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        dispatch(new ConfigParams(values));
    }

    /**
     * Sends an order to the plugin of its pay type (else the default plugin), after the
     * minors' spending cap. An order that no plugin can take fails.
     */
    public void dispatch(final ConfigParams params) {
        PayManager payManager = PayManager.getSdk();
        // The order info is stored as the temp info, and under its title, before any check, so it
        // is kept even for orders that go on to fail here.
        HashMap<String, String> info = ConfigParams.toMap(params);
        payManager.setOrderTempInfo(info);
        payManager.putPayMap(params.getTitle(), info);
        // getQuota may create the quota and returns null when the application is not yet set, in
        // which case no cap applies. When checkLimit is true for the count, the order gets status
        // 1 and is reported through onPluginResult with no plugin, and no plugin is called.
        if (getQuota() != null && quota.checkLimit(params.getCount())) {
            params.setStatus(1);
            payManager.onPluginResult(null, params);
            return;
        }
        // The plugin is chosen by the order's level, which holds the pay type, with the default
        // plugin as fallback; with neither, the order fails the same way as a capped one.
        AbstractAdHelper plugin = payManager.findPlugin(params.getLevel());
        if (plugin == null) {
            plugin = payManager.getDefaultPlugin();
        }
        if (plugin == null) {
            params.setStatus(1);
            payManager.onPluginResult(null, params);
            return;
        }
        final AbstractAdHelper target = plugin;
        // The plugin's pay runs on the main thread, inline when already there. The active activity
        // is read when the task runs, not when dispatch was called.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Activity activity = SdkManager.getInstance().getActiveActivity();
                target.pay(activity, params);
            }
        });
    }

    /** Every order's result: counted against the spending cap; a paid one waits to be shipped. */
    public void recordResult(ConfigParams params) {
        // Every result is passed to checkAmount. A status-0 result also adds its title to the
        // unshipped list, and addUnshipped ignores repeats.
        if (getQuota() != null) {
            quota.checkAmount(params);
        }
        if (params.getStatus() == 0) {
            addUnshipped(params.getTitle());
        }
    }

    public void setPayResultCallback(PayManager.PluginListener listener) {
        PayManager.getSdk().setPluginListener(listener);
    }

    public HashMap<String, String> getOrderTempInfo() {
        return PayManager.getSdk().getOrderTempInfo();
    }

    public HashMap<String, String> getPayGiftParam(String orderId, boolean remove) {
        return PayManager.getSdk().getPayGiftParam(orderId, remove);
    }

    // ---- fee config ----

    public synchronized ChannelConfig getDefaultFeeInfo() {
        // Loaded once. With no context it returns null without caching, so a later call tries
        // again.
        if (defaultFeeInfo == null) {
            Context context = SdkManager.getInstance().getSafeContext();
            if (context == null) {
                return null;
            }
            ChannelConfig config = new ChannelConfig();
            config.loadConfig(context, FEE_CONFIG);
            defaultFeeInfo = config;
        }
        return defaultFeeInfo;
    }

    /** The fee config of a pay type: its own file when there is one, else the default one. */
    public synchronized ChannelConfig getFeeInfo(int type) {
        ChannelConfig config = feeInfos.get(type);
        if (config == null) {
            Context context = SdkManager.getInstance().getSafeContext();
            if (context == null) {
                return null;
            }
            config = new ChannelConfig();
            config.loadConfig(context, String.format(java.util.Locale.US, FEE_CONFIG_OF_TYPE, type));
            // A null raw XML means the per-type file was not loaded. The default config is used
            // instead and cached under this type.
            if (config.getRawXml() == null) {
                config = getDefaultFeeInfo();
            }
            feeInfos.put(type, config);
        }
        return config;
    }

    private ChannelConfig.ConfigItem findFeeItem(int billingPoint) {
        // Billing-point lookups always use the default fee config, never a per-type one.
        ChannelConfig config = getDefaultFeeInfo();
        return config == null ? null : config.findItemByType(billingPoint);
    }

    /** The pay type of the default (highest-priority) plugin, 0 when none is attached. */
    public int getDefaultPayType() {
        AbstractAdHelper plugin = PayManager.getSdk().getDefaultPlugin();
        return plugin == null ? 0 : plugin.getAdType();
    }

    /** The channel (market) of the default plugin, 0 when none is attached. */
    public int getMarketType() {
        // Reads the default plugin's sdk type, the same way getDefaultPayType reads its ad type.
        AbstractAdHelper plugin = PayManager.getSdk().getDefaultPlugin();
        return plugin == null ? 0 : plugin.getSdkType();
    }

    // ---- spending cap ----

    public synchronized MonthlyQuota getQuota() {
        if (quota == null) {
            // Returns null without caching until the application is set, so the quota is created
            // on the first call after that.
            if (SdkManager.getInstance().getApplication() == null) {
                return null;
            }
            MonthlyQuota q = new MonthlyQuota();
            q.loadPrefs(QUOTA_PREFS);
            quota = q;
        }
        return quota;
    }

    // ---- paid orders not yet shipped ----

    private SharedPreferences orderPrefs() {
        Context context = SdkManager.getInstance().getSafeContext();
        return context == null ? null : context.getSharedPreferences(ORDER_PREFS, Context.MODE_PRIVATE);
    }

    private synchronized List<String> readUnshipped() {
        // Each call builds a fresh list from preferences; callers may change it freely and persist
        // it with writeUnshipped.
        List<String> list = new ArrayList<>();
        SharedPreferences prefs = orderPrefs();
        if (prefs == null) {
            return list;
        }
        try {
            // A missing key reads as "[]", so a first read gives an empty list.
            JSONArray array = new JSONArray(prefs.getString(KEY_UNSHIPPED, "[]"));
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (Exception e) {
            // a damaged list reads as empty
        }
        return list;
    }

    private synchronized void writeUnshipped(List<String> list) {
        SharedPreferences prefs = orderPrefs();
        if (prefs != null) {
            // apply writes to disk in the background, but the in-memory preferences already hold
            // the new value, so the next readUnshipped sees it.
            prefs.edit().putString(KEY_UNSHIPPED, new JSONArray(list).toString()).apply();
        }
    }

    /**
     * Skips null and empty ids. Being synchronized with consumeOrderLocked on this instance, its
     * read-modify-write cannot interleave with a removal. The nested synchronized calls re-enter
     * the same lock.
     */
    private synchronized void addUnshipped(String orderId) {
        if (orderId == null || orderId.length() == 0) {
            return;
        }
        List<String> list = readUnshipped();
        if (!list.contains(orderId)) {
            list.add(orderId);
            writeUnshipped(list);
        }
    }

    /** The paid orders not yet shipped, as a JSON array of order ids. */
    public String getUnshippedOrderList() {
        // Gives "[]" when nothing is waiting, or something like ["A1","B2"].
        return new JSONArray(readUnshipped()).toString();
    }

    public void setUnshippedCallback(OrderCallback callback) {
        unshippedCallback = callback;
    }

    /** Reads the unshipped list off the main thread and hands it to the callback (code 0). */
    public void getUnshippedOrderListInThread() {
        // Starts a new thread on every call. The callback is read when the result reaches the main
        // thread, so one set after this call still receives it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String list = getUnshippedOrderList();
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        OrderCallback callback = unshippedCallback;
                        if (callback != null) {
                            callback.onOrderResult(0, list);
                        }
                    }
                });
            }
        }).start();
    }

    /** Marks a paid order shipped; returns its id, or "" when it was not waiting. */
    public synchronized String consumeOrderLocked(String orderId) {
        // Removes only the first match. With ["A1","B2"], consuming "A1" returns "A1" and leaves
        // ["B2"]; a second call with "A1" returns "".
        List<String> list = readUnshipped();
        if (orderId != null && list.remove(orderId)) {
            writeUnshipped(list);
            return orderId;
        }
        return "";
    }

    /** Tells the unshipped callback whether an order is paid and waiting (0) or not (1). */
    public void checkOrderId(String orderId) {
        // Runs on the caller's thread. A null id is reported as code 1 with "".
        OrderCallback callback = unshippedCallback;
        if (callback == null) {
            return;
        }
        boolean waiting = orderId != null && readUnshipped().contains(orderId);
        callback.onOrderResult(waiting ? 0 : 1, orderId == null ? "" : orderId);
    }

    // ---- pay-fail dialog ----

    /** Offers to pay a failed order again. */
    public void showPayFailDialog(Context context, final ConfigParams params) {
        if (context == null || params == null) {
            return;
        }
        // The pay-fail dialog is built fresh on each call and wired to two button listeners.
        final PopupDialog dialog = new PopupDialog(context);
        // the listeners the dialog's buttons call (its buttons stay as its layout has them)
        dialog.positiveListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first. The same params then get status -4 and go through
                // dispatch again, so the spending cap and plugin choice are applied anew.
                dialog.dismiss();
                params.setStatus(-4);
                dispatch(params);
            }
        };
        dialog.negativeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };
        dialog.show();
    }

    // ---- exit, market ----

    public void setGameExitCallback(Runnable callback) {
        gameExitCallback = callback;
    }

    /** The channel's own exit flow (its exit dialog), set by the channel plugin. */
    public void setOpenExitGameCallback(Runnable callback) {
        openExitGameCallback = callback;
    }

    public boolean isExitGame() {
        // True only once a channel plugin has set its exit flow; the game's own exit callback does
        // not count.
        return openExitGameCallback != null;
    }

    /** The more-games page address, from the SDK settings ("" when there is none). */
    private String moreGameUrl() {
        SharedPreferences prefs = SdkManager.getInstance().getConfig();
        // "" both when the SDK has no settings and when the key is absent.
        return prefs == null ? "" : prefs.getString(SdkManager.KEY_MORE_GAME_URL, "");
    }

    public boolean isMoreGame() {
        // Lets callers tell whether openMoreGame has an address to open.
        return moreGameUrl().length() > 0;
    }

    /** Exits through the channel's exit flow when there is one, else through the game's. */
    public void openExitGame() {
        // The channel's exit flow wins over the game's. Either runs on the main thread, and
        // nothing happens when neither is set.
        Runnable callback = openExitGameCallback != null ? openExitGameCallback : gameExitCallback;
        if (callback != null) {
            runOnMain(callback);
        }
    }

    public void openMoreGame() {
        SdkManager.getInstance().openUrl(moreGameUrl());
    }

    public void openAppraise() {
        // Opens the store page of this app's own package.
        Context context = SdkManager.getInstance().getSafeContext();
        if (context != null) {
            openMarket(context.getPackageName());
        }
    }

    /** The store page of a package (the game calls openMarket(pkgName)). */
    public void openMarket(String pkgName) {
        Context context = SdkManager.getInstance().getSafeContext();
        if (context == null || pkgName == null || pkgName.length() == 0) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkgName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // no app handles the market link
        }
    }

    private void runOnMain(Runnable task) {
        // On the main thread the task runs before this returns; from other threads it only queues,
        // and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }
}
