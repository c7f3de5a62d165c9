/*
 * Coordinates ad agents and the views that show their ads. It is reached as a shared plugin
 * instance through getAdController. At startup, applicationAttachBaseContext reads agent class
 * names from packed XML assets, instantiates each BaseAdAgent subclass and forwards application
 * and activity lifecycle calls to every loaded agent. Ads enter adsById through registerAd, which
 * asks the matching agent to load them. showAdFromJson and dispatchAd merge the request into the
 * stored AdInfo and either route it to NativeDispatchProxy or post agent.openAD with a listener
 * whose onAction places the ad view into a per-activity FrameLayout container. Those containers
 * are built lazily by getOrCreateContainer and kept in containersByActivity. Banner hiding and
 * showing share visibleState, mode and the pendingWidth sentinel, and that shared state is always
 * changed on the main thread.
 */
package ad.mediation.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.base.IInApp;
import com.tordalio.tttrre;

import ad.sdk.mediation.base.NativeDispatchProxy;
import app.ads.nativeview.NativeAdView;
import ad.mediation.base.params.ParamParser;
import ad.mediation.common.framework.config.ConfigRegistry;
import ad.mediation.common.framework.config.store.AdShower;
import ad.mediation.common.framework.config.store.ConfigEditor;
import ad.mediation.common.framework.config.store.PrefsStore;
import ad.mediation.common.framework.plugin.BasePlugin;
import app.asset.config.Logger2;
import app.asset.config.MainThreadUtils;
import app.asset.config.PackedAssetLoader;
import app.asset.config.ThreadUtils;
import ad.mediation.common.runtime.device.DeviceConfig;
import ad.mediation.common.runtime.lifecycle.ActivityTracker;
import ad.mediation.common.runtime.report.QueryBuilder;
import app.core.secure.SecureStrings;

import java.io.ByteArrayInputStream;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

public final class AdController extends BasePlugin {
    /**
     * Set to true in the static initializer and never changed, so the guard in loadAdAgent is
     * always satisfied and its AssertionError branch is not reached.
     */
    private static final boolean assertionsOff;
    /**
     * Static and shared by every instance. parseAdClassNames clears it and refills it without
     * duplicates, and loadAdAgents walks it in insertion order, so adSources follows the order of
     * the asset entries.
     */
    public static final List<String> adClassNames;
    /**
     * Outer key is the decimal string of an activity's hashCode, the same string built in
     * getOrCreateContainer and activityOnDestroy. The inner map goes from container key to layout,
     * and several keys can point at the same FrameLayout.
     */
    public ConcurrentHashMap<String, HashMap<String, FrameLayout>> containersByActivity;
    public Application application;
    /**
     * Filled only by loadAdAgent, and only with agents whose init returned true. Lifecycle methods
     * iterate it in order and skip null entries.
     */
    public List<BaseAdAgent> adSources;
    /**
     * Entries are added by registerAd, replacing any earlier entry with the same id. They are
     * removed by removeAd and by cleanupAds, which the dispatch paths run once the map holds more
     * than 30 entries.
     */
    public ConcurrentHashMap<Integer, AdInfo> adsById;
    /**
     * Either -1, the value of ViewGroup.LayoutParams.MATCH_PARENT, or a pixel width computed when
     * an activity's default containers are first built. It is the width the banner returns to when
     * no saved width is pending.
     */
    public int containerWidth;
    public boolean enabled;
    /**
     * 1 means the banner is treated as shown and 0 as hidden. showLayout and hideBannerLayout
     * check it and flip it before posting their main-thread work, so a repeated call in the same
     * state returns early.
     */
    public int visibleState;
    /**
     * Chooses how the banner is hidden and shown: 1 shrinks it to 1x1 and restores its size, 2
     * does both resizing and visibility, and any other value only toggles visibility. The
     * constructor sets 0.
     */
    public int mode;
    /**
     * -3 is a sentinel meaning no width is saved. hideBannerLayout stores the banner's width here
     * before shrinking it to 1, and showLayout applies the stored width and puts -3 back.
     */
    public int pendingWidth;
    
    static {
        adClassNames = new ArrayList<String>();
        assertionsOff = true;
    }
    
    public AdController() {
        this.containersByActivity = new ConcurrentHashMap<String, HashMap<String, FrameLayout>>();
        this.application = null;
        this.adSources = new ArrayList<BaseAdAgent>();
        this.adsById = new ConcurrentHashMap<Integer, AdInfo>();
        this.containerWidth = -1;
        this.enabled = true;
        this.visibleState = 1;
        this.mode = 0;
        this.pendingWidth = -3;
        new Handler(Looper.getMainLooper());
    }
    
    /**
     * Static accessors used from the anonymous runnables below, which read and write these fields
     * through the outer instance.
     */
    public static int getPendingWidth(final AdController data) {
        return data.pendingWidth;
    }
    
    /**
     * Returns the instance that BasePlugin holds for this class. Listener callbacks use it instead
     * of the enclosing instance.
     */
    public static AdController getAdController() {
        return (AdController) BasePlugin.getInstance(AdController.class);
    }
    
    public static int setPendingWidth(final AdController data, final int pendingWidth) {
        return data.pendingWidth = pendingWidth;
    }
    
    public static int getMode(final AdController data) {
        return data.mode;
    }
    
    public static int getContainerWidth(final AdController data) {
        return data.containerWidth;
    }
    
    public void hideLayout() {
        MainThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // All view work is posted to the main thread. getContainerByKey returns null when
                // there is no current activity or when the key is restricted, and the null check
                // below turns that case into a no-op.
                final FrameLayout containerByKey = AdController.this.getContainerByKey(HexDecryptUtils.decrypt(new byte[0], 54));
                final StringBuilder sb = new StringBuilder(HexDecryptUtils.decrypt(new byte[0], 139));
                sb.append(AdController.getMode(AdController.this));
                Log.i(Base64DecryptUtils.decrypt(new byte[0], 119), sb.toString());
                if (containerByKey == null) {
                    return;
                }
                // In mode 1 the container is shrunk to 1x1 rather than made invisible, which
                // matches the way hideBannerLayout treats mode 1.
                if (AdController.getMode(AdController.this) != 1) {
                    containerByKey.setVisibility(View.INVISIBLE);
                }
                else {
                    final ViewGroup.LayoutParams layoutParams = containerByKey.getLayoutParams();
                    layoutParams.height = 1;
                    layoutParams.width = 1;
                    containerByKey.setLayoutParams(layoutParams);
                }
            }
        });
    }
    
    /**
     * Unlike getContainerByKey, this resolves the activity through ActivityTracker.getTopActivity.
     * It returns null unless the ad type is one of two fixed values and the key is neither of two
     * excluded keys.
     */
    public FrameLayout findContainer(final String s, final AdInfo adInfo) {
        final Activity activity = ActivityTracker.getInstance().getTopActivity();
        final StringBuilder sb = new StringBuilder(HexDecryptUtils.decrypt(new byte[0], 52));
        sb.append(activity != null ? activity.getLocalClassName() : null);
        Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[0], 26), sb.toString());
        if (activity == null) {
            return null;
        }
        if (!adInfo.getAdType().equals(Base64DecryptUtils.decrypt(new byte[0], 140)) && !adInfo.getAdType().equals(Base64DecryptUtils.decrypt(new byte[0], 71))) {
            return null;
        }
        if (s.equals(HexDecryptUtils.decrypt(new byte[0], 150))) {
            return null;
        }
        if (s.equals(Base64DecryptUtils.decrypt(new byte[0], 84))) {
            return null;
        }
        // Reaching here means the ad type was accepted. The container is fetched or created for
        // the top activity under the requested key.
        return this.getOrCreateContainer(activity, s);
    }
    
    public void showLayout() {
        // Returns early when the banner is already marked as shown. The flag is set before the
        // runnable is posted, so a second call made before the main thread runs returns at this
        // check.
        if (this.visibleState == 1) {
            return;
        }
        Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[0], 200), HexDecryptUtils.decrypt(new byte[0], 214));
        this.visibleState = 1;
        MainThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                final FrameLayout containerByKey = AdController.this.getContainerByKey(Base64DecryptUtils.decrypt(new byte[0], 255));
                final FrameLayout containerByKey2 = AdController.this.getContainerByKey(Base64DecryptUtils.decrypt(new byte[0], 79));
                final StringBuilder sb = new StringBuilder(Base64DecryptUtils.decrypt(new byte[0], 25));
                sb.append(containerByKey2);
                sb.append(Base64DecryptUtils.decrypt(new byte[0], 126));
                sb.append(containerByKey2 != null ? containerByKey2.getChildCount() : 0);
                Logger2.printWarning(HexDecryptUtils.decrypt(new byte[0], 184), sb.toString());
                final StringBuilder sb2 = new StringBuilder(Base64DecryptUtils.decrypt(new byte[0], 157));
                sb2.append(containerByKey);
                sb2.append(HexDecryptUtils.decrypt(new byte[0], 54));
                sb2.append(containerByKey != null ? containerByKey.getChildCount() : 0);
                Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[0], 36), sb2.toString());
                // If either of the two looked-up containers already holds a child, the banner is
                // hidden instead of shown. Because visibleState was just set to 1,
                // hideBannerLayout passes its guard and sets it back to 0.
                if ((containerByKey != null && containerByKey.getChildCount() > 0) || (containerByKey2 != null && containerByKey2.getChildCount() > 0)) {
                    AdController.this.hideBannerLayout();
                    return;
                }
                final FrameLayout containerByKey3 = AdController.this.getContainerByKey(Base64DecryptUtils.decrypt(new byte[0], 159));
                if (containerByKey3 == null) {
                    return;
                }
                // Any mode other than 1 or 2 only makes the banner visible. Modes 1 and 2 also
                // restore its width, and mode 1 does not change visibility, since its hide path
                // only resized the banner.
                switch (AdController.getMode(AdController.this)) {
                    default: {
                        containerByKey3.setVisibility(View.VISIBLE);
                        break;
                    }
                    case 1: {
                        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)containerByKey3.getLayoutParams();
                        final StringBuilder sb3 = new StringBuilder(Base64DecryptUtils.decrypt(new byte[0], 117));
                        sb3.append(AdController.getContainerWidth(AdController.this));
                        sb3.append(HexDecryptUtils.decrypt(new byte[0], 1));
                        sb3.append(layoutParams.width);
                        sb3.append(HexDecryptUtils.decrypt(new byte[0], 220));
                        sb3.append(AdController.getPendingWidth(AdController.this));
                        Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[0], 107), sb3.toString());
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        // Uses the width saved at hide time if one exists, otherwise
                        // containerWidth. For example, a banner hidden at 648 px comes back at 648
                        // px and pendingWidth returns to -3. A banner never hidden gets
                        // containerWidth, which may be -1 (MATCH_PARENT).
                        layoutParams.width = ((AdController.getPendingWidth(AdController.this) != -3) ? AdController.getPendingWidth(AdController.this) : AdController.getContainerWidth(AdController.this));
                        AdController.setPendingWidth(AdController.this, -3);
                        containerByKey3.setLayoutParams(layoutParams);
                        break;
                    }
                    case 2: {
                        final FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams)containerByKey3.getLayoutParams();
                        layoutParams2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        // Same restore as mode 1, followed by making the container visible again,
                        // because the mode 2 hide path also set it to GONE.
                        layoutParams2.width = ((AdController.getPendingWidth(AdController.this) != -3) ? AdController.getPendingWidth(AdController.this) : AdController.getContainerWidth(AdController.this));
                        AdController.setPendingWidth(AdController.this, -3);
                        containerByKey3.setLayoutParams(layoutParams2);
                        containerByKey3.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
        });
    }
    
    // Reflectively instantiates a class and calls one of its no-argument methods.
    public int[] invokeHook() {
        // The array is never written after this line, so callers always receive two zeros. The
        // return value of the reflective call is discarded.
        final int[] array = { 0, 0 };
        try {
            final Class<?> clazz = Class.forName(HexDecryptUtils.decrypt(new byte[0], 247));
            final String decrypt = HexDecryptUtils.decrypt(new byte[0], 178);
            // Loads the class named by a fixed string, builds it with its no-argument constructor
            // and invokes a fixed no-argument method on the new instance. Any exception is printed
            // and swallowed.
            clazz.getDeclaredMethod(decrypt).invoke(clazz.newInstance());
        }
        catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        }
        catch (NoSuchMethodException ex2) {
            ex2.printStackTrace();
        }
        catch (Exception ex3) {
            ex3.printStackTrace();
        }
        catch (Throwable t) {
        }
        return array;
    }
    
    public final AdInfo findAd(final HashMap<String, String> hashMap) {
        // Passing true lets findAdInfo replace the stored ad's params when the incoming map is
        // large enough.
        return this.findAdInfo(hashMap, true);
    }
    
    public void handleAdJson(final String s) {
        // The string is parsed into a parameter map and matched against registered ads by id.
        // Unknown ids do nothing.
        final AdInfo ad = this.findAd(ParamParser.parseParams(s));
        if (ad != null) {
            synchronized (this) {
                // The synchronized block only covers posting the runnable. The agent lookup and
                // checkAD call run later on the main thread, outside the lock.
                MainThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        final String agentName = ad.getAgentName();
                        final BaseAdAgent agent = AdController.this.findAgent(agentName);
                        if (agent != null) {
                            agent.checkAD(ad);
                        }
                        else {
                            final StringBuilder sb = new StringBuilder(Base64DecryptUtils.decrypt(new byte[0], 170));
                            sb.append(agentName);
                            Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[0], 237), sb.toString());
                        }
                    }
                });
            }
        }
    }
    
    public boolean isEnabled() {
        return this.enabled;
    }
    
    public final void loadAdAgents() {
        // Each name is handed to loadAdAgent, which appends to adSources only when the class
        // loads, is a BaseAdAgent and its init succeeds.
        final Iterator<String> iterator = AdController.adClassNames.iterator();
        while (iterator.hasNext()) {
            this.loadAdAgent(iterator.next());
        }
    }
    
    @Override
    public void activityOnCreate(final Activity activity) {
    }
    
    @Override
    public void activityOnDestroy(final Activity activity) {
        // Every loaded agent receives onDestroy for any activity being destroyed, not only for the
        // activity that showed its ads.
        for (final BaseAdAgent baseAdAgent : this.adSources) {
            if (baseAdAgent != null) {
                baseAdAgent.onDestroy();
            }
        }
        final String string = "" + activity.hashCode();
        // Dropping the activity's container map means a later activity with the same hashCode gets
        // fresh containers instead of layouts that belong to a destroyed window.
        if (this.containersByActivity.containsKey(string)) {
            this.containersByActivity.remove(string);
        }
    }
    
    @Override
    public void activityOnPause(final Activity activity) {
        for (final BaseAdAgent baseAdAgent : this.adSources) {
            if (baseAdAgent != null) {
                baseAdAgent.onPause();
            }
        }
    }
    
    @Override
    public void activityOnResume(final Activity activity) {
        // Agents are resumed in adSources order, and null entries are skipped as in the other
        // lifecycle callbacks.
        Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[0], 163), HexDecryptUtils.decrypt(new byte[0], 155));
        for (final BaseAdAgent baseAdAgent : this.adSources) {
            if (baseAdAgent != null) {
                baseAdAgent.onResume();
            }
        }
    }
    
    @Override
    public void applicationAttachBaseContext(final Application application, final Context context) {
        this.application = application;
        // The order matters here. Class names must be parsed and agents loaded before the attach
        // call is forwarded, because the loop below only reaches agents already in adSources.
        this.parseAdClassNames();
        this.loadAdAgents();
        if (this.adSources.size() > 0) {
            for (int i = 0; i < this.adSources.size(); ++i) {
                this.adSources.get(i).applicationAttachBaseContext(application, context);
            }
        }
        // The prefs store is optional and only loaded when ConfigRegistry has one. ParamParser is
        // initialised last, after every agent has been attached.
        final PrefsStore prefsStore = ConfigRegistry.prefsStore;
        if (prefsStore != null) {
            prefsStore.load();
        }
        ParamParser.initialize();
    }
    
    @Override
    public void applicationOnCreate(final Application application) {
        this.application = application;
        // Only agents loaded during applicationAttachBaseContext are forwarded. If that method was
        // not called first, adSources is empty and nothing happens.
        if (this.adSources.size() > 0) {
            for (int i = 0; i < this.adSources.size(); ++i) {
                this.adSources.get(i).applicationOnCreate(application);
            }
        }
    }
    
    public void parseAdClassNames() {
        // The list is cleared first, so a failure while reading the assets leaves it empty and no
        // agents are loaded.
        AdController.adClassNames.clear();
        final List<String> loadEntries;
        try {
            // The asset name passes through both HexDecryptUtils and SecureStrings before
            // PackedAssetLoader reads the entries, which come back as strings.
            loadEntries = PackedAssetLoader.loadEntries(this.application, SecureStrings.getDefault().decrypt(HexDecryptUtils.decrypt(new byte[0], 10)));
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        final String decrypt = Base64DecryptUtils.decrypt(new byte[0], 201);
        try {
            final StringBuilder sb = new StringBuilder(HexDecryptUtils.decrypt(new byte[0], 160));
            sb.append(loadEntries.size());
            Logger2.printInfo(decrypt, sb.toString());
            // Each entry is parsed as its own XML document. Only the text of the first element
            // with a fixed tag name is used, and names already in the list are ignored. The catch
            // sits outside the loop, so one malformed entry stops processing of all later entries.
            for (int i = 0; i < loadEntries.size(); ++i) {
                // String.getBytes uses the platform default charset, so an entry's characters are
                // re-encoded with that charset before the XML parser reads them.
                final Element documentElement = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(loadEntries.get(i).getBytes())).getDocumentElement();
                if (documentElement != null) {
                    final Element element = (Element)documentElement.getElementsByTagName(HexDecryptUtils.decrypt(new byte[0], 83)).item(0);
                    if (element != null && !AdController.adClassNames.contains(element.getTextContent())) {
                        AdController.adClassNames.add(element.getTextContent());
                    }
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public Application getApplication() {
        return this.application;
    }
    
    public void hideBannerLayout() {
        Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[0], 151), Base64DecryptUtils.decrypt(new byte[0], 146));
        // Mirrors the guard in showLayout. When already hidden it returns after the first log
        // line, and otherwise the flag is set to 0 before the main-thread work is posted.
        if (this.visibleState == 0) {
            return;
        }
        Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[0], 0), Base64DecryptUtils.decrypt(new byte[0], 110));
        this.visibleState = 0;
        MainThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                final FrameLayout containerByKey = AdController.this.getContainerByKey(Base64DecryptUtils.decrypt(new byte[0], 134));
                if (containerByKey == null) {
                    return;
                }
                switch (AdController.getMode(AdController.this)) {
                    default: {
                        containerByKey.setVisibility(View.GONE);
                        break;
                    }
                    case 1: {
                        final ViewGroup.LayoutParams layoutParams = containerByKey.getLayoutParams();
                        // The width is saved only when nothing is saved yet, so a repeated hide
                        // cannot overwrite the original width with 1. For example, width 648 gives
                        // pendingWidth 648 and a 1x1 banner until showLayout restores it.
                        if (AdController.getPendingWidth(AdController.this) == -3) {
                            AdController.setPendingWidth(AdController.this, layoutParams.width);
                        }
                        layoutParams.height = 1;
                        layoutParams.width = 1;
                        containerByKey.setLayoutParams(layoutParams);
                        break;
                    }
                    case 2: {
                        final ViewGroup.LayoutParams layoutParams2 = containerByKey.getLayoutParams();
                        // Mode 2 saves and shrinks exactly like mode 1, then also sets GONE so
                        // that the banner is both hidden and sized down.
                        if (AdController.getPendingWidth(AdController.this) == -3) {
                            AdController.setPendingWidth(AdController.this, layoutParams2.width);
                        }
                        layoutParams2.height = 1;
                        layoutParams2.width = 1;
                        containerByKey.setLayoutParams(layoutParams2);
                        containerByKey.setVisibility(View.GONE);
                        break;
                    }
                }
            }
        });
    }
    
    public void showAdInView(final View view, final String s, final AdInfo adInfo) {
        // findContainer can return null, for example when the ad type is not accepted, and
        // addViewToGroup then returns without adding the view.
        this.addViewToGroup(view, s, this.findContainer(s, adInfo));
    }
    
    public final void scheduleHookCheck(final AdInfo adInfo) {
        // Scheduling only goes ahead when the ad's channel equals one of two fixed values. Every
        // other channel returns here.
        if (adInfo == null || !adInfo.getChannel().equals(HexDecryptUtils.decrypt(new byte[0], 32))) {
            if (!adInfo.getChannel().equals(Base64DecryptUtils.decrypt(new byte[0], 247))) {
                return;
            }
        }
        // invokeHook runs through ThreadUtils.postDelayed2 two seconds (2000 ms) after dispatch,
        // not on the calling thread.
        ThreadUtils.postDelayed2(new Runnable() {
            @Override
            public void run() {
                AdController.this.invokeHook();
            }
        }, 2000L);
    }
    
    /**
     * Returns true only when agent.openAD was posted or a native dispatch returned true. true
     * means the request was handed off, not that an ad appeared. Unregistered ids, a skip from the
     * config editor and a missing agent all return false.
     */
    public boolean dispatchAd(final AdInfo adInfo, final AdContent adListener) {
        final ConfigEditor configEditor = ConfigRegistry.configEditor;
        // The request is skipped only when an active config editor says this ad type should be
        // skipped and the ad is not blocked. The skipped ad is reported and invalidated.
        if (configEditor != null && configEditor.isActive() && ConfigRegistry.configEditor.shouldSkip(adInfo.getAdType()) && !adInfo.isBlocked()) {
            adInfo.reportError(Base64DecryptUtils.decrypt(new byte[0], 209), "");
            Logger2.printInfo(HexDecryptUtils.decrypt(new byte[0], 31), HexDecryptUtils.decrypt(new byte[0], 3));
            adInfo.invalidate();
            return false;
        }
        // The incoming AdInfo only carries the request. Its data is merged into the stored
        // instance with the same id, and that stored instance is what continues through dispatch.
        final AdInfo adInfo2 = this.getAdInfo(adInfo.getId());
        if (adInfo2 != null) {
            final HashMap<String, String> params = adInfo2.getParams();
            // The channel test reads the incoming ad, while the query is built from the stored
            // ad's params before the merge.
            if (!adInfo.getChannel().equals(Base64DecryptUtils.decrypt(new byte[0], 15))) {
                QueryBuilder.buildQuery(params);
            }
            adInfo2.mergeFrom(adInfo);
            final String agentName = adInfo2.getAgentName();
            // Cleanup runs once there are 31 or more entries. It only removes pending or expired
            // ads, so the map can stay above 30 afterwards.
            if (this.adsById.size() > 30) {
                this.cleanupAds();
            }
            final StringBuilder sb = new StringBuilder(Base64DecryptUtils.decrypt(new byte[0], 231));
            sb.append(adInfo2.getSlotId());
            Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[0], 221), sb.toString());
            this.scheduleHookCheck(adInfo2);
            final BaseAdAgent agent = this.findAgent(agentName);
            // Status is read before applyBannerGravity runs, and all routing decisions below use
            // this value.
            final String status = adInfo2.getStatus();
            this.applyBannerGravity(adInfo2);
            // With no agent for the ad, the error is reported and any native view stored for the
            // id is dropped, so later lookups cannot find a view without an agent.
            if (agent == null) {
                adInfo2.reportError("", HexDecryptUtils.decrypt(new byte[0], 202) + agentName);
                final StringBuilder sb2 = new StringBuilder(Base64DecryptUtils.decrypt(new byte[0], 221));
                sb2.append(agentName);
                Logger2.printWarning(HexDecryptUtils.decrypt(new byte[0], 253), sb2.toString());
                NativeDispatchProxy.getInstance().removeNativeData(adInfo2.getId());
                return false;
            }
            adInfo2.markRequested();
            // Two status values always go through NativeDispatchProxy instead of the agent.
            if (status.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[0], 210))) {
                return NativeDispatchProxy.getInstance().dispatchNativeAd(adInfo2, adListener);
            }
            if (status.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[0], 158))) {
                return NativeDispatchProxy.getInstance().dispatchNativeAd(adInfo2, adListener);
            }

            // A third status goes native only when a native view is already stored for the id.
            // findNativeAd also rebinds that view's bridge to the incoming ad.
            if (this.findNativeAd(adInfo) != null) {
                final String status2 = adInfo2.getStatus();
                if (TextUtils.equals((CharSequence)Base64DecryptUtils.decrypt(new byte[0], 134), (CharSequence)status2)) {
                    return NativeDispatchProxy.getInstance().dispatchNativeAd(adInfo2, adListener);
                }
            }
            adInfo2.markClicked();
            // openAD is posted through ThreadUtils.post2 rather than called directly. The method
            // therefore returns true before the agent has run.
            ThreadUtils.post2(new Runnable() {
                @Override
                public void run() {
                    // A caller that passes no listener gets one from createAdListener, which
                    // routes the agent's view into the matching container.
                    if (adListener != null) {
                        agent.openAD(adInfo2, adListener);
                    }
                    else {
                        agent.openAD(adInfo2, AdController.this.createAdListener(adInfo2));
                    }
                }
            });
            return true;
        }
        Logger2.printInfo(HexDecryptUtils.decrypt(new byte[0], 253), Base64DecryptUtils.decrypt(new byte[0], 4));
        return false;
    }
    
    /**
     * Returns the first agent whose name matches ignoring case. A null name matches no agent,
     * because equalsIgnoreCase returns false for null.
     */
    public BaseAdAgent findAgent(final String s) {
        for (final BaseAdAgent baseAdAgent : this.adSources) {
            if (baseAdAgent == null) {
                continue;
            }
            if (!baseAdAgent.getName().equalsIgnoreCase(s)) {
                continue;
            }
            return baseAdAgent;
        }
        return null;
    }
    
    public AdInfo getAdInfo(final int n) {
        // Negative ids are rejected without touching the map. Any other id returns its stored ad
        // or null.
        if (n < 0) {
            return null;
        }
        final AdInfo adInfo = this.adsById.get((Object)n);
        if (adInfo != null) {
            return adInfo;
        }
        return null;
    }
    
    public AdInfo getAdInfoByUrl(final String s) {
        // Null and empty strings return null before parsing.
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        return this.findAd(ParamParser.parseParams(s));
    }
    
    public List<AdInfo> parseAdInfoList(final String s) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        // String.split treats the separator as a regular expression. Each piece is parsed and
        // looked up on its own, and unknown ids add null entries, so the list can contain nulls.
        final String[] split = s.split((String)Base64DecryptUtils.decrypt(new byte[0], 169));
        final ArrayList<AdInfo> list = new ArrayList<AdInfo>();
        for (int i = 0; i < split.length; ++i) {
            list.add(this.findAd(ParamParser.parseParams(split[i])));
        }
        return list;
    }
    
    public void registerAd(final String s) {
        final AdInfo adInfo = new AdInfo();
        // Nothing is registered when parseJson fails. A successful parse is stored under its id,
        // replacing any previous ad with that id.
        if (!adInfo.parseJson(s)) {
            return;
        }
        synchronized (this) {
            this.adsById.put(adInfo.getId(), adInfo);
            MainThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    final String agentName = adInfo.getAgentName();
                    final BaseAdAgent agent = AdController.this.findAgent(agentName);
                    if (agent != null) {
                        // For four status values, a callback is attached that stores the loaded
                        // native view both by ad id in NativeDispatchProxy and by position name in
                        // NativeAdRegistry. Later native dispatch and lookups read those stores.
                        if (adInfo.getStatus().equals(Base64DecryptUtils.decrypt(new byte[0], 135)) || adInfo.getStatus().equals(Base64DecryptUtils.decrypt(new byte[0], 69)) || adInfo.getStatus().contains(Base64DecryptUtils.decrypt(new byte[0], 142)) || adInfo.getStatus().equals(HexDecryptUtils.decrypt(new byte[0], 21))) {
                            adInfo.setLoadCallback(new AdInfo.LoadCallback() {
                                @Override
                                public void onLoaded(final NativeAdView nativeAd) {
                                    NativeDispatchProxy.getInstance().putNativeData(adInfo.getId(), nativeAd);
                                    NativeAdRegistry.getInstance().putNativeAd(adInfo.getPositionName(), nativeAd);
                                    final StringBuilder sb = new StringBuilder(Base64DecryptUtils.decrypt(new byte[0], 44));
                                    sb.append(adInfo.getId());
                                    Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[0], 93), sb.toString());
                                }
                                
                                @Override
                                public void onFailed(final String s, final String s2) {
                                    final StringBuilder sb = new StringBuilder(Base64DecryptUtils.decrypt(new byte[0], 250));
                                    sb.append(adInfo.getId());
                                    Logger2.printWarning(HexDecryptUtils.decrypt(new byte[0], 32), sb.toString());
                                }
                            });
                        }
                        // The callback is attached before loadAD is called, so it is in place
                        // whenever the agent reports the load result.
                        adInfo.prepareLoad();
                        agent.loadAD(adInfo);
                        AppLifecycle.getInstance().trackAdSource(adInfo.getStatus());
                    }
                    else {
                        // Without a matching agent, the ad stays in adsById but is marked failed
                        // with the agent name in its message.
                        adInfo.markFailed("", Base64DecryptUtils.decrypt(new byte[0], 127) + agentName);
                        final StringBuilder sb = new StringBuilder(HexDecryptUtils.decrypt(new byte[0], 69));
                        sb.append(agentName);
                        Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[0], 52), sb.toString());
                    }
                }
            });
        }
    }
    
    public void closeAd(final String s) {
        // Marks the ad timed out and ends its show before the agent is found. An unknown ad skips
        // both and leaves agent null, so nothing is posted.
        final AdInfo ad = this.findAd(ParamParser.parseParams(s));
        if (ad != null) {
            ad.markTimedOut();
            EventDispatcher.getInstance().endShow(ad);
        }
        final BaseAdAgent agent = ad == null ? null : this.findAgent(ad.getAgentName());
        if (agent != null) {
            MainThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final String status = ad.getStatus();
                        // Native views are dropped for two status values. The agent then clears
                        // the ad, and cleanupAds removes pending or expired entries. Any Throwable
                        // is logged, which keeps the main-thread runnable from throwing.
                        if (status.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[0], 189)) || status.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[0], 58))) {
                            NativeDispatchProxy.getInstance().removeNativeData(ad.getId());
                        }
                        agent.clearTimeOutAd(ad);
                        AdController.this.cleanupAds();
                    }
                    catch (Throwable t) {
                        Logger2.printInfo(HexDecryptUtils.decrypt(new byte[0], 250), Base64DecryptUtils.decrypt(new byte[0], 158));
                    }
                }
            });
        }
    }
    
    public void updateAd(final String s, final boolean b, final int state) {
        // Passing false stops findAdInfo from replacing the stored params, so this method only
        // changes state.
        final AdInfo adInfo = this.findAdInfo(ParamParser.parseParams(s), false);
        if (adInfo != null) {
            // true marks the ad closed and ignores state. false writes the given state directly.
            if (b) {
                adInfo.markClosed();
            }
            else {
                adInfo.setState(state);
            }
        }
    }
    
    public void cleanupAds() {
        // Runs under the instance lock, the same lock registerAd and the show paths hold while
        // posting work. ConcurrentHashMap iterators are weakly consistent and support remove, so
        // removing entries while iterating does not throw.
        synchronized (this) {
            final Iterator<Integer> iterator = ((AbstractMap<Integer, AdInfo>)this.adsById).keySet().iterator();
            while (iterator.hasNext()) {
                final AdInfo adInfo = this.adsById.get(iterator.next());
                // Only pending or expired ads are removed, and each is destroyed before its entry
                // is dropped.
                if (adInfo != null && (adInfo.getState() == AdInfo.STATE_PENDING || adInfo.getState() == AdInfo.STATE_EXPIRED)) {
                    adInfo.destroy();
                    iterator.remove();
                }
            }
        }
    }
    
    public AdContent createAdListener(final AdInfo adInfo) {
        // The returned listener resolves its activity through getCurrentActivity, and its onAction
        // decides which container receives the agent's view.
        return new AdAgent() {
            @Override
            public Activity getActivity() {
                return AdController.this.getCurrentActivity();
            }
            
            @Override
            public void onAction(final View view, final String s) {
                // markClicked2 is recorded for two status values or one channel.
                if (adInfo != null && (adInfo.getStatus().equals(HexDecryptUtils.decrypt(new byte[0], 165)) || adInfo.getStatus().equals(Base64DecryptUtils.decrypt(new byte[0], 3)) || adInfo.getChannel().equals(HexDecryptUtils.decrypt(new byte[0], 76)))) {
                    adInfo.markClicked2();
                }
                // Two ad types go through showAdInView, which uses findContainer's type and key
                // checks. Layout-only ads use a fixed key instead of the caller's. A third type
                // uses a fixed key through showView, and every other type uses the caller's key
                // through showView.
                if (adInfo.getAdType().equals(Base64DecryptUtils.decrypt(new byte[0], 218)) || adInfo.getAdType().equals(Base64DecryptUtils.decrypt(new byte[0], 231))) {
                    if (adInfo.isLayoutOnly()) {
                        getAdController().showAdInView(view, Base64DecryptUtils.decrypt(new byte[0], 81), adInfo);
                    }
                    else {
                        getAdController().showAdInView(view, s, adInfo);
                    }
                }
                else if (adInfo.getAdType().equals(Base64DecryptUtils.decrypt(new byte[0], 79))) {
                    getAdController().showView(view, HexDecryptUtils.decrypt(new byte[0], 81));
                }
                else {
                    getAdController().showView(view, s);
                }
            }
        };
    }
    
    public NativeAdView createNativeAd(final String s, final int n, final int n2, final int n3, final int n4) {
        // The parameter map is parsed from the string that tttrre.eBMtUARpEQehRJKfDQgW returns for
        // the input, the four ints and 0.
        final HashMap<String, String> parseParams = ParamParser.parseParams(tttrre.eBMtUARpEQehRJKfDQgW(s, n, n2, n3, n4, 0));
        // Without a required key in the map, no AdInfo is built. The input is logged and null
        // returned.
        if (!parseParams.containsKey(HexDecryptUtils.decrypt(new byte[0], 167))) {
            final StringBuilder sb = new StringBuilder(Base64DecryptUtils.decrypt(new byte[0], 5));
            sb.append(s);
            Logger2.printWarning(HexDecryptUtils.decrypt(new byte[0], 247), sb.toString());
            return null;
        }
        // A temporary AdInfo built from the params is used only to look up, by id, a native view
        // that has already been stored.
        return this.findNativeAd(new AdInfo(parseParams));
    }
    
    public void showView(final View view, final String s) {
        // Unlike showAdInView, there is no ad-type filter here. Any key accepted by
        // getContainerByKey receives the view.
        this.addViewToGroup(view, s, this.getContainerByKey(s));
    }
    
    public void handleAdClose(final AdInfo adInfo) {
        final StringBuilder sb = new StringBuilder(HexDecryptUtils.decrypt(new byte[0], 173));
        sb.append(adInfo);
        Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[0], 0), sb.toString());
        // Only ads registered in adsById are closed. The incoming data is merged into the stored
        // ad first, so the close decision reads the merged status.
        final AdInfo adInfo2 = this.getAdInfo(adInfo.getId());
        if (adInfo2 != null) {
            adInfo2.mergeFrom(adInfo);
            final String agentName = adInfo2.getAgentName();
            final BaseAdAgent agent = this.findAgent(agentName);
            final StringBuilder sb2 = new StringBuilder(Base64DecryptUtils.decrypt(new byte[0], 153));
            sb2.append(agentName);
            sb2.append(HexDecryptUtils.decrypt(new byte[0], 237));
            sb2.append(adInfo.getAdType());
            sb2.append(HexDecryptUtils.decrypt(new byte[0], 14));
            sb2.append(adInfo.getStatus());
            sb2.append(Base64DecryptUtils.decrypt(new byte[0], 82));
            sb2.append(adInfo.getChannel());
            Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[0], 121), sb2.toString());
            closeThroughAgent: {
                // Two status values always close through NativeDispatchProxy. A third does so only
                // when a native view exists. Every other case breaks out of the labelled block and
                // closes through the agent.
                if (!adInfo2.getStatus().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[0], 168))) {
                    if (!TextUtils.equals((CharSequence)adInfo2.getStatus(), (CharSequence)Base64DecryptUtils.decrypt(new byte[0], 38))) {
                        if (!TextUtils.equals((CharSequence)adInfo2.getStatus(), (CharSequence)HexDecryptUtils.decrypt(new byte[0], 169)) || this.findNativeAd(adInfo) == null) {
                            break closeThroughAgent;
                        }
                    }
                }
                NativeDispatchProxy.getInstance().closeNativeAdById(adInfo2.getId());
                return;
            }
            if (agent != null) {
                agent.closeAD(adInfo2);
            }
            else {
                final StringBuilder sb3 = new StringBuilder(HexDecryptUtils.decrypt(new byte[0], 172));
                sb3.append(agentName);
                Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[0], 108), sb3.toString());
            }
        }
    }
    
    /**
     * Returns the stored ad's price value, or 0 for an unknown or negative id.
     */
    public int getAdBehavior(final int n) {
        final AdInfo adInfo = this.getAdInfo(n);
        if (adInfo != null) {
            return adInfo.getPriceValue();
        }
        return 0;
    }
    
    public void onSkipped(final String s) {
    }
    
    public Activity getCurrentActivity() {
        // The active activity from ActivityTracker is preferred. EventDispatcher's fallback
        // activity is used when there is none, and null is possible if both are missing.
        final Activity activeActivity = ActivityTracker.getInstance().getActiveActivity();
        if (activeActivity != null) {
            final StringBuilder sb = new StringBuilder(HexDecryptUtils.decrypt(new byte[0], 19));
            sb.append(activeActivity.getLocalClassName());
            Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[0], 189), sb.toString());
        }
        return (activeActivity == null) ? EventDispatcher.getInstance().getFallbackActivity() : activeActivity;
    }
    
    public final void loadAdAgent(final String str) {
        if (str == null) {
            return;
        }
        // Agent classes are loaded through the same class loader that loaded this class.
        final ClassLoader classLoader = AdController.class.getClassLoader();
        try {
            if (AdController.assertionsOff || classLoader != null) {
                final Class<BaseAdAgent> clazz = BaseAdAgent.class;
                final Class<?> loadClass = classLoader.loadClass(str);
                // Classes that are not BaseAdAgent subtypes are ignored. Agents are built with
                // their no-argument constructor and kept only when init returns true. Load or
                // construction errors are printed and the name is skipped.
                if (clazz.isAssignableFrom(loadClass)) {
                    final BaseAdAgent baseAdAgent = (BaseAdAgent)loadClass.newInstance();
                    if (baseAdAgent.init(this.getCurrentActivity())) {
                        this.adSources.add(baseAdAgent);
                    }
                }
                return;
            }
            throw new AssertionError();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public void removeAd(final AdInfo adInfo) {
        // A null argument does nothing. Otherwise the entry is removed, native data is dropped for
        // two status values and the ad is destroyed even if it was never stored.
        if (adInfo != null) {
            final int id = adInfo.getId();
            if (this.adsById.containsKey(id)) {
                this.adsById.remove((Object)id);
            }
            final String status = adInfo.getStatus();
            if (status.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[0], 218)) || status.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[0], 201))) {
                NativeDispatchProxy.getInstance().removeNativeData(id);
            }
            adInfo.destroy();
        }
    }
    
    public void showAdFromJson(final String s) {
        final List<AdInfo> parseAdInfoList = getAdController().parseAdInfoList(s);
        AdInfo ad = null;
        if (parseAdInfoList != null) {
            // Only the first listed ad is dispatched. When the string lists more than one, the
            // whole string is attached to that first ad as an extra.
            ad = parseAdInfoList.get(0);
            if (ad != null && parseAdInfoList.size() > 1) {
                ad.putExtra(HexDecryptUtils.decrypt(new byte[0], 176), s);
            }
        }
        // The params set on the ad come from parsing the whole input string, not just the first
        // piece, and they replace the ad's existing params.
        final HashMap<String, String> params = ParamParser.parseParams(s);
        if (ad != null) {
            ad.setParams(params);
            synchronized (this) {
                final AdInfo adToShow = ad;
                // Dispatch happens on the main thread with a fresh listener built by
                // createAdListener. The returned boolean is not used.
                MainThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        AdController.this.dispatchAd(adToShow, AdController.this.createAdListener(adToShow));
                    }
                });
            }
        }
    }
    
    public void onStatus(final String s, final int n) {
    }
    
    public FrameLayout getContainerByKey(final String s) {
        final Activity currentActivity = this.getCurrentActivity();
        if (currentActivity == null) {
            return null;
        }
        // Two keys are only served when the current activity implements IInApp. For other
        // activities those keys return null.
        if ((s.equals(Base64DecryptUtils.decrypt(new byte[0], 21)) || s.equals(Base64DecryptUtils.decrypt(new byte[0], 77))) && !(currentActivity instanceof IInApp)) {
            return null;
        }
        return this.getOrCreateContainer(currentActivity, s);
    }
    
    public final void addViewToGroup(final View child, final String str, final ViewGroup viewGroup) {
        if (viewGroup == null) {
            return;
        }
        // The group is emptied before adding, except for two keys whose containers collect several
        // views.
        if (!HexDecryptUtils.decrypt(new byte[0], 253).equals(str)) {
            if (!HexDecryptUtils.decrypt(new byte[0], 245).equals(str)) {
                viewGroup.removeAllViews();
            }
        }
        // For two keys a view without layout params gets full-width, wrap-height params centred in
        // the container. A failure, for example params that are not FrameLayout.LayoutParams, is
        // logged at debug level and the view is still added.
        if (HexDecryptUtils.decrypt(new byte[0], 13).equals(str) || Base64DecryptUtils.decrypt(new byte[0], 167).equals(str)) {
            try {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)child.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.CENTER;
                }
                child.setLayoutParams(layoutParams);
            }
            catch (Exception ex) {
                final String message = ex.getMessage();
                Logger2.printDebug(HexDecryptUtils.decrypt(new byte[0], 186), message);
            }
        }
        else if (Base64DecryptUtils.decrypt(new byte[0], 121).equals(str) || Base64DecryptUtils.decrypt(new byte[0], 225).equals(str)) {
            // For two other keys, an empty click listener makes the view clickable, so taps on it
            // are consumed instead of reaching the views underneath.
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {}
            });
        }
        View parent;
        // When the view already has a parent, that parent is added instead of the view itself,
        // because Android refuses to add a view that already belongs to another group.
        if (child.getParent() != null) {
            parent = (View)child.getParent();
        }
        else {
            parent = child;
        }
        viewGroup.addView(parent);
    }
    
    public void requestAdLoad(final String s) {
        // A registered ad found from the string is passed on the main thread to handleAdClose.
        final AdInfo ad = this.findAd(ParamParser.parseParams(s));
        if (ad != null) {
            synchronized (this) {
                MainThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        AdController.this.handleAdClose(ad);
                    }
                });
            }
        }
    }
    
    public NativeAdView getNativeAd(final String s) {
        // Same lookup as createNativeAd with all four ints set to zero.
        return this.createNativeAd(s, 0, 0, 0, 0);
    }
    
    public boolean loadFromConfig(final RemoteConfig data) {
        final ConfigEditor configEditor = ConfigRegistry.configEditor;
        if (configEditor != null) {
            // The config editor and ad shower are prepared whenever they exist, even when no agent
            // matches.
            configEditor.prepare();
        }
        final AdShower adShower = ConfigRegistry.adShower;
        if (adShower != null) {
            adShower.prepare();
        }
        // Returns true once loadAdSource has been posted to the main thread for the matching
        // agent. The load itself has not run at that point, so true does not mean it succeeded.
        final BaseAdAgent agent = this.findAgent(data.getAgentName());
        if (agent != null) {
            MainThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    agent.loadAdSource(data);
                }
            });
            return true;
        }
        return false;
    }
    
    // The first request for an activity creates its default containers; unknown keys get a full-screen container of their own.
    public final FrameLayout getOrCreateContainer(final Activity activity, final String s) {
        // Uses the same hashCode string as activityOnDestroy, so the map is removed when that
        // activity is destroyed.
        final String string = "" + activity.hashCode();
        HashMap<String, FrameLayout> hashMap = this.containersByActivity.get(string);
        if (hashMap != null) {
            if (hashMap.containsKey(s)) {
                // A cached container is returned directly. A known activity with an unknown key
                // falls through and gets a dedicated container.
                return hashMap.get(s);
            }
        }
        else {
            // On an activity's first request, six default layouts are created and added to the
            // content view in a fixed order. Later additions draw above earlier ones.
            hashMap = new HashMap<String, FrameLayout>();
            final FrameLayout frameLayout = new FrameLayout(activity);
            frameLayout.setTag((Object)Base64DecryptUtils.decrypt(new byte[0], 74));
            final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            activity.addContentView(frameLayout, layoutParams);
            hashMap.put(HexDecryptUtils.decrypt(new byte[0], 153), frameLayout);
            final FrameLayout frameLayout2 = new FrameLayout(activity);
            final FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // This full-screen container gravitates its children to the bottom centre and is
            // registered under two keys.
            layoutParams2.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            frameLayout2.setTag((Object)Base64DecryptUtils.decrypt(new byte[0], 104));
            activity.addContentView(frameLayout2, layoutParams2);
            hashMap.put(HexDecryptUtils.decrypt(new byte[0], 20), frameLayout2);
            hashMap.put(Base64DecryptUtils.decrypt(new byte[0], 99), frameLayout2);
            final FrameLayout frameLayout3 = new FrameLayout(activity);
            frameLayout3.setTag((Object)Base64DecryptUtils.decrypt(new byte[0], 65));
            final DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager)activity.getSystemService(HexDecryptUtils.decrypt(new byte[0], 126))).getDefaultDisplay().getMetrics(displayMetrics);
            int widthPixels = displayMetrics.widthPixels;
            int heightPixels = displayMetrics.heightPixels;
            // After the swap, widthPixels holds the shorter side and heightPixels the longer side,
            // whatever the current rotation.
            if (widthPixels >= heightPixels) {
                final int swap = heightPixels;
                heightPixels = widthPixels;
                widthPixels = swap;
            }
            // A fixed banner width is used on near-square screens or when DeviceConfig reports
            // orientation 0. For example, 1800x2000 gives ratio 0.9, above 0.8, so the width is
            // 2000*3/5 = 1200. A 1080x1920 screen (0.5625) keeps -1 unless the orientation is 0.
            if ((float)widthPixels / heightPixels > 0.8 || DeviceConfig.getInstance().getOrientation() == 0) {
                this.containerWidth = heightPixels * 3 / 5;
            }
            else {
                this.containerWidth = -1;
            }
            final StringBuilder sb = new StringBuilder(HexDecryptUtils.decrypt(new byte[0], 108));
            sb.append(this.containerWidth);
            sb.append(Base64DecryptUtils.decrypt(new byte[0], 218));
            sb.append(displayMetrics.heightPixels);
            Logger2.printWarning(HexDecryptUtils.decrypt(new byte[0], 147), sb.toString());
            // The banner is containerWidth wide and wraps its height at the bottom centre. This is
            // the container that the hide and show methods resize.
            final FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(this.containerWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams3.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            activity.addContentView(frameLayout3, layoutParams3);
            hashMap.put(Base64DecryptUtils.decrypt(new byte[0], 240), frameLayout3);
            hashMap.put(HexDecryptUtils.decrypt(new byte[0], 90), frameLayout3);
            final FrameLayout frameLayout4 = new FrameLayout(activity);
            final FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            frameLayout4.setTag((Object)Base64DecryptUtils.decrypt(new byte[0], 246));
            activity.addContentView(frameLayout4, layoutParams4);
            hashMap.put(Base64DecryptUtils.decrypt(new byte[0], 3), frameLayout4);
            hashMap.put(HexDecryptUtils.decrypt(new byte[0], 4), frameLayout4);
            final FrameLayout frameLayout5 = new FrameLayout(activity);
            // A 1x1 container, registered under one key.
            activity.addContentView(frameLayout5, new FrameLayout.LayoutParams(1, 1));
            hashMap.put(Base64DecryptUtils.decrypt(new byte[0], 117), frameLayout5);
            final FrameLayout frameLayout6 = new FrameLayout(activity);
            final FrameLayout.LayoutParams layoutParams5 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            frameLayout6.setTag((Object)HexDecryptUtils.decrypt(new byte[0], 219));
            activity.addContentView(frameLayout6, layoutParams5);
            hashMap.put(HexDecryptUtils.decrypt(new byte[0], 213), frameLayout6);
            hashMap.put(Base64DecryptUtils.decrypt(new byte[0], 23), frameLayout6);
            // The default map is stored before a custom key is handled, so defaults exist even if
            // the requested key is not one of them.
            this.containersByActivity.put(string, hashMap);
            // A key that matches a default container returns it here. Any other key continues
            // below.
            if (hashMap.get(s) != null) {
                return hashMap.get(s);
            }
        }
        // An unknown key gets its own full-screen container tagged with the key. It is stored in
        // the activity's map, so later requests with the same key reuse it.
        final FrameLayout frameLayout7 = new FrameLayout(activity);
        final FrameLayout.LayoutParams layoutParams6 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout7.setTag(s);
        activity.addContentView(frameLayout7, layoutParams6);
        hashMap.put(s, frameLayout7);
        this.containersByActivity.put(string, hashMap);
        return frameLayout7;
    }
    
    public void showContainers() {
        MainThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                final FrameLayout containerByKey = AdController.this.getContainerByKey(Base64DecryptUtils.decrypt(new byte[0], 153));
                if (containerByKey == null) {
                    return;
                }
                // Mode 1 restores the full-screen size instead of toggling visibility, matching
                // how hideLayout shrinks it to 1x1 in that mode.
                if (AdController.getMode(AdController.this) != 1) {
                    containerByKey.setVisibility(View.VISIBLE);
                }
                else {
                    final ViewGroup.LayoutParams layoutParams = containerByKey.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    containerByKey.setLayoutParams(layoutParams);
                }
                containerByKey.requestLayout();
                // When this container holds content and the banner is marked as shown, the banner
                // is hidden so the two do not show at the same time.
                if (containerByKey.getChildCount() > 0) {
                    if (AdController.this.getVisibleState() == 1) {
                        AdController.this.hideBannerLayout();
                    }
                }
            }
        });
    }
    
    public boolean canShowAd(final AdInfo adInfo) {
        // true only when NativeDispatchProxy holds a native view for the ad's id.
        return NativeDispatchProxy.getInstance().getNativeDataById(adInfo.getId()) != null;
    }
    
    public NativeAdView findNativeAd(final AdInfo value) {
        NativeAdView nativeAd;
        if (value != null) {
            final StringBuilder sb = new StringBuilder(HexDecryptUtils.decrypt(new byte[0], 202));
            sb.append(value.getId());
            sb.append(Base64DecryptUtils.decrypt(new byte[0], 241));
            sb.append(value.getStatus());
            Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[0], 71), sb.toString());
            // A native view found by id has its bridge AdInfo bound to the given ad, so later
            // close and dispatch calls see the caller's data.
            nativeAd = (NativeAdView) NativeDispatchProxy.getInstance().getNativeDataById(value.getId());
            if (nativeAd != null) {
                ((AdInfo) nativeAd.getBridge()).bindAd(value);
            }
        }
        else {
            // A null ad is logged and returns null without looking anything up.
            Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[0], 172), HexDecryptUtils.decrypt(new byte[0], 103));
            nativeAd = null;
        }
        return nativeAd;
    }
    
    public final AdInfo findAdInfo(final HashMap<String, String> hashMap, final boolean b) {
        if (hashMap == null) {
            return null;
        }
        // Integer.parseInt throws NumberFormatException for a non-numeric id, and that exception
        // reaches the caller. A missing id returns null.
        final String s = hashMap.get(Base64DecryptUtils.decrypt(new byte[0], 92));
        if (s == null) {
            return null;
        }
        final AdInfo adInfo = this.adsById.get(Integer.parseInt(s));
        // Params are only replaced when the caller allows it and the map has more than five
        // entries. For example, a six-entry map replaces them and a five-entry map leaves them
        // untouched.
        if (b && adInfo != null && hashMap.size() > 5) {
            adInfo.setParams(hashMap);
        }
        return adInfo;
    }
    
    public int getVisibleState() {
        return this.visibleState;
    }
    
    public boolean dispatchNativeAd(final NativeAdView nativeAd, final AdContent adContent) {
        if (nativeAd == null || nativeAd.getBridge() == null) {
            return false;
        }
        try {
            // The view's bridge is treated as the AdInfo that describes it, and it is merged into
            // the registered ad with the same id.
            final AdInfo adInfo = (AdInfo) nativeAd.getBridge();
            final AdInfo adInfo2 = this.getAdInfo(adInfo.getId());
            final HashMap<String, String> params = adInfo.getParams();
            // As in dispatchAd, the query is built unless the channel matches a fixed value, and
            // cleanup runs once more than 30 ads are stored.
            if (!adInfo.getChannel().equals(HexDecryptUtils.decrypt(new byte[0], 149))) {
                QueryBuilder.buildQuery(params);
            }
            adInfo2.mergeFrom(adInfo);
            if (this.adsById.size() > 30) {
                this.cleanupAds();
            }
            final StringBuilder sb = new StringBuilder(Base64DecryptUtils.decrypt(new byte[0], 136));
            sb.append(adInfo);
            Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[0], 201), sb.toString());
            this.scheduleHookCheck(adInfo);
            // The result of NativeDispatchProxy.openEmbeddedAd becomes the return value. Any
            // exception in the steps above, including one caused by an id with no stored ad, leads
            // to false.
            return NativeDispatchProxy.getInstance().openEmbeddedAd(nativeAd, adContent);
        }
        catch (Exception ex) {
            // Failures are ignored and reported as "not shown".
        }
        return false;
    }
    
    public final void applyBannerGravity(final AdInfo adInfo) {
        final String status = adInfo.getStatus();
        final String channel = adInfo.getChannel();
        final StringBuilder sb = new StringBuilder(Base64DecryptUtils.decrypt(new byte[0], 79));
        sb.append(status);
        sb.append(Base64DecryptUtils.decrypt(new byte[0], 66));
        sb.append(channel);
        sb.append(Base64DecryptUtils.decrypt(new byte[0], 170));
        sb.append(adInfo.getPosition());
        Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[0], 127), sb.toString());
        // Only two status values or two channels reposition the banner. Other ads leave its
        // gravity unchanged.
        if (TextUtils.equals((CharSequence)status, (CharSequence)Base64DecryptUtils.decrypt(new byte[0], 47)) || TextUtils.equals((CharSequence)status, (CharSequence)Base64DecryptUtils.decrypt(new byte[0], 9)) || TextUtils.equals((CharSequence)channel, (CharSequence)HexDecryptUtils.decrypt(new byte[0], 166)) || TextUtils.equals((CharSequence)channel, (CharSequence)HexDecryptUtils.decrypt(new byte[0], 225))) {
            try {
                final int position = adInfo.getPosition();
                final FrameLayout containerByKey = this.getContainerByKey(HexDecryptUtils.decrypt(new byte[0], 9));
                final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)containerByKey.getLayoutParams();
                // Positions below 100 keep the banner at the bottom. For example, position 130
                // gives top gravity and stores 30 as an extra on the ad.
                if (position < 100) {
                    layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                }
                else {
                    // Positions from 100 upward place the banner at the top, with the remainder as offset.
                    final int n = position - 100;
                    final String key = HexDecryptUtils.decrypt(new byte[0], 105);
                    adInfo.putExtra(key, "" + n);
                    layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                }
                containerByKey.setLayoutParams(layoutParams);
            }
            catch (Exception ex) {
                // Errors, for example when no container is available for the key, are logged and
                // the gravity stays as it was.
                Logger2.printError(HexDecryptUtils.decrypt(new byte[0], 27), Base64DecryptUtils.decrypt(new byte[0], 33), ex);
            }
        }
    }
    
    public void notifyAdEvent(final String s) {
        // Forwards the string to NativeDispatchProxy.closeNativeAd.
        NativeDispatchProxy.getInstance().closeNativeAd(s);
    }
    
    public void notifyAd(final String s) {
        // Delegates to notifyAdEvent, so both methods close native ads in the same way.
        this.notifyAdEvent(s);
    }

    /** The registered slots of one ad source (the channel a native split view shows two ads of). */
    public List<AdInfo> getAdsBySource(final String source) {
        // Scans every registered ad. A null source returns an empty list, and the order follows
        // ConcurrentHashMap iteration, which is unspecified.
        final List<AdInfo> list = new ArrayList<AdInfo>();
        for (final AdInfo adInfo : this.adsById.values()) {
            if (source != null && source.equals(adInfo.getChannel())) {
                list.add(adInfo);
            }
        }
        return list;
    }
}
