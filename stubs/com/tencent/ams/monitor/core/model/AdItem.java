// Stand-in for the ad monitor library's rule item (com.tencent.ams.monitor.core.model.AdItem):
// for tracking urls of a domain, which macros to append (prefix + name + suffix + value) and the signature parameter.
package com.tencent.ams.monitor.core.model;

import java.util.List;

public class AdItem {
    public static class TargetRule {
        public String domain;
    }

    public static class MacroConfig {
        public List<ItemEntry> entries;
    }

    public static class ActionInfo {
        public String name;
    }

    public TargetRule targetRule;
    public String adId;
    public String extraInfo;
    public MacroConfig macroConfig;
    public String prefix;
    public String suffix;
    public ActionInfo actionInfo;
}
