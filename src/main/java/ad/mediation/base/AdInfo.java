/*
 * Keeps a slot's parameters as a string map and tracks its request through the loaded, requesting
 * and failed flags, the numeric state, and an error code and message. A show request starts with
 * markRequested and ends through finish, the only path here that tells the game a slot closed. The
 * requesting guard in finish makes that close go out once, whatever mix of close, failure or
 * dismiss calls arrives. Many methods are aliases that end in markFailed, finish or an
 * EventDispatcher call, so each format can use its own name for the same step.
 */
package ad.mediation.base;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

import app.ads.nativeview.NativeAdView;
import app.asset.config.Logger2;

/**
 * The mediation's record of one ad slot (the game's ad request): parsed from the game's JSON, it
 * carries the slot's agent, platform and ids to the agent and the format managers, holds the
 * request's state, and relays load, show, click, close and reward back to the game through
 * {@link EventDispatcher}.
 */
public class AdInfo extends app.sdk.ads.mediation.AdInfo {
    public static final String TAG = "AdInfo";

    /** States: 0 = no result yet or success, 1 = failed, then closed (waiting for clean-up) and expired. */
    public static final int STATE_IDLE = 0;
    public static final int STATE_PENDING = 2;
    public static final int STATE_EXPIRED = 3;
    public static final String STATUS_REQUESTING = "requesting";

    public static final String KEY_AGENT = "agent";
    public static final String KEY_AD_PLATFORM = "adPlatform";
    public static final String KEY_STATUS = "status";
    public static final String KEY_CHANNEL = "channel";
    public static final String KEY_NAME = "name";
    public static final String KEY_PLACEMENT_ID = "placementId";
    public static final String KEY_POSITION_NAME = "positionName";
    public static final String KEY_DETAIL = "detail";
    public static final String KEY_PRICE = "price";
    public static final String KEY_TEMPLATE_TYPE = "templateType";
    public static final String KEY_LAYOUT_TYPE = "layoutType";
    public static final String KEY_ORIENTATION = "orientation";
    public static final String KEY_BRAND = "brand";
    public static final String KEY_BLOCKED = "blocked";
    public static final String KEY_LAYOUT_ONLY = "layoutOnly";
    public static final String KEY_REQUEST_ID = "requestId";

    /**
     * Kinds of splash events that have no slot record. onSlotEvent maps ERROR and NO_SLOT to a
     * load failure, SHOW to a show and SHOW_DONE to a load. CLICK has no mapping.
     */
    public enum SlotKind {
        ERROR, SHOW, SHOW_DONE, CLICK, NO_SLOT
    }

    public enum ErrorType {
        LOAD_FAILED, RENDER_FAILED
    }

    /**
     * Native-data callers wait on this. onLoaded gets the view from the feed loader after the
     * game's listeners hear the load, and onFailed gets every failure that passes through
     * markFailed.
     */
    public interface LoadCallback {
        void onLoaded(NativeAdView nativeAd);

        void onFailed(String code, String message);
    }

    /** The slot's status: from its parameters, {@link #STATUS_REQUESTING} while a show request runs. */
    public String status;
    /**
     * True from a load success (onLoaded, notifyLoaded and the like) until a failure or the end of
     * a show request. The game's isReady reads it.
     */
    public boolean loaded;
    /** True while a show request of the game waits for its result. */
    public boolean requesting;
    public boolean failed;
    public String errorCode = "";
    public String errorMessage = "";
    /**
     * markFailed tells it of failures, and destroy drops it.
     */
    public LoadCallback loadCallback;

    public AdInfo() {
    }

    public AdInfo(HashMap<String, String> values) {
        setParams(values);
    }

    /** Reads the game's ad JSON (a flat object); false when it is not JSON or has no id. */
    public boolean parseJson(String json) {
        // Null or empty text is refused before any parsing.
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            JSONObject object = new JSONObject(json);
            HashMap<String, String> values = new HashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString turns every value, numbers and booleans included, into its string
                // form, so the slot's map holds only strings.
                values.put(key, object.optString(key));
            }
            // The parameters are merged before the id check, so text with a negative or missing id
            // still changes this record even though false is returned.
            setParams(values);
        } catch (Exception e) {
            Logger2.printWarning(TAG, "bad ad json: " + e.getMessage());
            return false;
        }
        return getId() >= 0;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public void setParams(HashMap<String, String> values) {
        if (values == null) {
            return;
        }
        params.putAll(values);
        // A running request keeps its "requesting" status against merges that carry no status. For
        // example, status "requesting" plus {"name":"x"} keeps "requesting", while {"status":"ok"}
        // sets "ok". In every other case the status follows the merged parameters.
        if (!STATUS_REQUESTING.equals(status) || values.containsKey(KEY_STATUS)) {
            status = getParam(KEY_STATUS);
        }
    }

    public void setParam(String key, String value) {
        params.put(key, value);
    }

    public void putParam(String key, String value) {
        params.put(key, value);
    }

    public void putExtra(String key, String value) {
        params.put(key, value);
    }

    public void mergeFrom(AdInfo other) {
        // Merging a record into itself is skipped.
        if (other != null && other != this) {
            setParams(other.params);
        }
    }

    public void bindAd(AdInfo other) {
        mergeFrom(other);
    }

    public String getConfigValue() {
        return getParam(KEY_DETAIL);
    }

    public int getConfigInt(String key) {
        // A missing key reads as 0 here; getInt uses -1 instead.
        return getIntParam(key, 0);
    }

    public String getAgentName() {
        return getParam(KEY_AGENT);
    }

    public String getAdPlatform() {
        return getParam(KEY_AD_PLATFORM);
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    public String getChannel() {
        return getParam(KEY_CHANNEL);
    }

    public String getName() {
        return getParam(KEY_NAME);
    }

    public String getAdName() {
        return getName();
    }

    public String getPlacementId() {
        return getParam(KEY_PLACEMENT_ID);
    }

    public String getPlacement() {
        return getPlacementId();
    }

    public String getPositionName() {
        return getParam(KEY_POSITION_NAME);
    }

    public String getDetail() {
        return getParam(KEY_DETAIL);
    }

    public int getRequestId() {
        // Falls back to the slot id when no requestId parameter is set.
        return getIntParam(KEY_REQUEST_ID, getId());
    }

    public String getRequestKey() {
        return String.valueOf(getId());
    }

    public int getSlotKey() {
        return getId();
    }

    public String getAdKey() {
        return String.valueOf(getId());
    }

    public int getPriceValue() {
        return getIntParam(KEY_PRICE, 0);
    }

    public int getTemplateType() {
        return getIntParam(KEY_TEMPLATE_TYPE, 0);
    }

    public int getLayoutType() {
        return getIntParam(KEY_LAYOUT_TYPE, 0);
    }

    public int getOrientation() {
        return getIntParam(KEY_ORIENTATION, 0);
    }

    public String getOrientationName() {
        return getParam(KEY_ORIENTATION);
    }

    public String getDeviceBrand() {
        return getParam(KEY_BRAND);
    }

    public boolean isBlocked() {
        // Only the exact strings "1" and "true" count. "TRUE", "yes" or a missing key all give
        // false, and isLayoutOnly below follows the same rule.
        return "1".equals(params.get(KEY_BLOCKED)) || "true".equals(params.get(KEY_BLOCKED));
    }

    public boolean isLayoutOnly() {
        return "1".equals(params.get(KEY_LAYOUT_ONLY)) || "true".equals(params.get(KEY_LAYOUT_ONLY));
    }

    public void setLoadCallback(LoadCallback callback) {
        this.loadCallback = callback;
    }

    // ---- the request's course ----

    public void prepareLoad() {
        loaded = false;
        state = STATE_IDLE;
    }

    /** A show request of the game starts: its result is owed once. */
    public void markRequested() {
        // Clears failed and the state, so a new request does not carry the last result. finish
        // later restores the status from the parameters.
        status = STATUS_REQUESTING;
        requesting = true;
        failed = false;
        state = STATE_IDLE;
    }

    public void markLoaded() {
        loaded = true;
    }

    public void onLoaded() {
        loaded = true;
    }

    public void onLoadSuccess() {
        loaded = true;
    }

    /** The load course of the request is over (after its success or when a format drops it). */
    public void onLoadComplete() {
        // Only logs; it changes no state and sends no event.
        Logger2.printInfo(TAG, "ad " + getId() + " load complete, loaded " + loaded);
    }

    public void notifyLoaded() {
        // Sets loaded itself, so a format that skips onLoaded still leaves the slot ready before
        // the listeners hear EVENT_LOAD.
        loaded = true;
        EventDispatcher.getInstance().onLoaded(this);
    }

    public void markShown() {
        onShown();
    }

    public void onShown() {
        // notifyDisplayed runs first, then the game's listeners get EVENT_SHOW followed by
        // onShown.
        notifyDisplayed();
        EventDispatcher.getInstance().onShown(this);
    }

    public void finishShow() {
        // Sets displayed directly; reportFailure reads this flag to keep the request open.
        displayed = true;
    }

    public void reportShow() {
        // Only the splash listeners hear onAdShow. The game's ad listeners are not told.
        EventDispatcher.getInstance().onSplashShown(this);
    }

    public void markClicked() {
        lastEvent = "click";
    }

    public void markClicked2() {
        lastEvent = "click";
    }

    public void onClicked() {
        EventDispatcher.getInstance().onClicked(this);
    }

    public void reportClick() {
        onClicked();
    }

    /** The ad has earned its reward (or the interstitial ran to its end). */
    public void onSuccess() {
        // State 0 with failed cleared is the success result the game reads when finish delivers
        // the close.
        failed = false;
        state = 0;
    }

    public void onCompleted() {
        onSuccess();
    }

    public void markFailed(String code, String message) {
        // A null code or message becomes an empty string, so listeners never get null. loaded is
        // cleared and a waiting load callback hears the failure, but the show request stays open.
        failed = true;
        state = 1;
        errorCode = code == null ? "" : code;
        errorMessage = message == null ? "" : message;
        loaded = false;
        if (loadCallback != null) {
            loadCallback.onFailed(errorCode, errorMessage);
        }
        Logger2.printWarning(TAG, "ad " + getId() + " failed: " + errorCode + " " + errorMessage);
    }

    public void reportError(String code, String message) {
        markFailed(code, message);
        // Unlike markFailed alone, this also ends a running request, so the game gets a close with
        // state 1.
        finish();
    }

    public void reportError(String step, String code, String errorCode, String message) {
        markFailed(errorCode, message);
        // Unlike the two-argument form, this does not end the request. The splash listeners get
        // the code as an int, which is -1 when the code is not a number.
        EventDispatcher.getInstance().onSplashError(this, errorCode);
    }

    public void onError(String code, String message) {
        reportError(code, message);
    }

    public void onError(String step, String code, String errorCode, String message) {
        markFailed(errorCode, message);
        finish();
    }

    public void onLoadError(String step, String code, String errorCode, String message) {
        // Records the failure only. The request goes on and can still end through finish.
        markFailed(errorCode, message);
    }

    public void reportLoadFailure(String step, String code, String errorCode, String message) {
        markFailed(errorCode, message);
    }

    public void reportFailure(String step, String code, String errorCode, String message) {
        markFailed(errorCode, message);
        // Once the slot is marked displayed, the failure is recorded but the request stays open,
        // since the ad already reached the screen. finish clears displayed when the request ends.
        if (displayed) {
            return;
        }
        finish();
    }

    /** The show request ends: the game gets the close with its result (state 0 = success), once. */
    public void finish() {
        // This guard sends the close once per request. For example, reportFailure followed by the
        // SDK's onClosed delivers only the first. When no request runs, nothing is sent.
        if (!requesting) {
            return;
        }
        requesting = false;
        displayed = false;
        loaded = false;
        // Replaces "requesting" with the status from the parameters.
        status = getParam(KEY_STATUS);
        // Listeners read state, failed and errorCode during this call, so any change to those
        // fields must come before it.
        EventDispatcher.getInstance().onClosed(this);
    }

    public void onClosed() {
        finish();
    }

    public void onDismissed() {
        finish();
    }

    public void close() {
        finish();
    }

    public void markClosed() {
        finish();
        // The state becomes pending only after finish, so the game's listeners still see the real
        // result (0 or 1) in the close.
        state = STATE_PENDING;
    }

    /** The splash slot hands the screen back to the game. */
    public void dismiss() {
        finish();
    }

    public void markTimedOut() {
        // closeAd sets this before ending the show, so that close carries state 3 instead of a
        // result.
        state = STATE_EXPIRED;
    }

    public void invalidate() {
        state = STATE_EXPIRED;
    }

    @Override
    public void sendEvent(String event, String detail) {
        super.sendEvent(event, detail);
        // Every custom event also reaches the game's listeners, as an action of type AdEvent.SHOW
        // with the event name as its extra.
        EventDispatcher.getInstance().onAdEvent(this, event);
    }

    @Override
    public void reset() {
        super.reset();
        requesting = false;
        // The request is dropped without sending a close, and the status follows the parameters
        // again.
        status = getParam(KEY_STATUS);
    }

    @Override
    public void destroy() {
        super.destroy();
        // After destroy the load callback hears no later failure, and the slot is left expired.
        loadCallback = null;
        state = STATE_EXPIRED;
    }

    /** An event of a splash that had no slot record: reported to the game's splash listener. */
    public static void reportEvent(String step, SlotKind kind, String placementId) {
        // The splash listeners learn of the event through onSlotEvent's mapping, without any slot
        // record.
        EventDispatcher.getInstance().onSlotEvent(kind, placementId);
    }

    /** An ad view's failure outside a slot record (load or render). */
    public static void report(String placementId, ErrorType type, String message) {
        Logger2.printWarning(TAG, type + " " + placementId + ": " + message);
        // Banner listeners see this as a load failure, since SlotKind.ERROR maps to onLoadFailed.
        EventDispatcher.getInstance().onSlotEvent(SlotKind.ERROR, placementId);
    }

    // ---- the native ad views' calls (ads.banner.view) ----

    public enum EventType {
        PRIMARY, SECONDARY, TERTIARY
    }

    public static final String KEY_OPEN_TYPE = "openType";

    /** 0 while the view renders for a running show request of the game, -1 when none runs. */
    public int routeStatus = -1;

    public String getOpenType() {
        return getParam(KEY_OPEN_TYPE);
    }

    public String getExtra(String key) {
        return getParam(key);
    }

    public HashMap<String, String> getExtras() {
        return params;
    }

    public String getEventData(String key) {
        return getParam(key);
    }

    public int getInt(String key) {
        // Gives -1 when the key is missing or unreadable, unlike getConfigInt's 0.
        return getIntParam(key, -1);
    }

    public String getMessage() {
        return errorMessage;
    }

    public void prepareRoute() {
        // Snapshot taken when the view starts rendering: 0 only if a show request is running at
        // that moment.
        routeStatus = requesting ? 0 : -1;
    }

    public void resolveTarget() {
        // A slot with a negative id cannot be the target of a running request, so the status goes
        // back to -1.
        if (routeStatus == 0 && getId() < 0) {
            routeStatus = -1;
        }
    }

    public int getRouteStatus() {
        return routeStatus;
    }

    /** The view of the running request is on screen. */
    public void onViewShown() {
        onShown();
    }

    /** The view's show ends with its request. */
    public void complete() {
        finish();
    }

    public void reportEvent(String event, String detail, String extra, String value) {
        sendEvent(event, detail);
    }

    public void trackEvent(String event, String detail, String extra, String value) {
        sendEvent(event, detail);
    }

    public void reportStep(String step, String detail) {
        Logger2.printInfo(TAG, "ad " + getId() + " step " + step + " " + detail);
    }

    /** A tracking event of a native view closed without a running request. */
    public static void dispatch(Object data, EventType type, Object extras) {
        // Only logs; no listener is told.
        Logger2.printInfo(TAG, type + " event " + data + " " + extras);
    }

    public String getConfigValue(String key) {
        return getParam(key);
    }

    public void reportEvent(String event, String detail) {
        sendEvent(event, detail);
    }

    /** An ad embedded in this slot's view is taken out: its show ends. */
    public void detachAd(AdInfo child) {
        // child.onClosed ends the child's request only if that request is running. The self check
        // keeps this slot's own request open.
        if (child != null && child != this) {
            child.onClosed();
        }
    }
}
