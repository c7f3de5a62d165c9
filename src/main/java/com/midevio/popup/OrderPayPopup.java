/*
 * Builds a payment prompt dialog for an order, binds its close control and two pay buttons to pay
 * plugins held by PayManager, and sends an analytics event at each step. showAd is the entry
 * point: it calls createDialog, then bindAltPayButton and bindPayButton, and their two boolean
 * results choose between showing the dialog, handing the order to GameSdkBridge with one plugin
 * type, or failing the order. The close control and both buttons share the caller's ConfigParams.
 * Each event reads OrderManager's order temp info at the moment it fires. showAd does nothing but
 * report status -2 unless isInitialized() holds, and canLoad is the shown place that calls init().
 */
package com.midevio.popup;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.talmetec.dispatch.AnalyticsDispatcher;
import com.dklngd.GameSdkBridge;
import com.jf.pgt.AbstractAdHelper;
import com.reyun.tracking.utils.az;

import app.boot.SdkManager;
import app.asset.config.Logger2;
import app.asset.config.PreferenceHelper;
import app.ui.dialog.ConfigParams;
import app.ui.dialog.OrderManager;
import app.sdk.pay.order.PayManager;
import app.ui.dialog.PromptDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs as a plugin under AbstractAdHelper. It reports type 13 and priority 2 to the base class,
 * and it looks up the plugins of types 10 and 11 to drive the two pay buttons.
 */
public class OrderPayPopup extends AbstractAdHelper {

    @Override
    public String getPlacementId() {
        // The placement id is decoded again on every call rather than stored.
        return Base64DecryptUtils.decrypt(new byte[] {  }, 191);
    }

    @Override
    public int getAdType() {
        // Type code 13 identifies this helper. It is separate from the plugin types 10 and 11 that
        // the buttons request through findPlugin.
        return 13;
    }

    @Override
    public int getPriority() {
        // Priority value handed to the base class, which does the ordering.
        return 2;
    }

    @Override
    public boolean canLoad(Context context) {
        // Once initialized, this returns true without loading again, so repeated calls neither
        // notify the pay manager nor call init() a second time.
        if (isInitialized()) {
            return true;
        }
        // The result of load decides everything. On failure this method returns false and changes
        // no state of this class; on success the helper is registered and then initialized.
        boolean flag = load(context);
        if (flag) {
            // The pay manager is notified about this helper before init() runs.
            PayManager.getSdk().notifyListener(this);
            init();
        }
        return flag;
    }

    /**
     * Creates a non-cancelable PromptDialog whose state and label come from params and attaches a
     * close handler. It first tries an ImageButton found by resource name and falls back to an
     * ImageView. It returns null when the dialog has no window, before any control is bound or the
     * rating is set.
     */
    public final PromptDialog createDialog(final ConfigParams params) {
        PromptDialog dialog = new PromptDialog(SdkManager.getInstance().getSafeContext(), params.getState(), params.getLabel());
        // Back press and outside touches cannot close the dialog. It closes only through the close
        // control, which reports status 2, or through the plugin result callbacks set in the bind
        // methods.
        dialog.setCancelable(false);
        dialog.setTitle(Base64DecryptUtils.decrypt(new byte[] {  }, 237));
        // Without a window no view can be looked up, so the method gives up and returns null to
        // showAd.
        if (dialog.getWindow() == null) {
            return null;
        }
        Window window = dialog.getWindow();
        Resources res = SdkManager.getInstance().getSafeContext().getResources();
        String type = az.jMOuIZ();
        // The identifier is looked up by name and type in the package string from az.jMOuIZ(). If
        // no matching ImageButton turns up, the null check below switches to the ImageView lookup.
        int id = res.getIdentifier(HexDecryptUtils.decrypt(new byte[] {  }, 216), Base64DecryptUtils.decrypt(new byte[] {  }, 200), type);
        ImageButton closeButton = window.findViewById(id);
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    com.talmetec.dispatch.AnalyticsDispatcher dispatcher;
                    // The analytics event is sent only when temp info exists and is non-empty.
                    // Setting the status, calling handleResult and dismissing happen in every
                    // case.
                    HashMap<String, String> tempInfo = OrderManager.getInstance().getOrderTempInfo();
                    if (tempInfo != null && !tempInfo.isEmpty()) {
                        // A raw HashMap lets String ids and Object values from temp info sit in
                        // one event map.
                        HashMap eventData = new HashMap<>();
                        String appId = az.RvkEPgmy();
                        eventData.put(HexDecryptUtils.decrypt(new byte[] {  }, 176), appId);
                        String subChannel = az.NRFNBfulBspzEI();
                        eventData.put(Base64DecryptUtils.decrypt(new byte[] {  }, 176), subChannel);
                        // Six values are copied from temp info under new keys. A key that is
                        // missing in temp info is stored as a null value, which HashMap allows.
                        Object value = tempInfo.get(Base64DecryptUtils.decrypt(new byte[] {  }, 27));
                        eventData.put(HexDecryptUtils.decrypt(new byte[] {  }, 60), value);
                        value = tempInfo.get(HexDecryptUtils.decrypt(new byte[] {  }, 20));
                        eventData.put(Base64DecryptUtils.decrypt(new byte[] {  }, 53), value);
                        value = tempInfo.get(HexDecryptUtils.decrypt(new byte[] {  }, 135));
                        eventData.put(Base64DecryptUtils.decrypt(new byte[] {  }, 114), value);
                        value = tempInfo.get(HexDecryptUtils.decrypt(new byte[] {  }, 182));
                        eventData.put(Base64DecryptUtils.decrypt(new byte[] {  }, 159), value);
                        value = tempInfo.get(HexDecryptUtils.decrypt(new byte[] {  }, 108));
                        eventData.put(HexDecryptUtils.decrypt(new byte[] {  }, 85), value);
                        value = tempInfo.get(HexDecryptUtils.decrypt(new byte[] {  }, 16));
                        eventData.put(HexDecryptUtils.decrypt(new byte[] {  }, 248), value);
                        // The extra entry holds JSON. It is merged after the fixed keys, so any
                        // extra key that matches one of them replaces that earlier value.
                        String extra = tempInfo.get(Base64DecryptUtils.decrypt(new byte[] {  }, 59));
                        if (extra != null && extra.length() > 0) {
                            try {
                                Map<String, String> extraMap = PreferenceHelper.jsonToStringMap(extra);
                                eventData.putAll(extraMap);
                            } catch (Exception e) {
                                String logMessage = Base64DecryptUtils.decrypt(new byte[] {  }, 193);
                                logMessage += e.toString();
                                Logger2.printInfo(HexDecryptUtils.decrypt(new byte[] {  }, 243), logMessage);
                            }
                        }
                        dispatcher = AnalyticsDispatcher.getInstance();
                        Context context = SdkManager.getInstance().getSafeContext();
                        String eventCode = Base64DecryptUtils.decrypt(new byte[] {  }, 146);
                        dispatcher.event(context, eventCode, eventData);
                    }
                    // Status 2 is reported through handleResult before the dialog is dismissed, so
                    // the result goes out even if dismissing fails.
                    params.setStatus(2);
                    handleResult(params);
                    dialog.dismiss();
                }
            });
        } else {
            // Layout without an ImageButton: look for an ImageView close control instead
            Window window2 = dialog.getWindow();
            Resources res2 = SdkManager.getInstance().getSafeContext().getResources();
            String type2 = az.jMOuIZ();
            int id2 = res2.getIdentifier(HexDecryptUtils.decrypt(new byte[] {  }, 178), HexDecryptUtils.decrypt(new byte[] {  }, 225), type2);
            ImageView closeView = window2.findViewById(id2);
            // This debug line is written whether or not the ImageView turns out to exist.
            Logger2.printDebug(HexDecryptUtils.decrypt(new byte[] {  }, 48), Base64DecryptUtils.decrypt(new byte[] {  }, 130));
            // If neither control is found, no close handler is attached, and the non-cancelable
            // dialog can then close only through a plugin result callback.
            if (closeView != null) {
                closeView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        com.talmetec.dispatch.AnalyticsDispatcher dispatcher;
                        // Logs the tap, then builds the same kind of event as the ImageButton
                        // handler, using its own decoded keys and event code.
                        Logger2.printDebug(HexDecryptUtils.decrypt(new byte[] {  }, 227), HexDecryptUtils.decrypt(new byte[] {  }, 119));
                        HashMap<String, String> tempInfo = OrderManager.getInstance().getOrderTempInfo();
                        if (tempInfo != null && !tempInfo.isEmpty()) {
                            HashMap eventData = new HashMap<>();
                            String appId = az.RvkEPgmy();
                            eventData.put(HexDecryptUtils.decrypt(new byte[] {  }, 95), appId);
                            String subChannel = az.NRFNBfulBspzEI();
                            eventData.put(Base64DecryptUtils.decrypt(new byte[] {  }, 160), subChannel);
                            Object value = tempInfo.get(HexDecryptUtils.decrypt(new byte[] {  }, 53));
                            eventData.put(HexDecryptUtils.decrypt(new byte[] {  }, 212), value);
                            value = tempInfo.get(HexDecryptUtils.decrypt(new byte[] {  }, 116));
                            eventData.put(HexDecryptUtils.decrypt(new byte[] {  }, 174), value);
                            value = tempInfo.get(HexDecryptUtils.decrypt(new byte[] {  }, 71));
                            eventData.put(HexDecryptUtils.decrypt(new byte[] {  }, 170), value);
                            value = tempInfo.get(HexDecryptUtils.decrypt(new byte[] {  }, 149));
                            eventData.put(HexDecryptUtils.decrypt(new byte[] {  }, 199), value);
                            value = tempInfo.get(HexDecryptUtils.decrypt(new byte[] {  }, 150));
                            eventData.put(Base64DecryptUtils.decrypt(new byte[] {  }, 17), value);
                            value = tempInfo.get(Base64DecryptUtils.decrypt(new byte[] {  }, 95));
                            eventData.put(HexDecryptUtils.decrypt(new byte[] {  }, 44), value);
                            String extra = tempInfo.get(Base64DecryptUtils.decrypt(new byte[] {  }, 154));
                            if (extra != null && extra.length() > 0) {
                                try {
                                    Map<String, String> extraMap = PreferenceHelper.jsonToStringMap(extra);
                                    eventData.putAll(extraMap);
                                } catch (Exception e) {
                                    String logMessage = HexDecryptUtils.decrypt(new byte[] {  }, 57);
                                    logMessage += e.toString();
                                    Logger2.printInfo(HexDecryptUtils.decrypt(new byte[] {  }, 135), logMessage);
                                }
                            }
                            dispatcher = AnalyticsDispatcher.getInstance();
                            Context context = SdkManager.getInstance().getSafeContext();
                            String eventCode = Base64DecryptUtils.decrypt(new byte[] {  }, 17);
                            dispatcher.event(context, eventCode, eventData);
                        }
                        params.setStatus(2);
                        handleResult(params);
                        dialog.dismiss();
                    }
                });
            }
        }
        // The rating from params.getScale() is applied in both branches, after the close handler
        // is set up.
        dialog.setRating(params.getScale());
        return dialog;
    }

    /**
     * Binds the primary button to the plugin of type 11. It returns false and leaves the dialog
     * untouched when that plugin is missing or not initialized. A true result means the plugin's
     * result callback and the button's click listener are both set.
     */
    public final boolean bindAltPayButton(final PromptDialog promptDialog, final ConfigParams params) {
        AbstractAdHelper plugin = PayManager.getSdk().findPlugin(11);
        if (plugin != null && plugin.isInitialized()) {
            // When the plugin reports a result, the dialog is dismissed. The null check means a
            // null dialog is skipped here, but the setPrimaryListener call below still needs a
            // real dialog.
            plugin.setResultCallback(new ResultCallback() {

                @Override
                public void onResult(ConfigParams newParams) {
                    if (promptDialog != null) {
                        promptDialog.dismiss();
                    }
                }
            });
            // proxyParams is a separate object built from the map form of params. Mode 2 and level
            // 11 are set on it, not on the caller's params, which still feed createDialog and
            // showAd.
            HashMap<String, String> keyMap = ConfigParams.toMap(params);
            final ConfigParams proxyParams = new ConfigParams(keyMap);
            proxyParams.setMode(2);
            proxyParams.setLevel(11);
            promptDialog.setPrimaryListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    com.talmetec.dispatch.AnalyticsDispatcher dispatcher;
                    // The payment data is collected at click time. Count, state, level, extra and
                    // remark come from proxyParams, and only the label is read from the original
                    // params.
                    Map<String, Object> dataMap = new HashMap<>();
                    Integer count = proxyParams.getCount();
                    dataMap.put(HexDecryptUtils.decrypt(new byte[] {  }, 80), count);
                    Integer state = proxyParams.getState();
                    dataMap.put(HexDecryptUtils.decrypt(new byte[] {  }, 111), state);
                    String label = params.getLabel();
                    dataMap.put(HexDecryptUtils.decrypt(new byte[] {  }, 24), label);
                    Integer level = proxyParams.getLevel();
                    dataMap.put(Base64DecryptUtils.decrypt(new byte[] {  }, 72), level);
                    String extra = proxyParams.getExtra();
                    dataMap.put(HexDecryptUtils.decrypt(new byte[] {  }, 131), extra);
                    String remark = proxyParams.getRemark();
                    dataMap.put(Base64DecryptUtils.decrypt(new byte[] {  }, 154), remark);
                    Map<String, String> paramMap = proxyParams.getAttributes();
                    // Attributes are added last, so an attribute whose key matches one of the six
                    // fixed keys overwrites that value.
                    if (paramMap != null && !paramMap.isEmpty()) {
                        for (String key : paramMap.keySet()) {
                            Object value = paramMap.get(key);
                            dataMap.put(key, value);
                        }
                    }
                    // orderPay receives the map built above. Temp info is read only after this
                    // call, so the event reflects the state after the order was placed.
                    OrderManager.getInstance().orderPay(dataMap);
                    HashMap<String, String> tempInfo = OrderManager.getInstance().getOrderTempInfo();
                    if (tempInfo != null && !tempInfo.isEmpty()) {
                        HashMap eventData = new HashMap<>();
                        String appId = az.RvkEPgmy();
                        eventData.put(Base64DecryptUtils.decrypt(new byte[] {  }, 245), appId);
                        String subChannel = az.NRFNBfulBspzEI();
                        eventData.put(HexDecryptUtils.decrypt(new byte[] {  }, 219), subChannel);
                        Object value = tempInfo.get(HexDecryptUtils.decrypt(new byte[] {  }, 203));
                        eventData.put(HexDecryptUtils.decrypt(new byte[] {  }, 123), value);
                        value = tempInfo.get(HexDecryptUtils.decrypt(new byte[] {  }, 242));
                        eventData.put(HexDecryptUtils.decrypt(new byte[] {  }, 88), value);
                        value = tempInfo.get(HexDecryptUtils.decrypt(new byte[] {  }, 152));
                        eventData.put(HexDecryptUtils.decrypt(new byte[] {  }, 161), value);
                        value = tempInfo.get(Base64DecryptUtils.decrypt(new byte[] {  }, 250));
                        eventData.put(Base64DecryptUtils.decrypt(new byte[] {  }, 167), value);
                        value = tempInfo.get(Base64DecryptUtils.decrypt(new byte[] {  }, 26));
                        eventData.put(HexDecryptUtils.decrypt(new byte[] {  }, 177), value);
                        // The plugin type "11" is added to the event, which tells it apart from
                        // the secondary button's event. That event carries "10" in the same
                        // position.
                        String typeString = String.valueOf(11);
                        eventData.put(HexDecryptUtils.decrypt(new byte[] {  }, 110), typeString);
                        // As in the close handlers, the JSON extras are merged last, and a parse
                        // failure only drops them from the event after logging.
                        String extra2 = tempInfo.get(HexDecryptUtils.decrypt(new byte[] {  }, 10));
                        if (extra2 != null && extra2.length() > 0) {
                            try {
                                Map<String, String> extraMap = PreferenceHelper.jsonToStringMap(extra2);
                                eventData.putAll(extraMap);
                            } catch (Exception e) {
                                String logMessage = Base64DecryptUtils.decrypt(new byte[] {  }, 105);
                                logMessage += e.toString();
                                Logger2.printInfo(HexDecryptUtils.decrypt(new byte[] {  }, 72), logMessage);
                            }
                        }
                        dispatcher = AnalyticsDispatcher.getInstance();
                        Context context = SdkManager.getInstance().getSafeContext();
                        String eventCode = Base64DecryptUtils.decrypt(new byte[] {  }, 49);
                        dispatcher.event(context, eventCode, eventData);
                    }
                }
            });
            // Both the callback and the click listener are now attached. The true result is what
            // showAd needs before it will display the dialog.
            return true;
        }
        return false;
    }

    /**
     * Mirror of bindAltPayButton for the plugin of type 10, bound to the secondary button. Its
     * proxyParams carries level 10, and its events carry "10" as the type.
     */
    public final boolean bindPayButton(final PromptDialog promptDialog, final ConfigParams params) {
        AbstractAdHelper plugin = PayManager.getSdk().findPlugin(10);
        if (plugin != null && plugin.isInitialized()) {
            // The same dismiss-on-result callback as the type-11 plugin uses. Either plugin's
            // result therefore closes the one shared dialog.
            plugin.setResultCallback(new ResultCallback() {

                @Override
                public void onResult(ConfigParams newParams) {
                    if (promptDialog != null) {
                        promptDialog.dismiss();
                    }
                }
            });
            HashMap<String, String> keyMap = ConfigParams.toMap(params);
            final ConfigParams proxyParams = new ConfigParams(keyMap);
            proxyParams.setMode(2);
            proxyParams.setLevel(10);
            // The secondary listener repeats the primary button's steps: it builds the payment
            // map, calls orderPay, then sends an event tagged with type 10.
            promptDialog.setSecondaryListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    com.talmetec.dispatch.AnalyticsDispatcher dispatcher;
                    Map<String, Object> dataMap = new HashMap<>();
                    Integer count = proxyParams.getCount();
                    dataMap.put(Base64DecryptUtils.decrypt(new byte[] {  }, 76), count);
                    Integer state = proxyParams.getState();
                    dataMap.put(HexDecryptUtils.decrypt(new byte[] {  }, 234), state);
                    String label = params.getLabel();
                    dataMap.put(HexDecryptUtils.decrypt(new byte[] {  }, 188), label);
                    Integer level = proxyParams.getLevel();
                    dataMap.put(Base64DecryptUtils.decrypt(new byte[] {  }, 108), level);
                    String extra = proxyParams.getExtra();
                    dataMap.put(HexDecryptUtils.decrypt(new byte[] {  }, 196), extra);
                    String remark = proxyParams.getRemark();
                    dataMap.put(Base64DecryptUtils.decrypt(new byte[] {  }, 18), remark);
                    Map<String, String> paramMap = proxyParams.getAttributes();
                    if (paramMap != null && !paramMap.isEmpty()) {
                        for (String key : paramMap.keySet()) {
                            Object value = paramMap.get(key);
                            dataMap.put(key, value);
                        }
                    }
                    // orderPay runs before temp info is read, so the event sees the state after
                    // the order call.
                    OrderManager.getInstance().orderPay(dataMap);
                    HashMap<String, String> tempInfo = OrderManager.getInstance().getOrderTempInfo();
                    if (tempInfo != null && !tempInfo.isEmpty()) {
                        HashMap eventData = new HashMap<>();
                        String appId = az.RvkEPgmy();
                        eventData.put(HexDecryptUtils.decrypt(new byte[] {  }, 172), appId);
                        String subChannel = az.NRFNBfulBspzEI();
                        eventData.put(HexDecryptUtils.decrypt(new byte[] {  }, 179), subChannel);
                        Object value = tempInfo.get(HexDecryptUtils.decrypt(new byte[] {  }, 188));
                        eventData.put(Base64DecryptUtils.decrypt(new byte[] {  }, 72), value);
                        value = tempInfo.get(HexDecryptUtils.decrypt(new byte[] {  }, 96));
                        eventData.put(Base64DecryptUtils.decrypt(new byte[] {  }, 1), value);
                        value = tempInfo.get(Base64DecryptUtils.decrypt(new byte[] {  }, 137));
                        eventData.put(Base64DecryptUtils.decrypt(new byte[] {  }, 8), value);
                        value = tempInfo.get(Base64DecryptUtils.decrypt(new byte[] {  }, 206));
                        eventData.put(HexDecryptUtils.decrypt(new byte[] {  }, 39), value);
                        value = tempInfo.get(HexDecryptUtils.decrypt(new byte[] {  }, 149));
                        eventData.put(HexDecryptUtils.decrypt(new byte[] {  }, 77), value);
                        String typeString = String.valueOf(10);
                        eventData.put(HexDecryptUtils.decrypt(new byte[] {  }, 123), typeString);
                        String extra2 = tempInfo.get(HexDecryptUtils.decrypt(new byte[] {  }, 61));
                        if (extra2 != null && extra2.length() > 0) {
                            try {
                                Map<String, String> extraMap = PreferenceHelper.jsonToStringMap(extra2);
                                eventData.putAll(extraMap);
                            } catch (Exception e) {
                                String logMessage = HexDecryptUtils.decrypt(new byte[] {  }, 69);
                                logMessage += e.toString();
                                Logger2.printInfo(HexDecryptUtils.decrypt(new byte[] {  }, 79), logMessage);
                            }
                        }
                        dispatcher = AnalyticsDispatcher.getInstance();
                        Context context = SdkManager.getInstance().getSafeContext();
                        String eventCode = Base64DecryptUtils.decrypt(new byte[] {  }, 148);
                        dispatcher.event(context, eventCode, eventData);
                    }
                }
            });
            return true;
        }
        return false;
    }

    @Override
    public void showAd(Activity activity, ConfigParams params) {
        // Without initialization the order is answered at once with status -2, and no dialog is
        // created.
        if (!isInitialized()) {
            params.setStatus(-2);
            handleResult(params);
            return;
        }
        // createDialog may return null when the dialog has no window. The bind calls then receive
        // that null.
        final PromptDialog dialog = createDialog(params);
        // Both bind calls run one after the other, so each plugin is checked and bound even when
        // the other is missing. That leaves both flags set for the three-way choice below.
        boolean hasAltPlugin = bindAltPayButton(dialog, params);
        boolean hasPayPlugin = bindPayButton(dialog, params);
        // Both plugins bound: the dialog is shown. Exactly one: the order goes to GameSdkBridge.
        // Neither: the order fails with status 1.
        if (hasAltPlugin && hasPayPlugin) {
            // The dialog is shown before the display event is built. A missing or empty temp info
            // only skips the event, not the dialog.
            dialog.show();
            com.talmetec.dispatch.AnalyticsDispatcher dispatcher;
            HashMap<String, String> tempInfo = OrderManager.getInstance().getOrderTempInfo();
            if (tempInfo != null && !tempInfo.isEmpty()) {
                HashMap eventData = new HashMap<>();
                String appId = az.RvkEPgmy();
                eventData.put(HexDecryptUtils.decrypt(new byte[] {  }, 225), appId);
                String subChannel = az.NRFNBfulBspzEI();
                eventData.put(HexDecryptUtils.decrypt(new byte[] {  }, 102), subChannel);
                Object value = tempInfo.get(HexDecryptUtils.decrypt(new byte[] {  }, 253));
                eventData.put(Base64DecryptUtils.decrypt(new byte[] {  }, 63), value);
                value = tempInfo.get(Base64DecryptUtils.decrypt(new byte[] {  }, 237));
                eventData.put(HexDecryptUtils.decrypt(new byte[] {  }, 250), value);
                value = tempInfo.get(HexDecryptUtils.decrypt(new byte[] {  }, 216));
                eventData.put(Base64DecryptUtils.decrypt(new byte[] {  }, 55), value);
                value = tempInfo.get(HexDecryptUtils.decrypt(new byte[]  {  }, 196));
                eventData.put(Base64DecryptUtils.decrypt(new byte[] {  }, 153), value);
                value = tempInfo.get(HexDecryptUtils.decrypt(new byte[] {  }, 186));
                eventData.put(HexDecryptUtils.decrypt(new byte[] {  }, 246), value);
                // The JSON extras are merged into the event last, the same way as in the click
                // handlers.
                String extra = tempInfo.get(Base64DecryptUtils.decrypt(new byte[] {  }, 254));
                if (extra != null && extra.length() > 0) {
                    try {
                        Map<String, String> extraMap = PreferenceHelper.jsonToStringMap(extra);
                        eventData.putAll(extraMap);
                    } catch (Exception e) {
                        String logMessage = HexDecryptUtils.decrypt(new byte[] {  }, 144);
                        logMessage += e.toString();
                        Logger2.printInfo(HexDecryptUtils.decrypt(new byte[] {  }, 215), logMessage);
                    }
                }
                dispatcher = AnalyticsDispatcher.getInstance();
                Context context = SdkManager.getInstance().getSafeContext();
                String eventCode = Base64DecryptUtils.decrypt(new byte[] {  }, 249);
                dispatcher.event(context, eventCode, eventData);
            }
            // Returns without calling handleResult, because the result is reported later by the
            // close control (status 2) or by a plugin callback.
            return;
        } else if (hasAltPlugin || hasPayPlugin) {
            // Only one payment plugin is available: hand the order over with that plugin's type
            Integer count = params.getCount();
            Integer state = params.getState();
            // The type handed over is the one plugin that is available. For example, hasAltPlugin
            // false and hasPayPlugin true gives 10, while hasAltPlugin true and hasPayPlugin false
            // keeps 11.
            int order = 11;
            if (!hasAltPlugin) {
                order = 10;
            }
            String extra = params.getExtra();
            String remark = params.getRemark();
            // count, state, extra and remark come from the caller's params, not from a proxy copy.
            // The dialog is never shown, and handleResult is not called on this path.
            GameSdkBridge.reportResult(count, state, order, extra, remark);
        } else {
            // no pay plugin is ready: the order fails
            params.setStatus(1);
            // Status 1 goes through handleResult so the caller learns the order failed, since
            // there is no dialog to interact with.
            handleResult(params);
        }
    }
}
