// Stand-in for the ad monitor library's macro entry (com.tencent.ams.monitor.core.model.ItemEntry): a macro name, its value key, on/off.
package com.tencent.ams.monitor.core.model;

public class ItemEntry {
    public boolean enabled;
    public String name;
    public String key;
}
