/*
 * Parses a rule group and its rule items from JSON and tracks which rules have fired. fromJson
 * builds the group and then each item through ItemInfo.fromJson. addItem puts every item in items
 * and also, by its status, in requiredRules or otherRules keyed by item id. Each ItemInfo keeps a
 * reference to its group, so its getters and mark methods read and change the group's four shared
 * maps: markMatched and markOtherFired add to the fired maps, while markSent and markPending
 * remove from them. The maps are concurrent; the items list is a plain ArrayList.
 */
package app.sdk.analytics.core.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A conversion-event rule group (as the rules server sends it): its name, kind, tracking value and rule items.
 * The group's items share four sets: the required rules and the other rules it holds, and those of each that
 * fired since the group was last sent. The group is sent when every required rule fired and, if it has other
 * rules, at least one of them fired.
 */
public class ItemGroup {

    /** Item status that makes a rule a required one; any other status makes it one of the other rules. */
    public static final String STATUS_REQUIRED = "required";

    private final String name;
    private final int kind;
    private final String trackingValue;
    private final List<ItemInfo> items = new ArrayList<>();
    /**
     * Keyed by item id: a second item with the same id replaces the first here, though items keeps
     * both.
     */
    final ConcurrentHashMap<String, ItemInfo> requiredRules = new ConcurrentHashMap<>();
    /**
     * Filled by markMatched and emptied entry by entry by markSent; the id passed in is the key,
     * so one rule firing twice leaves a single entry.
     */
    final ConcurrentHashMap<String, ItemInfo> firedRequired = new ConcurrentHashMap<>();
    final ConcurrentHashMap<String, ItemInfo> otherRules = new ConcurrentHashMap<>();
    /**
     * Filled by markOtherFired and emptied by markPending, keyed the same way as firedRequired.
     */
    final ConcurrentHashMap<String, ItemInfo> firedOther = new ConcurrentHashMap<>();

    public ItemGroup(String name, int kind, String trackingValue) {
        this.name = name;
        this.kind = kind;
        this.trackingValue = trackingValue;
    }

    /** Reads {name, kind, value, items:[...]}; see {@link ItemInfo#fromJson}. */
    public static ItemGroup fromJson(JSONObject json) {
        // Missing keys give the defaults of optString and optInt, so a partial object still yields
        // a group instead of throwing.
        ItemGroup group = new ItemGroup(json.optString("name"), json.optInt("kind"), json.optString("value"));
        JSONArray array = json.optJSONArray("items");
        // With no items array the group has no rules; entries that are not objects are skipped, so
        // positions in items need not match positions in the array.
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    // The group is passed in so that the item can reach the group's shared maps.
                    group.addItem(ItemInfo.fromJson(group, item));
                }
            }
        }
        return group;
    }

    public void addItem(ItemInfo item) {
        items.add(item);
        // Only an exact, case-sensitive match puts a rule in requiredRules; any other status,
        // including a missing one, makes it an other rule.
        if (STATUS_REQUIRED.equals(item.getStatus())) {
            requiredRules.put(item.getItemId(), item);
        } else {
            otherRules.put(item.getItemId(), item);
        }
    }

    public List<ItemInfo> getItems() {
        // Returns the live list, not a copy; items a caller adds this way do not enter the rule
        // maps.
        return items;
    }

    public String getName() {
        return name;
    }

    public int getKind() {
        return kind;
    }

    public String getTrackingValue() {
        return trackingValue;
    }

    /** One rule of a group. */
    public static class ItemInfo {
        private final ItemGroup group;
        private final String itemId;
        private final String eventName;
        private final String targetEventName;
        private final String status;
        private final String sourceKey;
        private final String sourceName;
        private final int type;
        private final int ruleType;
        private final int threshold;
        private final int limit;
        private final int compareValue;
        private final int eventCount;
        private final int samplingRate;
        private final int windowType;
        private final int requiredCount;

        /**
         * Each field is read once here and is final afterwards.
         */
        public ItemInfo(ItemGroup group, JSONObject json) {
            this.group = group;
            itemId = json.optString("id");
            eventName = json.optString("event");
            targetEventName = json.optString("target_event");
            status = json.optString("status");
            sourceKey = json.optString("source_key");
            sourceName = json.optString("source_name");
            type = json.optInt("type");
            ruleType = json.optInt("rule_type");
            threshold = json.optInt("threshold");
            limit = json.optInt("limit");
            compareValue = json.optInt("compare");
            eventCount = json.optInt("count");
            samplingRate = json.optInt("sampling");
            windowType = json.optInt("window");
            requiredCount = json.optInt("required");
        }

        /**
         * Reads {id, event, target_event, status, source_key, source_name, type, rule_type, threshold, limit,
         * compare, count, sampling, window, required}.
         */
        public static ItemInfo fromJson(ItemGroup group, JSONObject json) {
            return new ItemInfo(group, json);
        }

        public String getItemId() {
            return itemId;
        }

        public String getEventName() {
            return eventName;
        }

        public String getTargetEventName() {
            return targetEventName;
        }

        public String getStatus() {
            return status;
        }

        public String getSourceKey() {
            return sourceKey;
        }

        public String getSourceName() {
            return sourceName;
        }

        public int getType() {
            return type;
        }

        public int getRuleType() {
            return ruleType;
        }

        public int getThreshold() {
            return threshold;
        }

        public int getLimit() {
            return limit;
        }

        public int getCompareValue() {
            return compareValue;
        }

        public int getEventCount() {
            return eventCount;
        }

        public int getSamplingRate() {
            return samplingRate;
        }

        public int getWindowType() {
            return windowType;
        }

        public int getRequiredCount() {
            return requiredCount;
        }

        /** The group's required rules. */
        public ConcurrentHashMap<String, ItemInfo> getRequiredChildren() {
            // Returns the group's map itself, so every item of one group sees and changes the same
            // state.
            return group.requiredRules;
        }

        /** The group's required rules that fired. */
        public ConcurrentHashMap<String, ItemInfo> getFiredRequiredChildren() {
            return group.firedRequired;
        }

        /** The group's other rules. */
        public ConcurrentHashMap<String, ItemInfo> getOtherChildren() {
            return group.otherRules;
        }

        /** The group's other rules that fired. */
        public ConcurrentHashMap<String, ItemInfo> getFiredOtherChildren() {
            return group.firedOther;
        }

        /** A required rule fired. */
        public void markMatched(String id, ItemInfo info) {
            // Example: in a group with required rules a and b, once both are marked, firedRequired
            // holds as many entries as requiredRules, which meets the required half of the send
            // condition.
            group.firedRequired.put(id, info);
        }

        /** One of the other rules fired. */
        public void markOtherFired(String id, ItemInfo info) {
            group.firedOther.put(id, info);
        }

        /** A fired required rule was sent with its group. */
        public void markSent(String id) {
            // Removes the id only from the fired set; the rule stays required and must fire again
            // before the group qualifies again.
            group.firedRequired.remove(id);
        }

        /** A fired other rule was sent with its group; it waits to fire again. */
        public void markPending(String id) {
            // Removes the id only from firedOther; the rule stays in otherRules.
            group.firedOther.remove(id);
        }
    }
}
