/*
 * Tests AnalyticsAdapter through the AnalyticsTracker interface, reading the vendor calls it makes
 * from the log tags "UMGameAgent" and "MobclickAgent". One test traces how the pay channel is
 * mapped; the other shows common parameters being merged into events.
 */
package com.talmetec.bridge2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.security.strings.AnalyticsTracker;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsAdapterTest {

    /**
     * Log messages under one tag, in order.
     */
    private static List<String> logged(String tag) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            out.add(item.msg);
        }
        return out;
    }

    /** The pay channel maps to the vendor's source: 1..29 -> +20, 100..149 -> -50, anything else -> 1. */
    @Test
    public void payChannelIsMappedToTheVendorSource() {
        AnalyticsTracker plugin = new AnalyticsAdapter();
        // The channels trace the mapping: 3 -> 23 and 29 -> 49 (+20), 120 -> 70 (-50), while 30
        // (just past 29) and 0 both fall back to 1.
        plugin.pay(6.0, 60.0, 3);
        plugin.pay(6.0, 60.0, 29);
        plugin.pay(6.0, 60.0, 120);
        plugin.pay(6.0, 60.0, 30);
        plugin.pay(6.0, 60.0, 0);
        // The five-argument pay form maps the channel the same way: 150 is just past 149, so it
        // becomes 1.
        plugin.pay(6.0, "gem", 60, 0.1, 150);
        assertEquals("[pay 6.0 60.0 23, pay 6.0 60.0 49, pay 6.0 60.0 70, pay 6.0 60.0 1, pay 6.0 60.0 1, "
                + "pay 6.0 gem 60 0.1 1]", logged("UMGameAgent").toString());
    }

    /** Common parameters the game sets go with every later event; an event's own value wins. */
    @Test
    public void eventsCarryTheCommonParameters() {
        AnalyticsTracker plugin = new AnalyticsAdapter();
        // Parameters and events are sent only after init.
        plugin.init(RuntimeEnvironment.getApplication());
        Map<String, Object> common = new HashMap<>();
        common.put("server", "s1");
        common.put("level", "1");
        plugin.trackCommonParameter(common);
        // The event's own "level" (7) overrides the common "level" (1).
        HashMap<String, String> own = new HashMap<>();
        own.put("level", "7");
        plugin.event(RuntimeEnvironment.getApplication(), "fight", own);
        // An event with no map of its own still carries both common parameters.
        plugin.event(RuntimeEnvironment.getApplication(), "open");
        List<String> events = logged("MobclickAgent");
        assertEquals(2, events.size());
        assertTrue(events.get(0), events.get(0).startsWith("onEventObject fight {")
                && events.get(0).contains("level=7") && events.get(0).contains("server=s1"));
        assertTrue(events.get(1), events.get(1).startsWith("onEventObject open {")
                && events.get(1).contains("level=1") && events.get(1).contains("server=s1"));
    }
}
