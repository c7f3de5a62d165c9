/*
 * Evaluates incoming analytics events against server-supplied rule groups and reports a group to a
 * remote endpoint once its child rules have fired. dispatchEvent is the entry point: it fans each
 * event out to every rule through evaluateAllRules. Each type-specific method there acts only on
 * rules of its own type and combines the shared gates, checkSourceMatch, checkEventLimit and
 * rollSampling, before marking the rule matched or otherwise fired. After each group is evaluated,
 * validateChildSizes decides whether onSendComplete runs, which resets counters and calls
 * reportEvent. Counters and timestamps persist through KvStore, while active-time totals also live
 * in instance fields. A 5-second Timer re-dispatches a fixed event so that time-based rules keep
 * being evaluated between real events.
 */
package app.startup.callback;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.talmetec.bridge.AnalyticsBridge;
import com.reyun.tracking.utils.az;

import app.analytics.core.AnalyticsManager;
import app.sdk.analytics.core.model.ItemGroup;
import app.sdk.analytics.core.model.ItemGroup.ItemInfo;
import app.net.http.HttpClientManager;
import app.net.http.HttpResponse;
import app.task.core.TaskExecutor;
import app.asset.config.ByteStringCodec;
import app.asset.config.KvStore;
import app.asset.config.Logger2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shared instance holds the active-time totals and the timer, so every evaluation path reads
 * and writes the same fields.
 */
public class EventReporter {
    /**
     * Set by startTimer and checked by it on every dispatch, so the timer is scheduled at most
     * once per instance.
     */
    public boolean timerRunning = false;
    /**
     * Created lazily by getInstance.
     */
    public static EventReporter instance;
    /**
     * Stays null until the first startTimer call and is never replaced afterwards.
     */
    public Timer timer;
    /**
     * Notified through onDone from onSendComplete, either when isAll is true or when a particular
     * group name is reported.
     */
    public Listener callback;
    /**
     * Lifetime active seconds: loaded from KvStore in loadStoredState, then increased and written
     * back by accumulateActiveTime.
     */
    public long totalSeconds = 0;
    /**
     * Today's active seconds, increased only while isSameDayAsStored holds; loadStoredState loads
     * it without checking the date.
     */
    public long todaySeconds = 0;
    public long sessionSeconds = 0; // 当前登陆到现在的时长
    /**
     * Seconds inside the current 24-hour window; loadStoredState zeroes it when isWithinLastDay is
     * false.
     */
    public long last24hSeconds = 0;
    public long lastTickSeconds = 0; // 上一次计算的逻辑时间
    /**
     * Receives a group name, or a fixed string when isAll is true, from onSendComplete; it is only
     * used when non-null.
     */
    public StringCallback eventSink;

    /**
     * Creates the instance on the first call, and every later call returns that same object.
     */
    public static EventReporter getInstance() {
        if (null == instance) {
            instance = new EventReporter();
        }
        return instance;
    }

    /**
     * Short-circuits: if checkEventLimit fails, rollSampling is not called, so no first-use
     * timestamp is recorded for that event.
     */
    public final boolean passesRangeAndSampling(ItemInfo ruleInfo, String eventName, HashMap<String, String> params) {
        if (!checkEventLimit(ruleInfo, eventName, params) || !rollSampling(ruleInfo, params)) {
            return false;
        }
        return true;
    }

    /**
     * Source match comes first, so an event from a non-matching source never increments the
     * checkEventLimit counter.
     */
    public final boolean meetsAllConditions(ItemInfo ruleInfo, String eventName, HashMap<String, String> params) {
        if (!checkSourceMatch(ruleInfo, eventName, params) || !checkEventLimit(ruleInfo, eventName, params) || !rollSampling(ruleInfo, params)) {
            return false;
        }
        return true;
    }

    /**
     * Overwrites the stored value outright; onSendComplete uses it to zero counters and
     * checkThresholdByType uses it to write -1.
     */
    public final void storeInt(String key, int value) {
        KvStore.putInt(key, value);
    }

    /**
     * Skips the event-count limit entirely, so the check needs no counter increment to pass.
     */
    public final boolean passesSourceAndSampling(ItemInfo ruleInfo, String eventName, HashMap<String, String> params) {
        if (!checkSourceMatch(ruleInfo, eventName, params) || !rollSampling(ruleInfo, params)) {
            return false;
        }
        return true;
    }

    /**
     * Same gate as passesRangeAndSampling: count limit first, then sampling.
     */
    public final boolean satisfiesAllRules(ItemInfo ruleInfo, String eventName, HashMap<String, String> params) {
        if (!checkEventLimit(ruleInfo, eventName, params) || !rollSampling(ruleInfo, params)) {
            return false;
        }
        return true;
    }

    /**
     * Only rule types 5 and 6 get a first-use time, and it is written only while the stored value
     * is 0, so the first call fixes it and later calls leave it alone.
     */
    public final void recordFirstUseTime(String key, int ruleType) {
        if (5 == ruleType || 6 == ruleType) {
            if (0 == KvStore.getLong(key, 0)) {
                KvStore.putLong(key, System.currentTimeMillis());
            }
        }
    }

    /**
     * Full three-step gate: source, then count limit, then sampling, each reached only if the
     * previous one passed.
     */
    public final boolean isEligibleForReport(ItemInfo ruleInfo, String eventName, HashMap<String, String> params) {
        if (!checkSourceMatch(ruleInfo, eventName, params) || !checkEventLimit(ruleInfo, eventName, params) || !rollSampling(ruleInfo, params)) {
            return false;
        }
        return true;
    }

    /**
     * Same three-step gate as isEligibleForReport.
     */
    public final boolean passesAllChecks(ItemInfo ruleInfo, String eventName, HashMap<String, String> params) {
        if (!checkSourceMatch(ruleInfo, eventName, params) || !checkEventLimit(ruleInfo, eventName, params) || !rollSampling(ruleInfo, params)) {
            return false;
        }
        return true;
    }

    /**
     * Read-modify-write against KvStore that returns the new value; with 3 stored and delta 2 it
     * stores and returns 5, and with no stored value it starts from def.
     */
    public final int addToIntCounter(String key, int delta, int def) {
        int x = KvStore.getInt(key, def);
        x += delta;
        KvStore.putInt(key, x);
        return x;
    }

    /**
     * Same as addToIntCounter but stores a long; the int delta and default are widened before the
     * addition.
     */
    public final long addToLongCounter(String key, int delta, int def) {
        long x = KvStore.getLong(key, def);
        x += delta;
        KvStore.putLong(key, x);
        return x;
    }

    /**
     * Adds one to the stored int, or to def when nothing is stored, and returns the new count.
     */
    public final int incrementIntCounter(String key, int def) {
        int x = KvStore.getInt(key, def);
        x++;
        KvStore.putInt(key, x);
        return x;
    }

    /**
     * Only one specific event name with non-null params contributes; its duration parameter is
     * added to a persisted running sum.
     */
    public final void recordDurationEvent(String eventName, HashMap<String, String> params) {
        if (eventName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 244)) && null != params) {
            String duration = params.get(Base64DecryptUtils.decrypt(new byte[]{}, 6));
            if (!TextUtils.isEmpty(duration)) {
                // A non-numeric duration throws NumberFormatException here, which reaches the
                // caller of dispatchEvent.
                int nDuration = Integer.parseInt(duration);
                long sumDuration = addToLongCounter(HexDecryptUtils.decrypt(new byte[]{}, 212), nDuration, 0);
                Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 100), Base64DecryptUtils.decrypt(new byte[]{}, 229) + sumDuration);
            } else {
                Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 186), HexDecryptUtils.decrypt(new byte[]{}, 243));
            }
        }
    }

    /**
     * Both flags start true, so a group whose items have empty or null child maps passes and gets
     * sent.
     */
    public final boolean validateChildSizes(ItemGroup itemGroup) {
        List<ItemInfo> itemInfoList = itemGroup.getItems();
        boolean flag1 = true;
        boolean flag2 = true;
        for (ItemInfo itemInfo : itemInfoList) {
            ConcurrentHashMap<String, ItemInfo> optionalChildren = itemInfo.getRequiredChildren();
            ConcurrentHashMap<String, ItemInfo> nullableChildren = itemInfo.getFiredRequiredChildren();
            // A required-children constraint is checked only when both maps exist.
            if (null != optionalChildren && null != nullableChildren) {
                int optionalChildSize = optionalChildren.size();
                int nullableChildSize = nullableChildren.size();
                Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 76), Base64DecryptUtils.decrypt(new byte[]{}, 69));
                Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 81), Base64DecryptUtils.decrypt(new byte[]{}, 32));
                Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 32), Base64DecryptUtils.decrypt(new byte[]{}, 13));
                String msg = itemInfo.getEventName() + Base64DecryptUtils.decrypt(new byte[]{}, 47) + optionalChildSize + HexDecryptUtils.decrypt(new byte[]{}, 82) + nullableChildSize;
                Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 13), msg);
                // With 3 required children and 2 fired, flag2 becomes false; once 3 have fired it
                // becomes true again.
                if (optionalChildSize > 0) {
                    if (optionalChildSize > nullableChildSize) {
                        Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 201), Base64DecryptUtils.decrypt(new byte[]{}, 172));
                        flag2 = false;
                    } else {
                        flag2 = true;
                    }
                }
            }

            ConcurrentHashMap<String, ItemInfo> excludedChildren = itemInfo.getOtherChildren();
            ConcurrentHashMap<String, ItemInfo> includedChildren = itemInfo.getFiredOtherChildren();
            // The other-children constraint is satisfied by any single fired entry: with 4 other
            // children and 1 fired, flag1 stays true.
            if (null != excludedChildren && null != includedChildren) {
                int mustExcludeChildSize = excludedChildren.size();
                int otherIncludeChildSize = includedChildren.size();
                String msg = itemInfo.getEventName() + HexDecryptUtils.decrypt(new byte[]{}, 67) + mustExcludeChildSize + HexDecryptUtils.decrypt(new byte[]{}, 250) + otherIncludeChildSize;
                Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 8), msg);
                if (mustExcludeChildSize > 0) {
                    if (otherIncludeChildSize > 0) {
                        flag1 = true;
                    } else {
                        Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 74), HexDecryptUtils.decrypt(new byte[]{}, 66));
                        flag1 = false;
                    }
                }
            }
        }
        String msg = itemGroup.getName() + HexDecryptUtils.decrypt(new byte[]{}, 50) + flag2 + Base64DecryptUtils.decrypt(new byte[]{}, 163) + flag1;
        Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 250), msg);
        // The group passes only if both the required-children check and the other-children check
        // hold.
        return flag2 && flag1;
    }

    /**
     * Returns false when nothing is stored, because the difference from 0 is the whole epoch time;
     * a stored time in the future gives a negative difference and returns true.
     */
    public final boolean isWithinDayOfStored(String key) {
        long currentTimeMillis = System.currentTimeMillis();
        long storedTime = KvStore.getLong(key, 0);
        long diff = currentTimeMillis - storedTime;
        String diffInfo = Base64DecryptUtils.decrypt(new byte[]{}, 241) + diff;
        Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 241), diffInfo);
        long msOfDay = 24 * 60 * 60 * 1000;
        // The bound is inclusive: exactly 86,400,000 ms after the stored time still counts as
        // within the day.
        if (diff <= msOfDay) {
            return true;
        }
        return false;
    }

    /**
     * The result serves as the request URL in sendWithRetry: a prefix returned by az.KBtVkePN
     * followed by the ByteStringCodec encoding of a JSON body holding several values from az, a
     * fixed field and the event name.
     */
    public final String buildRequestBody(String eventName) {
        try {
            JSONObject body = new JSONObject();
            body.put(Base64DecryptUtils.decrypt(new byte[]{}, 110), az.RvkEPgmy());
            body.put(HexDecryptUtils.decrypt(new byte[]{}, 52), az.NRFNBfulBspzEI());
            body.put(HexDecryptUtils.decrypt(new byte[]{}, 122), az.Hkcqxz());
            body.put(HexDecryptUtils.decrypt(new byte[]{}, 43), az.TweDCbVAv());
            body.put(Base64DecryptUtils.decrypt(new byte[]{}, 237), az.KkjuuJfmDMgck());
            body.put(Base64DecryptUtils.decrypt(new byte[]{}, 116), HexDecryptUtils.decrypt(new byte[]{}, 29));
            body.put(HexDecryptUtils.decrypt(new byte[]{}, 176), eventName);

            String jsonString = body.toString();
            // The prefix is computed again on every call, so each retry in sendWithRetry rebuilds
            // the whole URL.
            String hexString = az.KBtVkePN(Base64DecryptUtils.decrypt(new byte[]{}, 24), HexDecryptUtils.decrypt(new byte[]{}, 190));
            return hexString + ByteStringCodec.encode(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The stored date defaults to an empty string, so this returns false until some date has been
     * written under that key.
     */
    public final boolean isSameDayAsStored() {
        String storedDate = KvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 83), "");
        String currentDate = formatCurrentDate();
        String dateInfo = HexDecryptUtils.decrypt(new byte[]{}, 232) + storedDate + Base64DecryptUtils.decrypt(new byte[]{}, 131) + currentDate;
        Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 78), dateInfo);
        // Plain string equality, so the day boundary follows whatever granularity the
        // formatCurrentDate pattern produces.
        return storedDate.equals(currentDate);
    }

    /**
     * Handles type-2 rules. Returning true means the rule did not apply or was not blocked, and
     * false means it applied but did not fire; evaluateAllRules only logs this value.
     */
    public final boolean processTypeTwoRule(ItemInfo ruleInfo, String eventName, HashMap<String, String> params) {
        // Rules in this path react only to events accepted by isRuleApplicable; any other event
        // leaves the rule untouched.
        if (!isRuleApplicable(eventName, params) || null == params) return true;
        int ruleType = ruleInfo.getType();
        String ruleId = ruleInfo.getItemId();
        String ruleEventName = ruleInfo.getEventName();
        if (ruleType == 2) {
            int limit = ruleInfo.getEventCount();
            // Runs before the checks below, so params must carry the network entry or
            // parseNetworkType throws.
            int netWorkType = parseNetworkType(params);
            boolean includePayload = params.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 132));
            String miao = HexDecryptUtils.decrypt(new byte[]{}, 107) + ruleEventName + Base64DecryptUtils.decrypt(new byte[]{}, 95) + ruleId + Base64DecryptUtils.decrypt(new byte[]{}, 247) + limit + HexDecryptUtils.decrypt(new byte[]{}, 124) + netWorkType + HexDecryptUtils.decrypt(new byte[]{}, 209) + includePayload;
            Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 66), miao);
            // A zero event count, a network type other than the rule's compare value, or a missing
            // payload entry makes the rule step aside and return true.
            if (0 == limit || ruleInfo.getCompareValue() != netWorkType || !includePayload) {
                Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 245), Base64DecryptUtils.decrypt(new byte[]{}, 195));
                return true;
            }
            // The event count is passed as the threshold mode, so a rule's event count of 1 to 4
            // picks the counting strategy in checkThresholdByType.
            boolean meetCriteria = checkThresholdByType(limit, ruleInfo, params);
            if (!meetCriteria) {
                return false;
            }
            // Source and sampling are checked only after the threshold is met, so sampling is
            // rolled once per qualifying event, not once per event.
            String ruleStatus = ruleInfo.getStatus();
            boolean readyToReport = passesSourceAndSampling(ruleInfo, eventName, params);
            String miao2 = Base64DecryptUtils.decrypt(new byte[]{}, 94) + meetCriteria + Base64DecryptUtils.decrypt(new byte[]{}, 87) + ruleEventName + Base64DecryptUtils.decrypt(new byte[]{}, 39) + ruleId + Base64DecryptUtils.decrypt(new byte[]{}, 255) + readyToReport;
            Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 155), miao2);
            if (!readyToReport) {
                String miao3 = HexDecryptUtils.decrypt(new byte[]{}, 15) + ruleEventName + Base64DecryptUtils.decrypt(new byte[]{}, 16) + ruleId;
                Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 221), miao3);
                return false;
            } else if (HexDecryptUtils.decrypt(new byte[]{}, 12).equals(ruleStatus)) {
                ruleInfo.markMatched(ruleId, ruleInfo);
            } else {
                ruleInfo.markOtherFired(ruleId, ruleInfo);
            }
            String miao3 = HexDecryptUtils.decrypt(new byte[]{}, 242) + ruleEventName + HexDecryptUtils.decrypt(new byte[]{}, 196) + ruleId;
            Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 240), miao3);
            return true;
        }
        return true;
    }

    /**
     * Runs the request on TaskExecutor, so the caller never blocks on the network and the callback
     * fires on the worker thread.
     */
    public final void sendWithRetry(String eventName, String payload, HashMap<String, Object> trackingData, EventCallback callback) {
        /*
         * 内部控制三次重发, 如果成功了, 后面就不用了。
         */
        TaskExecutor.getInstance().executeNow(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each non-200 reply uses up one attempt and the next attempt starts at once;
                    // if all three fail with non-200 codes, the callback is never called.
                    int retries = 3;
                    while (retries > 0) {
                        final String url = buildRequestBody(eventName);
                        String tag = HexDecryptUtils.decrypt(new byte[]{}, 181);
                        Logger2.printInfo(tag, HexDecryptUtils.decrypt(new byte[]{}, 242) + eventName + Base64DecryptUtils.decrypt(new byte[]{}, 84) + url);
                        // The full URL comes from buildRequestBody and is sent as a GET request.
                        final HttpResponse resp = HttpClientManager.getInstance().get(url);
                        // Only status 200 counts as delivered; any other status, including
                        // redirects, uses up an attempt.
                        if (resp.getCode() != 200) {
                            retries--;
                            continue;
                        }
                        Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 190), Base64DecryptUtils.decrypt(new byte[]{}, 42) + resp.getText());
                        JSONObject jo = new JSONObject(resp.getText());
                        // The callback receives the code field from the JSON body, not the HTTP
                        // status; optInt returns 0 when the field is absent.
                        int code = jo.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 46));
                        callback.onEvent(code, eventName, payload, trackingData);
                        break;
                    }
                    // Runs after the loop on every path that leaves it without an exception,
                    // delaying the end of the worker task by two seconds.
                    Thread.sleep(2000);
                } catch (Throwable ex) {
                    // Network, JSON and callback errors all end here and are reported as code 204
                    // with a null payload; a null callback is skipped.
                    if (null != callback) {
                        callback.onEvent(204, eventName, null, trackingData);
                    }

                    String crazyInfo = HexDecryptUtils.decrypt(new byte[]{}, 37) + ex;
                    Logger2.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 115), crazyInfo);
                    ex.printStackTrace();
                }

            }
        });
    }

    /**
     * Handles type-4 rules. Unlike the other handlers, it returns false for a type-4 rule whose
     * target event differs from the incoming one.
     */
    public final boolean processTypeFourRule(ItemInfo ruleInfo, String eventName, HashMap<String, String> params) {
        int itemRuleType = ruleInfo.getType();
        if (4 == itemRuleType) {
            String targetEventName = ruleInfo.getTargetEventName();
            String ruleId = ruleInfo.getItemId();
            String ruleEventName = ruleInfo.getEventName();

            // The match ignores case, so target and incoming event names may differ in letter
            // case.
            if (targetEventName.equalsIgnoreCase(eventName)) { // 属于本规则的相应事件
                boolean readyToReport = passesRangeAndSampling(ruleInfo, eventName, params);
                String miao = HexDecryptUtils.decrypt(new byte[]{}, 137) + ruleEventName + HexDecryptUtils.decrypt(new byte[]{}, 94) + ruleId + HexDecryptUtils.decrypt(new byte[]{}, 208) + targetEventName + HexDecryptUtils.decrypt(new byte[]{}, 87) + readyToReport;
                Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 8), miao);
                if (!readyToReport) {
                    String miao2 = Base64DecryptUtils.decrypt(new byte[]{}, 17) + ruleEventName + HexDecryptUtils.decrypt(new byte[]{}, 25) + ruleId;
                    Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 106), miao2);
                    return false;
                } else {
                    String ruleStatus = ruleInfo.getStatus();
                    if (HexDecryptUtils.decrypt(new byte[]{}, 106).equals(ruleStatus)) {
                        ruleInfo.markMatched(ruleId, ruleInfo);
                    } else {
                        ruleInfo.markOtherFired(ruleId, ruleInfo);
                    }

                    String miao3 = Base64DecryptUtils.decrypt(new byte[]{}, 203) + ruleEventName + Base64DecryptUtils.decrypt(new byte[]{}, 225) + ruleId;
                    Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 144), miao3);
                    return true;
                }
            } else {
                String miao2 = Base64DecryptUtils.decrypt(new byte[]{}, 144) + targetEventName;
                Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 160), miao2);
                // A different event leaves the rule unmarked; only the matching target event can
                // fire it.
                return false;
            }
        }
        return true;
    }

    /**
     * Handles type-5 rules, which read a count and a name out of the event name itself; rules of
     * any other type return true.
     */
    public final boolean processTypeFiveRule(ItemInfo ruleInfo, String eventName, HashMap<String, String> params) {
        int location = ruleInfo.getType();
        String ruleId = ruleInfo.getItemId();
        String errorMsg;
        String tag;
        if (5 == location) {
            String unit = "";
            int length = 0;
            // The markers are tested in order and the first one found wins, setting length to 2, 3
            // or 1 and unit to the event name with a marker removed.
            boolean contains = eventName.contains(HexDecryptUtils.decrypt(new byte[]{}, 63));
            if (contains) {
                length = 2;
                unit = eventName.replace(Base64DecryptUtils.decrypt(new byte[]{}, 96), "");
            } else if (eventName.contains(Base64DecryptUtils.decrypt(new byte[]{}, 108))) {
                length = 3;
                unit = eventName.replace(HexDecryptUtils.decrypt(new byte[]{}, 67), "");
            } else if (eventName.contains(HexDecryptUtils.decrypt(new byte[]{}, 219))) {
                length = 1;
                unit = eventName.replace(HexDecryptUtils.decrypt(new byte[]{}, 9), "");
            }
            // An event name with none of the markers, or with nothing left after removal, returns
            // true without touching the rule.
            if (!TextUtils.isEmpty(unit)) {
                String eventName1 = ruleInfo.getEventName();
                int requiredCount = ruleInfo.getRequiredCount();
                String matchedEventName = ruleInfo.getSourceName();
                String miao = HexDecryptUtils.decrypt(new byte[]{}, 253) + unit + HexDecryptUtils.decrypt(new byte[]{}, 219) + matchedEventName + HexDecryptUtils.decrypt(new byte[]{}, 108) + length + Base64DecryptUtils.decrypt(new byte[]{}, 196) + requiredCount;
                Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 13), miao);
                // Both must agree: the number implied by the marker must equal the required count,
                // and the remaining text must match the source name, ignoring case.
                if (length != requiredCount || !unit.equalsIgnoreCase(matchedEventName)) return false;

                String ruleStatus = ruleInfo.getStatus();
                // Only count limit and sampling apply here; the source parameter is not checked
                // for type-5 rules.
                boolean readyToReport = satisfiesAllRules(ruleInfo, eventName, params);
                String miao3 = Base64DecryptUtils.decrypt(new byte[]{}, 27) + readyToReport;
                Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 40), miao3);
                if (!readyToReport) {
                    String miao4 = HexDecryptUtils.decrypt(new byte[]{}, 146) + eventName1 + HexDecryptUtils.decrypt(new byte[]{}, 64) + ruleId;
                    Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 136), miao4);
                    return false;
                } else if (HexDecryptUtils.decrypt(new byte[]{}, 249).equals(ruleStatus)) {
                    ruleInfo.markMatched(ruleId, ruleInfo);
                } else {
                    ruleInfo.markOtherFired(ruleId, ruleInfo);
                }
                String miao5 = HexDecryptUtils.decrypt(new byte[]{}, 211) + eventName1 + HexDecryptUtils.decrypt(new byte[]{}, 135) + ruleId + Base64DecryptUtils.decrypt(new byte[]{}, 194) + ruleStatus;
                Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 104), miao5);
            } else {
                errorMsg = HexDecryptUtils.decrypt(new byte[]{}, 67) + ruleId + HexDecryptUtils.decrypt(new byte[]{}, 218);
                tag = Base64DecryptUtils.decrypt(new byte[]{}, 203);
                Logger2.printInfo(tag, errorMsg);
                return true;
            }
        } else {
            errorMsg = HexDecryptUtils.decrypt(new byte[]{}, 119) + ruleId + HexDecryptUtils.decrypt(new byte[]{}, 68);
            tag = HexDecryptUtils.decrypt(new byte[]{}, 25);
            Logger2.printInfo(tag, errorMsg);
            return true;
        }
        return true;
    }

    /**
     * Handles type-3 rules. A compare value of 0 accepts any network; any other value must equal
     * the code returned by parseNetworkType.
     */
    public final boolean processCountRule(ItemInfo ruleInfo, String eventName, HashMap<String, String> params) {
        // Rules of every type pass through this guard, but only the applicable events reach the
        // network lookup below.
        if (!isRuleApplicable(eventName, params) || null == params) return true;
        int ruleType = ruleInfo.getType();
        String ruleId = ruleInfo.getItemId();
        String targetEventName = ruleInfo.getEventName();
        int limit = ruleInfo.getCompareValue();
        // Runs before the type check, so any applicable event must carry the network entry even
        // when the rule is not type 3.
        int netWorkType = parseNetworkType(params);
        if (3 == ruleType) {
            // With compare value 0 the network is ignored; with 4, for example, only events that
            // parseNetworkType classifies as 4 proceed.
            if (0 == limit || limit == netWorkType) {
                String status = ruleInfo.getStatus();
                boolean readyToReport = passesAllChecks(ruleInfo, eventName, params);
                String miao = HexDecryptUtils.decrypt(new byte[]{}, 78) + targetEventName + Base64DecryptUtils.decrypt(new byte[]{}, 183) + ruleId + Base64DecryptUtils.decrypt(new byte[]{}, 73) + ruleType + Base64DecryptUtils.decrypt(new byte[]{}, 196) + netWorkType + Base64DecryptUtils.decrypt(new byte[]{}, 81) + limit + Base64DecryptUtils.decrypt(new byte[]{}, 234) + readyToReport;
                Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 29), miao);
                if (!readyToReport) {
                    String miao2 = Base64DecryptUtils.decrypt(new byte[]{}, 236) + targetEventName + Base64DecryptUtils.decrypt(new byte[]{}, 26) + ruleId;
                    Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 50), miao2);
                    return false;
                } else if (Base64DecryptUtils.decrypt(new byte[]{}, 215).equals(status)) {
                    ruleInfo.markMatched(ruleId, ruleInfo);
                } else {
                    ruleInfo.markOtherFired(ruleId, ruleInfo);
                }
                String miao3 = HexDecryptUtils.decrypt(new byte[]{}, 111) + targetEventName + Base64DecryptUtils.decrypt(new byte[]{}, 18) + ruleId;
                Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 153), miao3);
                return true;
            } else {
                String miao = HexDecryptUtils.decrypt(new byte[]{}, 172) + targetEventName + Base64DecryptUtils.decrypt(new byte[]{}, 10) + ruleId;
                Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 140), miao);
                return false;
            }

        } else {
            Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 197), HexDecryptUtils.decrypt(new byte[]{}, 35));
            return true;
        }
    }

    /**
     * Handles type-1 rules based on active time; unlike the other handlers, it returns nothing,
     * and the outcome only appears in the log.
     */
    public final void processTypeOneRule(ItemInfo ruleInfo, String eventName, HashMap<String, String> params) {
        int itemRuleType = ruleInfo.getType();
        if (1 == itemRuleType) {
            // Brings the time totals up to date before they are compared, so this evaluation
            // counts the time since the last tick.
            accumulateActiveTime();
            int compareValue = ruleInfo.getThreshold();
            int windowRows = ruleInfo.getWindowType();
            String ruleId = ruleInfo.getItemId();
            String status = ruleInfo.getStatus();
            // Sampling is rolled before any window is checked, so its side effects, such as
            // recording a first-use time, happen even when no threshold is met.
            boolean readyToReport = rollSampling(ruleInfo, params);
            String need = HexDecryptUtils.decrypt(new byte[]{}, 177) + ruleId + Base64DecryptUtils.decrypt(new byte[]{}, 30) + status + HexDecryptUtils.decrypt(new byte[]{}, 4) + windowRows + Base64DecryptUtils.decrypt(new byte[]{}, 144) + compareValue;
            Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 246), need);
            String time = HexDecryptUtils.decrypt(new byte[]{}, 129) + totalSeconds + HexDecryptUtils.decrypt(new byte[]{}, 62) + todaySeconds + Base64DecryptUtils.decrypt(new byte[]{}, 118) + sessionSeconds + HexDecryptUtils.decrypt(new byte[]{}, 237) + last24hSeconds + HexDecryptUtils.decrypt(new byte[]{}, 188) + readyToReport;
            Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 1), time);
            boolean eligibility = false;
            // Window 1 compares lifetime seconds: with threshold 600 and 650 seconds accumulated,
            // the rule fires if sampling passed.
            if (windowRows == 1 && totalSeconds >= compareValue && readyToReport) { // 达到时长条件
                eligibility = true;

                if (!HexDecryptUtils.decrypt(new byte[]{}, 60).equals(status)) {
                    ruleInfo.markOtherFired(ruleId, ruleInfo);
                } else {
                    ruleInfo.markMatched(ruleId, ruleInfo);
                }
            } else if (windowRows == 2 && isSameDayAsStored() && todaySeconds >= compareValue && readyToReport) { // 达到当天累计时长
                eligibility = true;

                if (!Base64DecryptUtils.decrypt(new byte[]{}, 87).equals(status)) {
                    ruleInfo.markOtherFired(ruleId, ruleInfo);
                } else {
                    ruleInfo.markMatched(ruleId, ruleInfo);
                }
            } else if (windowRows == 3 && sessionSeconds >= compareValue && readyToReport) { // 达到本次时长
                eligibility = true;

                if (!HexDecryptUtils.decrypt(new byte[]{}, 42).equals(status)) {
                    ruleInfo.markOtherFired(ruleId, ruleInfo);
                } else {
                    ruleInfo.markMatched(ruleId, ruleInfo);
                }
            } else if (windowRows == 4 && last24hSeconds > compareValue && readyToReport) { // 达到 24 小时情况
                eligibility = true;

                if (!HexDecryptUtils.decrypt(new byte[]{}, 189).equals(status)) {
                    ruleInfo.markOtherFired(ruleId, ruleInfo);
                } else {
                    ruleInfo.markMatched(ruleId, ruleInfo);
                }
            }

            // Both branches log the same message; the early return only skips the second log line.
            if (eligibility) {
                Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 129), HexDecryptUtils.decrypt(new byte[]{}, 11) + eligibility);
                return;
            }
            Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 129), HexDecryptUtils.decrypt(new byte[]{}, 11) + eligibility);
        }
    }

    /**
     * Runs for real events and for each timer tick, which passes null params; handlers that need
     * params skip through their null checks.
     */
    public void dispatchEvent(String eventName, HashMap<String, String> params) {
        if (!ResponseHandler.getInstance().parsed) {
            return; // 未初始化好数据之前啥都不做
        }
        // Three exact event names and any name containing either of two fragments are ignored
        // before any rule is evaluated.
        if (!eventName.equals(HexDecryptUtils.decrypt(new byte[]{}, 60))
                && !eventName.equals(HexDecryptUtils.decrypt(new byte[]{}, 240))
                && !eventName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 157))
                && !eventName.contains(Base64DecryptUtils.decrypt(new byte[]{}, 246))
                && !eventName.contains(Base64DecryptUtils.decrypt(new byte[]{}, 60))) {
            // Runs before the group check, so duration is summed even when no rule groups are
            // loaded.
            recordDurationEvent(eventName, params);
            CopyOnWriteArrayList<ItemGroup> copyItemGroups = ResponseHandler.getInstance().items;
            if (copyItemGroups.size() > 0) {
                Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 208), HexDecryptUtils.decrypt(new byte[]{}, 40));
                Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 16), HexDecryptUtils.decrypt(new byte[]{}, 82));
                String miao = Base64DecryptUtils.decrypt(new byte[]{}, 26) + eventName;
                Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 74), miao);
                // Scheduling happens only once a group exists; later calls return early because
                // timerRunning is already set.
                startTimer();
                for (ItemGroup itemGroup : copyItemGroups) {

                    List<ItemInfo> ruleItemInfos = itemGroup.getItems();
                    Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 134), Base64DecryptUtils.decrypt(new byte[]{}, 15));
                    String groupInfo = Base64DecryptUtils.decrypt(new byte[]{}, 80) + itemGroup.getName();
                    Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 177), groupInfo);
                    for (ItemInfo ruleItemInfo : ruleItemInfos) {
                        evaluateAllRules(eventName, params, ruleItemInfo);
                    }
                    // Runs after every rule in the group has seen the event, so the child maps
                    // reflect this event's markings.
                    if (validateChildSizes(itemGroup)) { // 检查各个子级是否满足发送条件
                        onSendComplete(false, itemGroup);
                    }
                }
            }
        }
    }

    /**
     * Every handler sees every rule and steps aside for rule types it does not own; the results
     * are only logged, and processTypeOneRule returns none.
     */
    public void evaluateAllRules(String eventName, HashMap<String, String> params, ItemInfo ruleItemInfo) {
        boolean byType1 = processCountRule(ruleItemInfo, eventName, params);
        boolean byType2 = processTypeTwoRule(ruleItemInfo, eventName, params);
        boolean byType3 = processTypeSixRule(ruleItemInfo, eventName, params);
        boolean byType4 = processTypeSevenRule(ruleItemInfo, eventName, params);
        boolean byType5 = processTypeFiveRule(ruleItemInfo, eventName, params);
        boolean byType6 = processTypeFourRule(ruleItemInfo, eventName, params);
        processTypeOneRule(ruleItemInfo, eventName, params);
        String msg0 = HexDecryptUtils.decrypt(new byte[]{}, 76) + byType1 + HexDecryptUtils.decrypt(new byte[]{}, 249) + byType2 + Base64DecryptUtils.decrypt(new byte[]{}, 20) + byType3 + Base64DecryptUtils.decrypt(new byte[]{}, 80) + byType5 + Base64DecryptUtils.decrypt(new byte[]{}, 148) + byType6 + Base64DecryptUtils.decrypt(new byte[]{}, 48) + byType4;
        Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 236), msg0);
    }

    /**
     * Handles type-6 rules by summing a numeric parameter across events into a per-rule persisted
     * counter.
     */
    public final boolean processTypeSixRule(ItemInfo ruleInfo, String eventName, HashMap<String, String> params) {
        int ruleType = ruleInfo.getType();
        String ruleId = ruleInfo.getItemId();
        String ruleEventName = ruleInfo.getEventName();
        String miao;
        String miao3;
        // The same applicability gate as the type-2 and type-3 paths; rules of other types fall
        // through to the final branch and return true.
        if (!isRuleApplicable(eventName, params) || null == params) {
            return true;
        } else {
            // Rules without the triggering parameter are ignored and return true.
            if (6 == ruleType && params.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 66))) {
                miao = HexDecryptUtils.decrypt(new byte[]{}, 25) + ruleEventName + Base64DecryptUtils.decrypt(new byte[]{}, 196) + ruleId;
                Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 33), miao);
                String stageName = params.get(HexDecryptUtils.decrypt(new byte[]{}, 146));
                int totalRows = Integer.parseInt(stageName);
                // The sum is kept per item id and persists across launches; with a stored 7 and an
                // event carrying 4 it becomes 11.
                int totalIncreased = addToIntCounter(HexDecryptUtils.decrypt(new byte[]{}, 7) + ruleInfo.getItemId(), totalRows, 0);
                int targetRows = ruleInfo.getLimit();
                String miao2 = HexDecryptUtils.decrypt(new byte[]{}, 145) + totalIncreased + Base64DecryptUtils.decrypt(new byte[]{}, 94) + targetRows;
                Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 190), miao2);
                // Continuing the example, a limit of 10 is reached at 11; below the limit the rule
                // does not fire and returns false.
                if (totalIncreased < targetRows) {
                    miao = HexDecryptUtils.decrypt(new byte[]{}, 83) + ruleEventName + HexDecryptUtils.decrypt(new byte[]{}, 150) + ruleId;
                    Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 113), miao);
                    return false;
                } else {
                    String ruleStatus = ruleInfo.getStatus();
                    // Even after the limit is reached, the rule must still pass source, count
                    // limit and sampling before it is marked.
                    boolean readyToReport = isEligibleForReport(ruleInfo, eventName, params);
                    String miao4 = Base64DecryptUtils.decrypt(new byte[]{}, 161) + ruleEventName + HexDecryptUtils.decrypt(new byte[]{}, 142) + ruleId + HexDecryptUtils.decrypt(new byte[]{}, 128) + ruleStatus + Base64DecryptUtils.decrypt(new byte[]{}, 113) + readyToReport;
                    Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 199), miao4);
                    if (!readyToReport) {
                        miao3 = Base64DecryptUtils.decrypt(new byte[]{}, 63) + ruleEventName + HexDecryptUtils.decrypt(new byte[]{}, 102) + ruleId;
                        Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 15), miao3);
                        return false;
                    } else if (HexDecryptUtils.decrypt(new byte[]{}, 11).equals(ruleStatus)) {
                        ruleInfo.markMatched(ruleId, ruleInfo);
                    } else {
                        ruleInfo.markOtherFired(ruleId, ruleInfo);
                    }
                    String miao5 = HexDecryptUtils.decrypt(new byte[]{}, 197) + ruleEventName + Base64DecryptUtils.decrypt(new byte[]{}, 19) + ruleId;
                    Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 1), miao5);
                    return true;
                }
            } else {
                miao = HexDecryptUtils.decrypt(new byte[]{}, 204) + ruleEventName + HexDecryptUtils.decrypt(new byte[]{}, 127) + ruleId;
                Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 54), miao);
                return true;
            }
        }
    }

    /**
     * Handles type-7 rules, only for one specific event name with non-null params; every other
     * case returns true.
     */
    public final boolean processTypeSevenRule(ItemInfo ruleInfo, String eventName, HashMap<String, String> params) {
        if (eventName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 255)) && null != params) {
            int ruleType = ruleInfo.getType();
            String ruleId = ruleInfo.getItemId();
            String ruleEventName = ruleInfo.getEventName();
            // Calls getType again rather than reusing ruleType, with the same result.
            if (7 == ruleInfo.getType()) {
                String ruleStatus = ruleInfo.getStatus();
                boolean readyToReport = meetsAllConditions(ruleInfo, eventName, params);
                String miao = HexDecryptUtils.decrypt(new byte[]{}, 201) + ruleEventName + HexDecryptUtils.decrypt(new byte[]{}, 49) + ruleType + Base64DecryptUtils.decrypt(new byte[]{}, 154) + ruleId + Base64DecryptUtils.decrypt(new byte[]{}, 130) + readyToReport;
                Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 41), miao);
                if (readyToReport) {
                    if (Base64DecryptUtils.decrypt(new byte[]{}, 110).equals(ruleStatus)) {
                        ruleInfo.markMatched(ruleId, ruleInfo);
                    } else {
                        ruleInfo.markOtherFired(ruleId, ruleInfo);
                    }
                    String miao2 = Base64DecryptUtils.decrypt(new byte[]{}, 185) + ruleEventName + HexDecryptUtils.decrypt(new byte[]{}, 190) + ruleId;
                    Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 252), miao2);
                    return true;
                }
                String miao2 = Base64DecryptUtils.decrypt(new byte[]{}, 39) + ruleEventName + Base64DecryptUtils.decrypt(new byte[]{}, 45) + ruleId;
                Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 124), miao2);
                return false;
            }
        }
        return true;
    }

    /**
     * Per-rule counting strategies chosen by thresholdType 1 to 4; any other value returns false,
     * after the per-event counter below has still been incremented.
     */
    public final boolean checkThresholdByType(int thresholdType, ItemInfo ruleInfo, HashMap<String, String> params) {
        // params must hold a numeric value for this key; a missing or non-numeric value throws.
        String payloadValue = params.get(HexDecryptUtils.decrypt(new byte[]{}, 38));
        int stageNumber = Integer.parseInt(payloadValue);
        String windowRows = Base64DecryptUtils.decrypt(new byte[]{}, 12) + ruleInfo.getEventName();
        // This per-event counter grows on every call whatever the mode, but only mode 3 reads it.
        int total = incrementIntCounter(windowRows, 0);
        // Mode 1 counts consecutive qualifying events: with threshold 3, three qualifying events
        // in a row give 1, 2, 3 and return true on the third.
        if (1 == thresholdType) {
            String sumKey = HexDecryptUtils.decrypt(new byte[]{}, 203) + ruleInfo.getEventName() + ruleInfo.getItemId();
            if (stageNumber >= ruleInfo.getLimit()) {
                total = incrementIntCounter(sumKey, 0);
                if (total >= ruleInfo.getThreshold()) {
                    return true;
                }
            } else {
                // A non-qualifying event resets the run to -1, so the next qualifying event counts
                // as 0 and the run starts again.
                storeInt(sumKey, -1);
            }

        } else if (2 == thresholdType) {

            // Mode 2 counts qualifying events cumulatively with no reset, so non-qualifying events
            // in between do not break the count.
            String countKey = HexDecryptUtils.decrypt(new byte[]{}, 126) + ruleInfo.getEventName() + ruleInfo.getItemId();
            if (stageNumber >= ruleInfo.getLimit()) {
                total = incrementIntCounter(countKey, 0);
                if (total >= ruleInfo.getThreshold()) {
                    return true;
                }
            }
        } else if (3 == thresholdType) {
            // Mode 3 accumulates stage values only while the event count stays at or below the
            // threshold, so at most that many events contribute.
            if (total <= ruleInfo.getThreshold()) {
                total = addToIntCounter(Base64DecryptUtils.decrypt(new byte[]{}, 145) + ruleInfo.getEventCount() + ruleInfo.getItemId(), stageNumber, 0);
                // Average test: with threshold 5 and limit 3, a running sum of 15 gives 15/5 =
                // 3.0, which returns true.
                if (total * 1f / ruleInfo.getThreshold() >= ruleInfo.getLimit()) {
                    return true;
                }
            }
        } else if (4 == thresholdType) {
            // Mode 4 fires once the cumulative sum of stage values reaches the limit: with limit
            // 10, stages 4, 3 and 5 reach 12 on the third event.
            total = addToIntCounter(HexDecryptUtils.decrypt(new byte[]{}, 237) + ruleInfo.getEventCount() + ruleInfo.getItemId(), stageNumber, 0);
            if (total >= ruleInfo.getLimit()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps a free-text network description to a code from 1 to 6, or -1 when nothing matches.
     */
    public final int parseNetworkType(HashMap<String, String> params) {
        // Throws if the entry is missing; lowercasing makes every later substring check
        // case-insensitive.
        String netWorkInfo = params.get(HexDecryptUtils.decrypt(new byte[]{}, 11)).toLowerCase();
        int thisNetWorkType = -1;
        // Order matters because the first matching substring wins; the type-1 branch also requires
        // that a second fragment be absent.
        if (netWorkInfo.contains(Base64DecryptUtils.decrypt(new byte[]{}, 11))) {
            thisNetWorkType = 2;
        } else if (netWorkInfo.contains(Base64DecryptUtils.decrypt(new byte[]{}, 195))) {
            thisNetWorkType = 3;
        } else if (netWorkInfo.contains(HexDecryptUtils.decrypt(new byte[]{}, 58))) {
            thisNetWorkType = 4;
        } else if (netWorkInfo.contains(Base64DecryptUtils.decrypt(new byte[]{}, 70))
                && !netWorkInfo.contains(Base64DecryptUtils.decrypt(new byte[]{}, 49))) {
            thisNetWorkType = 1;
        } else if (netWorkInfo.contains(HexDecryptUtils.decrypt(new byte[]{}, 235))
                || netWorkInfo.contains(HexDecryptUtils.decrypt(new byte[]{}, 200))) {
            thisNetWorkType = 5;
        } else if (netWorkInfo.contains(HexDecryptUtils.decrypt(new byte[]{}, 173))
                || netWorkInfo.contains(Base64DecryptUtils.decrypt(new byte[]{}, 53))) {
            thisNetWorkType = 6;
        }

        // An unknown description is logged, and -1 then fails the compare checks in the type-2 and
        // type-3 rules unless their compare value is 0.
        if (thisNetWorkType == -1) {
            String msg = HexDecryptUtils.decrypt(new byte[]{}, 75) + netWorkInfo;
            Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 113), msg);
        }
        return thisNetWorkType;
    }

    /**
     * Unlike isWithinDayOfStored, this requires a positive difference, so a stored time equal to
     * now or in the future returns false.
     */
    public final boolean isWithinLastDay() {
        // Get the current time in milliseconds
        long now = System.currentTimeMillis();
        // Get the stored last time of day in milliseconds
        long lastTime = KvStore.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 144), 0);
        // Calculate the time difference between the current time and the last recorded time
        long diff = now - lastTime;
        // Define the number of milliseconds in a day
        long dayMillis = 24 * 60 * 60 * 1000;
        // Return true if the current time is within the last day, false otherwise
        return diff > 0 && diff <= dayMillis;
    }

    /**
     * Guarded by timerRunning, so repeated dispatches never stack extra timers.
     */
    public final void startTimer() {
        if (timerRunning) {
            return; // 已有任务在执行，直接返回
        }

        timerRunning = true;
        if (null == timer) {
            timer = new Timer();
            Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[]{}, 28), HexDecryptUtils.decrypt(new byte[]{}, 35));

            // The first tick comes 5 s after scheduling, then one every 5 s on the Timer's own
            // thread, each calling dispatchEvent with null params.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    dispatchEvent(HexDecryptUtils.decrypt(new byte[]{}, 186), null);
                }
            }, 5 * 1000, 5 * 1000);
        }
    }

    /**
     * Sends the group and clears its fired children; nothing happens while AnalyticsManager
     * reports a non-zero active flag.
     */
    public void onSendComplete(boolean isAll, ItemGroup itemGroup) {
        int activeFlag = AnalyticsManager.getInstance().getActiveFlag();
        if (activeFlag != 0) {
            Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 157), Base64DecryptUtils.decrypt(new byte[]{}, 96) + activeFlag + HexDecryptUtils.decrypt(new byte[]{}, 119));
            return;
        }

        // When isAll is true, the group is ignored: only the persisted flag, the sink message and
        // onDone happen before returning.
        if (isAll) {
            Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 89), HexDecryptUtils.decrypt(new byte[]{}, 181) + isAll);
            if (null != eventSink) {
                KvStore.putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 18), true);
                eventSink.onString(Base64DecryptUtils.decrypt(new byte[]{}, 108));
            }

            if (null != callback) {
                callback.onDone();
            }
            return;
        }

        // A null group is only tolerated after the isAll branch; all the work below needs one.
        if (null == itemGroup) return;

        List<ItemInfo> ruleItemInfos = itemGroup.getItems();
        if (null != eventSink) {
            String groupName = itemGroup.getName();
            String msg = HexDecryptUtils.decrypt(new byte[]{}, 191) + groupName;
            Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 169), msg);
            eventSink.onString(groupName);
            // Reporting one particular group also completes the listener, but only when an
            // eventSink is set.
            if (Base64DecryptUtils.decrypt(new byte[]{}, 218).equals(groupName)) {
                if (null != callback) {
                    callback.onDone();
                }
            }
        }

        // Starts the asynchronous send before the child bookkeeping below, so the request does not
        // wait for the resets.
        reportEvent(itemGroup);
        // ConcurrentHashMap key sets are weakly consistent, so markSent and markPending can change
        // the maps during these loops without throwing.
        for (ItemInfo itemInfo : ruleItemInfos) {
            ConcurrentHashMap<String, ItemInfo> optionalChildren = itemInfo.getFiredRequiredChildren();
            if (null != optionalChildren && optionalChildren.size() > 0) {
                for (String itemId : optionalChildren.keySet()) {
                    ItemInfo childInfo = optionalChildren.get(itemId);
                    String childEventName = childInfo.getEventName();
                    String childId = childInfo.getItemId();
                    if (Base64DecryptUtils.decrypt(new byte[]{}, 21).equals(childEventName)) {
                        KvStore.putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 125), true);
                    }
                    // 以往的触发数据先清一清
                    String countKey = HexDecryptUtils.decrypt(new byte[]{}, 65) + childEventName + childId;
                    // Zeroes a count stored under this key, one per fired child, keyed by the
                    // child's event name and id.
                    storeInt(countKey, 0);
                    itemInfo.markSent(itemId);
                    String timeEventKey = Base64DecryptUtils.decrypt(new byte[]{}, 62) + childEventName + childId;
                    // Only items whose rule type is 1, 2 or 5 get the time-event marker set to 1.
                    if ((1 == itemInfo.getRuleType() || 2 == itemInfo.getRuleType() || 5 == itemInfo.getRuleType())) {
                        KvStore.putInt(timeEventKey, 1);
                    }
                }
            }


            // Other fired children go through the same reset as the required ones, except that
            // they are marked pending instead of sent.
            ConcurrentHashMap<String, ItemInfo> requestChildren = itemInfo.getFiredOtherChildren();
            if (null != requestChildren && requestChildren.size() > 0) {
                for (String itemId : requestChildren.keySet()) {
                    ItemInfo childInfo = requestChildren.get(itemId);
                    String childEventName = childInfo.getEventName();
                    String ruleId = childInfo.getItemId();
                    if (HexDecryptUtils.decrypt(new byte[]{}, 159).equals(childEventName)) {
                        KvStore.putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 131), true);
                    }
                    // 以往的触发数据先清一清
                    String countKey = Base64DecryptUtils.decrypt(new byte[]{}, 13) + childEventName + ruleId;
                    storeInt(countKey, 0);
                    itemInfo.markPending(itemId);
                    String timeEventKey = HexDecryptUtils.decrypt(new byte[]{}, 56) + childEventName + ruleId;
                    if ((1 == itemInfo.getRuleType() || 2 == itemInfo.getRuleType() || 5 == itemInfo.getRuleType())) {
                        KvStore.putInt(timeEventKey, 1);
                    }
                }
            }
        }
    }

    /**
     * Only group kinds 1, 2 and 5 are sent; other kinds are only logged.
     */
    public final void reportEvent(ItemGroup group) {
        try {
            int engineKind = group.getKind();
            // The tracking map holds the group name and tracking value and is handed back
            // unchanged to the callback as ext.
            if (1 == engineKind || 2 == engineKind || 5 == engineKind) {
                HashMap<String, Object> map = new HashMap<>();
                map.put(Base64DecryptUtils.decrypt(new byte[]{}, 109), group.getName());
                map.put(Base64DecryptUtils.decrypt(new byte[]{}, 181), group.getTrackingValue());

                sendWithRetry(group.getName(), group.getName(), map, new EventCallback() {
                    @Override
                    public void onEvent(int code, String eventName, String payload, HashMap<String, Object> ext) {
                        Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 255), Base64DecryptUtils.decrypt(new byte[]{}, 147) + code + HexDecryptUtils.decrypt(new byte[]{}, 188) + payload + HexDecryptUtils.decrypt(new byte[]{}, 182) + ext);
                        // Forwarded to AnalyticsBridge only when the response body's code field is
                        // 200; the 204 failure code and other codes stop here.
                        if (code == 200) {
                            AnalyticsBridge.trackEvents(HexDecryptUtils.decrypt(new byte[]{}, 188), ext);
                        }
                    }
                });
            } else {
                Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 193), HexDecryptUtils.decrypt(new byte[]{}, 171) + group.getName() + HexDecryptUtils.decrypt(new byte[]{}, 201));
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Returns true only for one of two fixed event names, chosen by whether the source parameter
     * contains a fragment; null params or an empty source give false.
     */
    public final boolean isRuleApplicable(String eventName, HashMap<String, String> params) {
        if (null != params) {
            String source = params.get(HexDecryptUtils.decrypt(new byte[]{}, 141));
            if (!TextUtils.isEmpty(source)) {
                // A source containing the fragment accepts only the first event name; any other
                // non-empty source accepts only the second.
                if (source.contains(HexDecryptUtils.decrypt(new byte[]{}, 46))) {
                    if (eventName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 1))) {
                        return true;
                    }
                } else {
                    if (eventName.equals(HexDecryptUtils.decrypt(new byte[]{}, 154))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * A threshold of 0 disables the limit and skips the counter entirely, so nothing is written.
     */
    public final boolean checkEventLimit(ItemInfo ruleInfo, String eventName, HashMap<String, String> params) {
        // The early return avoids incrementing a counter that would never be compared.
        if (0 == ruleInfo.getThreshold()) {
            return true;
        }

        String eventName2 = ruleInfo.getEventName();
        String eventId = ruleInfo.getItemId();
        String countKey = HexDecryptUtils.decrypt(new byte[]{}, 25) + eventName2 + eventId;
        // Every call that gets here increments the per-rule counter, whether or not the event
        // later passes sampling.
        int total = incrementIntCounter(countKey, 0);
        String miao1 = HexDecryptUtils.decrypt(new byte[]{}, 156) + eventName + HexDecryptUtils.decrypt(new byte[]{}, 142) + eventId + HexDecryptUtils.decrypt(new byte[]{}, 46) + total + HexDecryptUtils.decrypt(new byte[]{}, 112) + ruleInfo.getThreshold();
        Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 223), miao1);
        // With threshold 3, the first two calls fail and the third and all later ones pass until
        // the counter is reset.
        if (total >= ruleInfo.getThreshold()) {
            return true;
        }
        String miao = Base64DecryptUtils.decrypt(new byte[]{}, 140) + eventName + HexDecryptUtils.decrypt(new byte[]{}, 53) + eventId + Base64DecryptUtils.decrypt(new byte[]{}, 7) + total + HexDecryptUtils.decrypt(new byte[]{}, 60) + ruleInfo.getThreshold();
        Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 160), miao);

        return false;
    }

    /**
     * Only a non-empty event source checked against a non-empty rule source that differs from a
     * fixed wildcard value can fail; every other combination passes.
     */
    public final boolean checkSourceMatch(ItemInfo ruleInfo, String eventName, HashMap<String, String> params) {
        String eventId = ruleInfo.getItemId();
        // params must be non-null here; the callers reach this only after their own null checks or
        // with params supplied.
        String source = params.get(HexDecryptUtils.decrypt(new byte[]{}, 69));

        String matchSource = ruleInfo.getSourceKey();
        // An empty source on either side, or the rule's wildcard value, accepts any event.
        if (!TextUtils.isEmpty(source) && !matchSource.equals(Base64DecryptUtils.decrypt(new byte[]{}, 233)) && !TextUtils.isEmpty(matchSource)) {
            String sourceInfo = Base64DecryptUtils.decrypt(new byte[]{}, 12) + eventName + HexDecryptUtils.decrypt(new byte[]{}, 250) + eventId + Base64DecryptUtils.decrypt(new byte[]{}, 131) + matchSource + HexDecryptUtils.decrypt(new byte[]{}, 187) + source;
            Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 123), sourceInfo);
            String msg;
            if (source.equals(matchSource)) {
                Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 183), HexDecryptUtils.decrypt(new byte[]{}, 128));
                return true;
            } else {
                msg = Base64DecryptUtils.decrypt(new byte[]{}, 92) + eventId;
                Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 98), msg);
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Gates firing by rule type, using a random roll against the sampling rate plus per-type
     * once-only and time-window conditions.
     */
    public boolean rollSampling(ItemInfo ruleInfo, HashMap<String, String> params) {
        /*
          - 按采样率控制是否触发
         */
        int samplingRate = ruleInfo.getSamplingRate();
        // A rate of 0 or below, or 100 and above, means always: roll is below 100, so it always
        // passes.
        if (samplingRate <= 0 || samplingRate >= 100) {
            samplingRate = 100;
        }

        // Uniform in [0, 100); with a rate of 30, roughly 30 percent of calls pass the roll.
        double roll = Math.random();
        roll = roll * 100;
        int ruleType = ruleInfo.getRuleType();
        String ruleId = ruleInfo.getItemId();
        String ruleName = ruleInfo.getEventName();
        String firstUseKey = Base64DecryptUtils.decrypt(new byte[]{}, 168) + ruleName + ruleId;
        // Must run before isWithinDayOfStored below, so that a type-5 or type-6 rule's first call
        // sees its own fresh timestamp and lands within the day.
        recordFirstUseTime(firstUseKey, ruleType);

        String triggeredKey = HexDecryptUtils.decrypt(new byte[]{}, 131) + ruleName + ruleId;
        int triggered = KvStore.getInt(triggeredKey, 0);
        boolean flag0 = isSameDayAsStored();
        boolean flag1 = isWithinDayOfStored(firstUseKey);
        String msg = HexDecryptUtils.decrypt(new byte[]{}, 161) + ruleId + HexDecryptUtils.decrypt(new byte[]{}, 226) + samplingRate + Base64DecryptUtils.decrypt(new byte[]{}, 189) + roll + HexDecryptUtils.decrypt(new byte[]{}, 163) + ruleType + Base64DecryptUtils.decrypt(new byte[]{}, 71) + triggered + HexDecryptUtils.decrypt(new byte[]{}, 63) + flag0 + HexDecryptUtils.decrypt(new byte[]{}, 146) + flag1;
        Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 187), msg);
        boolean exeState = false;
        // Types 1, 2 and 5 also require a zero triggered count; types 1 and 3 require the stored
        // date to be today; types 5 and 6 require being within a day of first use; any type
        // outside 1 to 6 never passes.
        if ((1 == ruleType && roll <= samplingRate && flag0 && 0 == triggered)
                || (2 == ruleType && roll <= samplingRate && 0 == triggered)
                || (3 == ruleType && roll <= samplingRate && flag0)
                || (4 == ruleType && roll <= samplingRate)
                || (5 == ruleType && roll <= samplingRate && flag1 && 0 == triggered)
                || (6 == ruleType && roll <= samplingRate && flag1)
        ) {
            exeState = true;
        }
        String miao = Base64DecryptUtils.decrypt(new byte[]{}, 185) + ruleId + HexDecryptUtils.decrypt(new byte[]{}, 11) + exeState;
        Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 19), miao);
        return exeState;
    }

    /**
     * Creates a fresh formatter on every call with Locale.CHINA; its output is only compared as a
     * string against stored dates.
     */
    public final String formatCurrentDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(HexDecryptUtils.decrypt(new byte[]{}, 29), Locale.CHINA);
        long date = System.currentTimeMillis();
        String dateString = dateFormat.format(new Date(date));
        return dateString;
    }

    /**
     * Adds the wall-clock seconds since the last tick to each total and persists them; it does
     * nothing until loadStoredState has set lastTickSeconds.
     */
    public final void accumulateActiveTime() {
        // A zero tick means loadStoredState has not run yet, so no time is counted.
        if (lastTickSeconds > 0) {
            long currentTimeSeconds = System.currentTimeMillis() / 1000;
            long offset = currentTimeSeconds - lastTickSeconds;
            // A zero or negative offset, such as a clock set backwards, adds nothing; with the
            // last tick at 1000 s and now at 1030 s, each total gains 30.
            if (offset > 0) {
                sessionSeconds += offset;
                totalSeconds += offset;
                KvStore.putLong(HexDecryptUtils.decrypt(new byte[]{}, 100), totalSeconds);
                // Today's and the 24-hour totals grow only while their own window checks pass, so
                // they can trail the lifetime total.
                if (isSameDayAsStored()) {
                    todaySeconds += offset;
                    KvStore.putLong(Base64DecryptUtils.decrypt(new byte[]{}, 65), todaySeconds);
                }
                if (isWithinLastDay()) {
                    last24hSeconds += offset;
                    KvStore.putLong(Base64DecryptUtils.decrypt(new byte[]{}, 57), last24hSeconds);
                }
            }


            // Updated even when the offset was not positive, so a backwards clock jump re-bases
            // the tick instead of blocking later counting.
            lastTickSeconds = System.currentTimeMillis() / 1000;
        }
    }

    /**
     * Replaces any earlier listener; only one is notified.
     */
    public void setCallback(Listener callback) {
        this.callback = callback;
    }

    /**
     * Must run before time rules are useful: it sets lastTickSeconds, without which
     * accumulateActiveTime adds nothing, and restores the persisted totals.
     */
    public void loadStoredState() {
        String storedDate = KvStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 77), "");
        // A missing stored date is filled with today's date, so it is never empty after this call.
        if (TextUtils.isEmpty(storedDate)) {
            storedDate = formatCurrentDate();
            KvStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 93), storedDate);
        }

        // sessionSeconds is not loaded, so it starts from 0 and counts only the time since this
        // call.
        lastTickSeconds = System.currentTimeMillis() / 1000;
        totalSeconds = KvStore.getLong(HexDecryptUtils.decrypt(new byte[]{}, 194), 0);
        todaySeconds = KvStore.getLong(HexDecryptUtils.decrypt(new byte[]{}, 164), 0);
        last24hSeconds = KvStore.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 144), 0);

        // When the stored window start is more than a day old, or missing, the 24-hour total is
        // zeroed and the current time is written as the new window start.
        if (!isWithinLastDay()) {
            last24hSeconds = 0;
            KvStore.putLong(HexDecryptUtils.decrypt(new byte[]{}, 249), 0);
            // a new 24 h window starts now
            KvStore.putLong(Base64DecryptUtils.decrypt(new byte[]{}, 144), System.currentTimeMillis());
        }

        String msg = HexDecryptUtils.decrypt(new byte[]{}, 63) + lastTickSeconds + HexDecryptUtils.decrypt(new byte[]{}, 243) + totalSeconds + HexDecryptUtils.decrypt(new byte[]{}, 19) + todaySeconds + Base64DecryptUtils.decrypt(new byte[]{}, 251) + last24hSeconds;
        Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 87), msg);
    }
}
